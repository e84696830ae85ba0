/*
 * Serializable operation result carrying only the server's message text.
 */
package com.telbelia.http.entity;

import java.io.Serializable;

//操作结果
public class SuccessBean implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }
}
