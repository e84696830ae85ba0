/*
 * Builds each server endpoint as a static URL string. The base comes from the "server.url" system
 * property, with a built-in fallback, and is followed by "/Service.php?a=". Each constant appends
 * one action name to that "a" query parameter, so a base B gives B/Service.php?a=products_publish
 * for PRODUCTS_PUBLISH. All the values are computed once, when the class initializes, so setting
 * the property afterwards changes nothing. The fields are not final, and reassigning ServertAddr
 * later leaves the endpoint strings already built unchanged.
 */
package com.telbelia.httpokgo;

/**
 *  访问网络地址
 */

public class OkgoApi {

    public static String ServertAddr = System.getProperty("server.url", "http://app-server.example") + "/Service.php?a=";           // 服务器地址


    public static String PRODUCTS_PUBLISH = ServertAddr + "products_publish";   //发布产品信息

    public static String GET_SECURITYCODE = ServertAddr + "get_securityCode";   // 获取验证码
    public static String GET_BANNERVIEW = ServertAddr + "get_bannerview";       // 获取广告信息

    public static String GET_PUBLIC_PRODUCTS_INFO = ServertAddr + "get_public_products_info";       // 获取公开产品的信息
    public static String GET_OTHERS_PRODUCTS = ServertAddr + "get_others_products";   // 获取他人产品信息
    public static String GET_PRODUCT_DETAIL = ServertAddr + "get_product_detail";   // 获取产品详细信息

    public static String GET_BUSINESSES_INFO = ServertAddr + "get_businesses_info";   //获取商家信息
    public static String PRODUCTS_MANAGER = ServertAddr + "products_manager";   //产品管理（删除）

    public static String SEARCH_PRODUCT = ServertAddr + "search_product";   // 搜索产品
    public static String PRODUCTS_INFO_EDIT = ServertAddr + "products_info_edit";   // 产品信息修改

    public static String SEND_FRIENDS_MESSAGE = ServertAddr + "send_friends_message";   // 发布朋友圈消息
    public static String GET_FRIENDS_MESSAGE = ServertAddr + "get_friends_message";   // 获取朋友圈消息
    public static String GET_PERSONAL_FRIENDS_MESSAGE = ServertAddr + "get_personal_friends_message";   // 获取个人朋友圈消息
    public static String FRIENDS_MSG_DELETE = ServertAddr + "friends_msg_delete";   // 删除朋友圈消息

    public static String GET_PUBLIC_NOTICE = ServertAddr + "get_public_notice";   //获取公告
    public static String ACCOUNT_CHANGE = ServertAddr + "account_change";   //修改账户信息
    public static String POP_PRODUCT = ServertAddr + "pop_product";   // 弹出产品
}
