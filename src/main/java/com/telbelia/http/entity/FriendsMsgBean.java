/*
 * Holds one friend message: its id, the author's id, avatar and name, the text, up to two product
 * id and image pairs, and the publish time, all as Strings. The constructor takes all ten values,
 * and each can be replaced later through a plain setter. The class is Serializable so instances
 * can be written out whole. It has no toString override, so printing one gives Object's
 * class-and-hash form rather than its fields.
 */
package com.telbelia.http.entity;

import java.io.Serializable;

public class FriendsMsgBean implements Serializable {

    /**
     * msg_id : id
     * user_id : id
     * user_image : url
     * user_name : user
     * content : msg_con
     * p_id1 : pid
     * p_image1 : url
     * p_id2 : pid
     * p_image2 : url
     * publish_time : time
     */

    private String msg_id;
    private String user_id;
    private String user_image;
    private String user_name;
    private String content;
    /**
     * Each product slot pairs an id with an image; the two slots are set separately, so one can be
     * filled while the other stays null.
     */
    private String p_id1;
    private String p_image1;
    private String p_id2;
    private String p_image2;
    private String publish_time;

    /**
     * Ten String parameters in a row; swapping two, for example p_id1 and p_image1, still
     * compiles, so callers must keep this order.
     */
    public FriendsMsgBean(String msg_id, String user_id, String user_image, String user_name, String content, String p_id1, String p_image1, String p_id2, String p_image2, String publish_time) {
        this.msg_id = msg_id;
        this.user_id = user_id;
        this.user_image = user_image;
        this.user_name = user_name;
        this.content = content;
        this.p_id1 = p_id1;
        this.p_image1 = p_image1;
        this.p_id2 = p_id2;
        this.p_image2 = p_image2;
        this.publish_time = publish_time;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getP_id1() {
        return p_id1;
    }

    public void setP_id1(String p_id1) {
        this.p_id1 = p_id1;
    }

    public String getP_image1() {
        return p_image1;
    }

    public void setP_image1(String p_image1) {
        this.p_image1 = p_image1;
    }

    public String getP_id2() {
        return p_id2;
    }

    public void setP_id2(String p_id2) {
        this.p_id2 = p_id2;
    }

    public String getP_image2() {
        return p_image2;
    }

    public void setP_image2(String p_image2) {
        this.p_image2 = p_image2;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }
}
