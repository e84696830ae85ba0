/*
 * Serializable, read-only home-page banner entry with an image address, a title and a page
 * address, filled from matching JSON keys.
 */
package com.telbelia.http.entity;

import java.io.Serializable;

//首页广告
public class BannerBean implements Serializable {
    private String banner_image;
    private String banner_title;
    private String banner_page_url;

    public String getBanner_image() {
        return banner_image;
    }

    public String getBanner_title() {
        return banner_title;
    }

    public String getBanner_page_url() {
        return banner_page_url;
    }
}
