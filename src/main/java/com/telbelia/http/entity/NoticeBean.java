/*
 * Serializable, read-only announcement entry holding a title and its address.
 */
package com.telbelia.http.entity;

import java.io.Serializable;

//公告
public class NoticeBean implements Serializable {
    private String notice_url;
    private String notice_title;

    public String getNotice_url() {
        return notice_url;
    }

    public String getNotice_title() {
        return notice_title;
    }
}
