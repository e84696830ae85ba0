/*
 * Hashes strings with MD5 over their UTF-8 bytes into 32 lowercase hex characters; ecodeTwice
 * hashes that hex text once more.
 */
package com.telbelia.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密: 小写十六进制
 */
public class MD5Utils {

    public static String ecode(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero, so byte 0x0a becomes "0a", and negative bytes still
                // print as two digits.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not expected to run.
            throw new RuntimeException(e);
        }
    }

    //两次MD5, 用于请求签名encodestr
    public static String ecodeTwice(String str) {
        return ecode(ecode(str));
    }
}
