/*
 * An unchecked exception whose message is the error text returned by the server.
 */
package com.telbelia.httpokgo;

/**
 *  服务器返回的错误异常
 */
public class ApiException extends RuntimeException{

    public ApiException(String error_msg){
        super(error_msg);
    }

}
