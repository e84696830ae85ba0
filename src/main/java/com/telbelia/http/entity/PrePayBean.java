/*
 * Read-only WeChat prepay order fields, all strings as received: app id, prepay id, partner id,
 * package value, nonce, timestamp and signature. The package value cannot be held in a field named
 * package, because that is a Java keyword.
 */
package com.telbelia.http.entity;

//微信预支付订单
public class PrePayBean {
    private String appid;
    private String prepayid;
    private String partnerid;
    private String package_value;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPackage_value() {
        return package_value;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
