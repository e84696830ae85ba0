/*
 * Holds a message string and an int count of remaining free uses. With no constructor, an instance
 * starts with message null and the count 0 until the setters run.
 */
package com.telbelia.http.entity;

public class FreeToUpBean {
    private String message;                 //服务信息
    private int free_toup_margin;           //剩余的免费顶的数量

    @Override
    public String toString() {
        return "FreeToUpBean{" +
                "message='" + message + '\'' +
                ", free_toup_margin=" + free_toup_margin +
                '}';
    }

    public int getFree_toup_margin() {
        return free_toup_margin;
    }

    /**
     * No range check, so zero or a negative number is stored as given.
     */
    public void setFree_toup_margin(int free_toup_margin) {
        this.free_toup_margin = free_toup_margin;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
