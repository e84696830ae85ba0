/*
 * Holds the data part returned by the login call: the user's phone, portrait, name, session
 * string, WeChat number, gender, card details and privilege and usage counts. All sixteen values
 * are set through one constructor and can be read or replaced through plain getters and setters.
 * The four privilege values are long and the two counts are int, while everything else is a
 * String, so zeros stand for unset numbers and nulls for unset text.
 */
package com.telbelia.http.entity;

//微信登陆接口data参数
public class LoginDataBean {

    /**
     * Declared first, but the constructor takes card_addr as its eighth parameter and card_qr_url
     * as its tenth, between card_name and card_describe.
     */
    private String card_addr;       //卡片位置；
    private String card_qr_url;     //卡片二维码；

    private String u_phone;
    private String u_portrait;
    private String u_name;
    private String u_session;
    private String wechat_num;
    private String gender;
    private String card_name;
    private String card_describe;
    /**
     * Unlike the String privilege fields of the card and contact beans, these are long, so numeric
     * values such as 0 or 1 are held directly.
     */
    private long privilege_up;
    private long privilege_vip;
    private long privilege_god;
    private long privilege_free;
    private int free_toup_margin;
    private int contract_import_num;

    /**
     * Sixteen parameters whose order differs from the field declarations; the ten Strings sit side
     * by side, so a misordered call still compiles. Keep phone, portrait, name, session, WeChat
     * number, gender, card name, card address, card description, card QR url, then the four longs
     * and two ints.
     */
    public LoginDataBean(String u_phone, String u_portrait, String u_name, String u_session, String wechat_num, String gender, String card_name, String card_addr, String card_describe, String card_qr_url, long privilege_up, long privilege_vip, long privilege_god, long privilege_free, int free_toup_margin, int contract_import_num) {
        this.u_phone = u_phone;
        this.u_portrait = u_portrait;
        this.u_name = u_name;
        this.u_session = u_session;
        this.wechat_num = wechat_num;
        this.gender = gender;
        this.card_name = card_name;
        this.card_addr = card_addr;
        this.card_describe = card_describe;
        this.card_qr_url = card_qr_url;
        this.privilege_up = privilege_up;
        this.privilege_vip = privilege_vip;
        this.privilege_god = privilege_god;
        this.privilege_free = privilege_free;
        this.free_toup_margin = free_toup_margin;
        this.contract_import_num = contract_import_num;
    }

    public long getPrivilege_free() {
        return privilege_free;
    }

    public void setPrivilege_free(long privilege_free) {
        this.privilege_free = privilege_free;
    }

    public String getCard_addr() {
        return card_addr;
    }

    public void setCard_addr(String card_addr) {
        this.card_addr = card_addr;
    }

    public String getWechat_num() {
        return wechat_num;
    }

    public void setWechat_num(String wechat_num) {
        this.wechat_num = wechat_num;
    }

    public String getCard_qr_url() {
        return card_qr_url;
    }

    public void setCard_qr_url(String card_qr_url) {
        this.card_qr_url = card_qr_url;
    }

    @Override
    public String toString() {
        // Prints fields in constructor order rather than declaration order, with Strings quoted
        // and numbers bare.
        return "LoginDataBean{" +
                "u_phone='" + u_phone + '\'' +
                ", u_portrait='" + u_portrait + '\'' +
                ", u_name='" + u_name + '\'' +
                ", u_session='" + u_session + '\'' +
                ", wechat_num='" + wechat_num + '\'' +
                ", gender='" + gender + '\'' +
                ", card_name='" + card_name + '\'' +
                ", card_addr='" + card_addr + '\'' +
                ", card_describe='" + card_describe + '\'' +
                ", card_qr_url='" + card_qr_url + '\'' +
                ", privilege_up=" + privilege_up +
                ", privilege_vip=" + privilege_vip +
                ", privilege_god=" + privilege_god +
                ", privilege_free=" + privilege_free +
                ", free_toup_margin=" + free_toup_margin +
                ", contract_import_num=" + contract_import_num +
                '}';
    }

    public String getU_phone() {
        return u_phone;
    }

    public void setU_phone(String u_phone) {
        this.u_phone = u_phone;
    }

    public String getU_portrait() {
        return u_portrait;
    }

    public void setU_portrait(String u_portrait) {
        this.u_portrait = u_portrait;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_session() {
        return u_session;
    }

    public void setU_session(String u_session) {
        this.u_session = u_session;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_describe() {
        return card_describe;
    }

    public void setCard_describe(String card_describe) {
        this.card_describe = card_describe;
    }

    public long getPrivilege_up() {
        return privilege_up;
    }

    public void setPrivilege_up(long privilege_up) {
        this.privilege_up = privilege_up;
    }

    public long getPrivilege_vip() {
        return privilege_vip;
    }

    public void setPrivilege_vip(long privilege_vip) {
        this.privilege_vip = privilege_vip;
    }

    public long getPrivilege_god() {
        return privilege_god;
    }

    public void setPrivilege_god(long privilege_god) {
        this.privilege_god = privilege_god;
    }

    public int getFree_toup_margin() {
        return free_toup_margin;
    }

    public void setFree_toup_margin(int free_toup_margin) {
        this.free_toup_margin = free_toup_margin;
    }

    public int getContract_import_num() {
        return contract_import_num;
    }

    public void setContract_import_num(int contract_import_num) {
        this.contract_import_num = contract_import_num;
    }
}
