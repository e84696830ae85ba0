package com.telbelia.http;

import com.telbelia.utils.LogUtil;

import java.util.Map;

/**
 * 打印请求参数
 */
public class FormPrintUtil {

    public static void printParams(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        LogUtil.e("info", "params:" + sb);
    }
}
