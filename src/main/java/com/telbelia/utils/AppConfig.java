/*
 * Constants and shared mutable state used across the app. The string keys serve both as request
 * parameter names and as SharedPreferences keys. Page addresses are built from one server base
 * read from the server.url system property, and image folders sit under a telbelia folder on
 * external storage. The static non-final fields carry values shared between screens at runtime and
 * are lost when the process ends.
 */
package com.telbelia.utils;

import android.os.Environment;

import com.telbelia.http.entity.BannerBean;

import java.util.List;

/**
 * 全局配置: 请求参数名/本地存储键, 页面地址, 图片目录, 运行时共享的数据
 */
public class AppConfig {

    //请求参数名, 同时是本地存储的键(与LoginDataBean的字段名相同)
    public static final String ENCODESTR = "encodestr";
    public static final String U_PHONE = "u_phone";
    public static final String U_SESSION = "u_session";
    public static final String U_PASSWORD = "u_password";
    public static final String U_CODE = "u_code";
    public static final String U_NAME = "u_name";
    public static final String U_PORTRAIT = "u_portrait";
    public static final String WECHAT_NUM = "wechat_num";
    public static final String CARD_NAME = "card_name";
    public static final String CARD_ADDR = "card_addr";
    public static final String CARD_DESCRIBE = "card_describe";
    public static final String CARD_QR_URL = "card_qr_url";
    public static final String CODE = "code";
    public static final String GRANT_TYPE = "grant_type";
    public static final String SERVICE_TYPE = "service_type";
    public static final String IMPORTED_NUM = "imported_num";

    //服务器页面
    private static final String SERVER_URL = System.getProperty("server.url", "http://app-server.example");
    /**
     * The page addresses are computed once when the class loads, so server.url must be set before
     * AppConfig is first used.
     */
    public static final String HOW_TO_USE_URL = SERVER_URL + "/page/how_to_use.html";
    public static final String APP_PROTOCAL_URL = SERVER_URL + "/page/protocol.html";
    public static final String CONTACTS_TO_SERVICE_URL = SERVER_URL + "/page/contact_service.html";
    public static final String APP_DOWNLOAD_URL = SERVER_URL + "/page/app_download.html";

    //图片目录与文件名
    private static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "/telbelia/";
    /**
     * Folder paths end in "/" so a file name can be appended directly, as in headerPortraitsPath +
     * head_name.
     */
    public static final String headerPortraitsPath = ROOT_PATH + "portrait/";
    public static final String OtherQR_Image_Path = ROOT_PATH + "save/";
    public static final String head_name = "head.png";
    public static final String qr_image = "qr_image.png";
    /**
     * These are suffixes joined to another name, not full file names.
     */
    public static final String qr_image_save = "_qr.png";
    public static final String share_image_save = "_share.png";
    public static final String pro_image_save = "_pro.png";

    public static final int MAX_UPLOAD_IMAGE = 5;                   //产品最多上传图片数
    public static final int BATCH_CONTACTS_INPUT_ROW_NUM = 4;       //批量导入每行头像数
    public static final int BATH_INPUT_BY_UN_LOGINED_NUM = 50;      //未登录可导入的联系人数

    public static int WX_PAY_CODE = 100;        //微信支付结果 0成功 1失败 2取消, 100未知
    public static String WX_STATE_RANDOM;       //微信授权state
    public static int Divce_Width;              //屏幕宽度
    public static List<BannerBean> bannerBeanList;
    /**
     * These start as empty strings rather than null, so reading them before a notice is loaded
     * gives "".
     */
    public static String noticeUrl = "";
    public static String noticeTitle = "";
    public static int view_status;
}
