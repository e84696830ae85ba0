/*
 * Holds one product list entry as six Strings: record id, image, title, short text, view count and
 * publish time. With no constructor, every field starts null until its setter runs. It is
 * Serializable so entries can be passed around as a whole object.
 */
package com.telbelia.http.entity;

import java.io.Serializable;

public class ProductShowBean implements Serializable {
    private String mysql_id;
    private String p_image;
    private String p_title;
    private String p_about;
    /**
     * The view count is text, so sorting by it compares characters, for example "9" after "10".
     */
    private String p_view_num;
    private String publish_time;

    public String getMysql_id() {
        return mysql_id;
    }

    public void setMysql_id(String mysql_id) {
        this.mysql_id = mysql_id;
    }

    public String getP_image() {
        return p_image;
    }

    public void setP_image(String p_image) {
        this.p_image = p_image;
    }

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public String getP_about() {
        return p_about;
    }

    public void setP_about(String p_about) {
        this.p_about = p_about;
    }

    public String getP_view_num() {
        return p_view_num;
    }

    public void setP_view_num(String p_view_num) {
        this.p_view_num = p_view_num;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }
}
