/*
 * Holds one product's detail view as eight Strings: the owner's id, name and avatar, then title,
 * short text, long description, image list and publish time. No constructor is declared, so all
 * fields start null and are filled one by one through setters. It is Serializable so a filled
 * instance can be passed whole.
 */
package com.telbelia.http.entity;

import java.io.Serializable;

public class ProductsDetailBean implements Serializable {
    private String user_id;
    private String user_name;
    private String user_image;
    private String p_title;
    private String p_about;
    private String p_describe;
    private String p_images;
    private String publish_time;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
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

    public String getP_describe() {
        return p_describe;
    }

    public void setP_describe(String p_describe) {
        this.p_describe = p_describe;
    }

    /**
     * Returns the stored string exactly as it was set; nothing in this class splits it into
     * separate addresses.
     */
    public String getP_images() {
        return p_images;
    }

    public void setP_images(String p_images) {
        this.p_images = p_images;  //返回的结果是图片的地址，一个一个地用;分开的；
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }
}
