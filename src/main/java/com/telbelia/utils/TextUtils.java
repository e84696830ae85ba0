/*
 * Masks the middle four digits of a phone number: 13812345678 becomes 138****5678.
 */
package com.telbelia.utils;

public class TextUtils {

    //手机号中间四位显示为*, 如138****1234
    public static String telPhoneHandle(String phone) {
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
