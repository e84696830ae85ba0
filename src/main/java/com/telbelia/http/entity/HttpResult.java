/*
 * Envelope of a server reply as JsonCallback reads it: errcode 1 marks an error described by
 * error_message, and any other value means data holds the payload of type T.
 */
package com.telbelia.http.entity;

/**
 * 服务器返回的统一格式: errcode为1表示出错, error_message为错误信息, data为数据
 */
public class HttpResult<T> {
    private int errcode;
    private String error_message;
    private T data;

    public int getErrcode() {
        return errcode;
    }

    public String getError_message() {
        return error_message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResult{" +
                "errcode=" + errcode +
                ", error_message='" + error_message + '\'' +
                ", data=" + data +
                '}';
    }
}
