/*
 * Combines two groups of values in one object: the six fields of a WeChat access-token reply and
 * the same seventeen user and card fields that the login data carries, including a binded flag
 * kept as a String. No constructor is declared, so Strings start null and numbers start 0 until
 * their setters run. Every getter and setter reads or writes one field with no checks. toString
 * prints every field, token and session strings included.
 */
package com.telbelia.http.entity;

public class WxAccessTokenGetInfoBean {
    private String access_token;
    /**
     * Held as an int count, so it stays 0 until setExpires_in assigns it.
     */
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String unionid;
    private String scope;

    /**
     * Kept as a String, so any yes or no test must compare text rather than read a boolean.
     */
    private String binded;
    private String u_phone;
    private String u_portrait;
    private String u_name;
    private String u_session;
    private String wechat_num;
    private String gender;
    private String card_name;
    private String card_addr;
    private String card_describe;
    private String card_qr_url;
    /**
     * Same long privilege and int count types as in the login data, so values can be copied across
     * without conversion.
     */
    private long privilege_up;
    private long privilege_vip;
    private long privilege_god;
    private long privilege_free;
    private int free_toup_margin;
    private int contract_import_num;

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    @Override
    public String toString() {
        // Prints expires_in inside quotes although it is an int, for example expires_in='7200',
        // while the later numbers print bare.
        return "WxAccessTokenGetInfoBean{" +
                "access_token='" + access_token + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", scope='" + scope + '\'' +
                ", openid='" + openid + '\'' +
                ", unionid='" + unionid + '\'' +

                ", binded='" + binded + '\'' +
                ", u_phone='" + u_phone + '\'' +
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

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getBinded() {
        return binded;
    }

    public void setBinded(String binded) {
        this.binded = binded;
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

    public String getWechat_num() {
        return wechat_num;
    }

    public void setWechat_num(String wechat_num) {
        this.wechat_num = wechat_num;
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

    public String getCard_addr() {
        return card_addr;
    }

    public void setCard_addr(String card_addr) {
        this.card_addr = card_addr;
    }

    public String getCard_describe() {
        return card_describe;
    }

    public void setCard_describe(String card_describe) {
        this.card_describe = card_describe;
    }

    public String getCard_qr_url() {
        return card_qr_url;
    }

    public void setCard_qr_url(String card_qr_url) {
        this.card_qr_url = card_qr_url;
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

    public long getPrivilege_free() {
        return privilege_free;
    }

    public void setPrivilege_free(long privilege_free) {
        this.privilege_free = privilege_free;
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
