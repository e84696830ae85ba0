/*
 * Read-only home pop-up message: a title, a text, and an is_pop flag kept as a string.
 */
package com.telbelia.http.entity;

//首页弹窗消息
public class PopMessageBean {
    private String title;
    private String message;
    private String is_pop;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getIs_pop() {
        return is_pop;
    }
}
