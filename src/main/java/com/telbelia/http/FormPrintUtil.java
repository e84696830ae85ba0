package com.telbelia.http;

import com.telbelia.utils.AppConfig;
import com.telbelia.utils.LogUtil;

import java.util.Map;

/**
 * 打印请求参数
 */
public class FormPrintUtil {

    public static void printParams(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The password and the signature made from it stay out of the log.
            boolean secret = entry.getKey().equals(AppConfig.U_PASSWORD) || entry.getKey().equals(AppConfig.ENCODESTR);
            sb.append(entry.getKey()).append("=").append(secret ? "***" : entry.getValue()).append("&");
        }
        LogUtil.e("info", "params:" + sb);
    }
}
