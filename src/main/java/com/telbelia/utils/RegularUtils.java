/*
 * Accepts only a 1 followed by exactly ten digits, such as 13800138000.
 */
package com.telbelia.utils;

public class RegularUtils {

    //简单手机号校验: 1开头的11位数字
    public static boolean isMobileSimple(String phone) {
        return phone.matches("1\\d{10}");
    }
}
