/*
 * Holds a remaining-import count and six String values for one user: avatar, phone and four
 * privilege or free-use values. Every field is filled by the single constructor, and each can
 * later be read or replaced through a plain getter and setter pair. No accessor checks, trims or
 * converts what it is given, so nulls and empty strings pass through unchanged.
 */
package com.telbelia.http.entity;

public class BatchInputContactsBean {
    private int remain_import_num;                  //剩余可导入人数
    private String privilege_god;                   //大神通道权益
    private String user_image;                      //用户头像
    private String user_phone;                      //用户手机
    private String privilege_up;                    //用户愿量权益
    private String privilege_vip;                   //用户vip身份
    private String free_up;                         //用户免费顶权益

    /**
     * The only constructor, so no instance exists without all seven values. Six String parameters
     * sit side by side, so swapping two of them still compiles; keep callers in this exact order.
     */
    public BatchInputContactsBean(int remain_import_num, String privilege_god, String user_image, String user_phone, String privilege_up, String privilege_vip, String free_up) {
        this.remain_import_num = remain_import_num;
        this.privilege_god = privilege_god;
        this.user_image = user_image;
        this.user_phone = user_phone;
        this.privilege_up = privilege_up;
        this.privilege_vip = privilege_vip;
        this.free_up = free_up;
    }

    public int getRemain_import_num() {
        return remain_import_num;
    }

    /**
     * Takes any int, including zero or a negative number, because no range check is made here.
     */
    public void setRemain_import_num(int remain_import_num) {
        this.remain_import_num = remain_import_num;
    }

    public String getPrivilege_god() {
        return privilege_god;
    }

    public void setPrivilege_god(String privilege_god) {
        this.privilege_god = privilege_god;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getPrivilege_up() {
        return privilege_up;
    }

    public void setPrivilege_up(String privilege_up) {
        this.privilege_up = privilege_up;
    }

    public String getPrivilege_vip() {
        return privilege_vip;
    }

    public void setPrivilege_vip(String privilege_vip) {
        this.privilege_vip = privilege_vip;
    }

    public String getFree_up() {
        return free_up;
    }

    public void setFree_up(String free_up) {
        this.free_up = free_up;
    }

    @Override
    public String toString() {
        // Numbers print bare and Strings print inside single quotes, so a null String shows as
        // 'null' with quotes, for example privilege_vip='null'.
        return "BatchInputContactsBean{" +
                "remain_import_num=" + remain_import_num +
                ", privilege_god='" + privilege_god + '\'' +
                ", user_image='" + user_image + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", privilege_up='" + privilege_up + '\'' +
                ", privilege_vip='" + privilege_vip + '\'' +
                ", free_up='" + free_up + '\'' +
                '}';
    }
}
