/*
 * Holds the eleven String values of a user's business card, plus the user id, and is Serializable,
 * so instances can be written out as part of a serialized object graph. The constructor fills
 * every field except user_id, which stays null until setUser_id is called. Getters and setters
 * read and replace single fields without any checks. Two accessor pairs share the card_addr field,
 * so a write through either pair is seen by both.
 */
package com.telbelia.http.entity;

import java.io.Serializable;

//名片基本信息bean
public class FansCardTableBean implements Serializable {
    private String user_image;              //用户头像
    private String user_name;               //用户昵称
    private String user_phone;              //用户电话
    private String wechat_num;              //用户微信号
    private String card_addr;               //名片定位信息
    private String card_qr_url;             //用户新建的二维码的链接
    private String privilege_up;            //用户愿量权益
    private String privilege_vip;           //用户vip权益
    private String privilege_god;           //大神通道权益
    private String card_title;              //用户新建的个性化的名片名称
    private String card_describe;           //用户新建的个性化的名片描述

    /**
     * Not among the constructor parameters; it stays null until setUser_id assigns it.
     */
    private String user_id;                 //用户id

    /**
     * Eleven String parameters in a row, so swapping two still compiles; callers must keep this
     * order, with card_addr fifth and card_describe last.
     */
    public FansCardTableBean(String user_image, String user_name, String user_phone, String wechat_num, String card_addr,
                             String card_qr_url, String privilege_up, String privilege_vip, String privilege_god,
                             String card_title, String card_describe) {
        this.user_image = user_image;
        this.user_name = user_name;
        this.user_phone = user_phone;
        this.wechat_num = wechat_num;
        this.card_addr = card_addr;
        this.card_qr_url = card_qr_url;
        this.privilege_up = privilege_up;
        this.privilege_vip = privilege_vip;
        this.privilege_god = privilege_god;
        this.card_title = card_title;
        this.card_describe = card_describe;
    }

    @Override
    public String toString() {
        // Prints user_id third, after user_name, although the field is declared last; before
        // setUser_id is called it shows as user_id='null'.
        return "FansCardTableBean{" +
                "user_image='" + user_image + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", wechat_num='" + wechat_num + '\'' +
                ", card_addr='" + card_addr + '\'' +
                ", card_qr_url='" + card_qr_url + '\'' +
                ", privilege_up='" + privilege_up + '\'' +
                ", privilege_vip='" + privilege_vip + '\'' +
                ", privilege_god='" + privilege_god + '\'' +
                ", card_title='" + card_title + '\'' +
                ", card_describe='" + card_describe + '\'' +
                '}';
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCard_addr() {
        return card_addr;
    }

    public void setCard_addr(String card_addr) {
        this.card_addr = card_addr;
    }

    public String getPrivilege_god() {
        return privilege_god;
    }

    public void setPrivilege_god(String privilege_god) {
        this.privilege_god = privilege_god;
    }

    /**
     * Reads the same card_addr field as getCard_addr, so both getters always return the same
     * value.
     */
    public String getCarD_addr() {
        return card_addr;
    }

    /**
     * Writes card_addr, the same field setCard_addr writes, so whichever of the two setters runs
     * last wins.
     */
    public void setCarD_addr(String cart_addr) {
        this.card_addr = cart_addr;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setWechat_num(String wechat_num) {
        this.wechat_num = wechat_num;
    }

    public void setCard_qr_url(String card_qr_url) {
        this.card_qr_url = card_qr_url;
    }

    public void setPrivilege_up(String privilege_up) {
        this.privilege_up = privilege_up;
    }

    public void setPrivilege_vip(String privilege_vip) {
        this.privilege_vip = privilege_vip;
    }

    public void setCard_title(String card_title) {
        this.card_title = card_title;
    }

    public void setCard_describe(String card_describe) {
        this.card_describe = card_describe;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getWechat_num() {
        return wechat_num;
    }

    public String getCard_qr_url() {
        return card_qr_url;
    }

    public String getPrivilege_up() {
        return privilege_up;
    }

    public String getPrivilege_vip() {
        return privilege_vip;
    }

    public String getCard_title() {
        return card_title;
    }

    public String getCard_describe() {
        return card_describe;
    }
}
