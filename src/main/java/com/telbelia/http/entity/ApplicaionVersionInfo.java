/*
 * Read-only app version data from the server: a numeric code, a display name, a force-update flag
 * kept as a string, and a download address. Gson fills it field by field from matching JSON keys.
 */
package com.telbelia.http.entity;

//安卓版本信息
public class ApplicaionVersionInfo {
    private int version_code;
    private String version_name;
    private String is_force_update;
    private String app_url;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getIs_force_update() {
        return is_force_update;
    }

    public String getApp_url() {
        return app_url;
    }
}
