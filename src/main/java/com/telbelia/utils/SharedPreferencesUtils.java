/*
 * Keeps the logged-in user's profile and login flag in the app's private "telbelia" preferences,
 * together with counters and markers read back by key. setToLogined writes a LoginDataBean's
 * fields and sets is_logined; setToUnLogined wipes everything except inputed_num. Reads return "",
 * 0 or false when a key is missing. Writes use apply, so they reach disk in the background while
 * later reads see them at once.
 */
package com.telbelia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbelia.AppContext;
import com.telbelia.http.entity.LoginDataBean;

/**
 * 本地存储: 用户信息与登录状态
 */
public class SharedPreferencesUtils {

    private static final String IS_LOGINED = "is_logined";
    /**
     * One shared instance; getInstance assigns sp on each call, so the instance methods need
     * getInstance to have been called first.
     */
    private static final SharedPreferencesUtils instance = new SharedPreferencesUtils();
    private SharedPreferences sp;

    // The application's preferences: callers may pass an activity that is not attached yet.
    public static SharedPreferencesUtils getInstance(Context context) {
        instance.sp = AppContext.getInstance().getSharedPreferences("telbelia", Context.MODE_PRIVATE);
        return instance;
    }

    public String getStringByKey(String key) {
        return sp.getString(key, "");
    }

    public long getLongByKey(String key) {
        return sp.getLong(key, 0);
    }

    public int getIntByKey(String key) {
        return sp.getInt(key, 0);
    }

    public boolean isLogined() {
        return sp.getBoolean(IS_LOGINED, false);
    }

    //保存登录用户的信息, 键为字段名
    public void setToLogined(LoginDataBean bean) {
        // The privilege values are stored as longs and the two counts as ints, so reading any of
        // them with getStringByKey throws ClassCastException.
        sp.edit()
                .putString(AppConfig.U_PHONE, bean.getU_phone())
                .putString(AppConfig.U_PORTRAIT, bean.getU_portrait())
                .putString(AppConfig.U_NAME, bean.getU_name())
                .putString(AppConfig.U_SESSION, bean.getU_session())
                .putString(AppConfig.WECHAT_NUM, bean.getWechat_num())
                .putString("gender", bean.getGender())
                .putString(AppConfig.CARD_NAME, bean.getCard_name())
                .putString(AppConfig.CARD_ADDR, bean.getCard_addr())
                .putString(AppConfig.CARD_DESCRIBE, bean.getCard_describe())
                .putString(AppConfig.CARD_QR_URL, bean.getCard_qr_url())
                .putLong("privilege_up", bean.getPrivilege_up())
                .putLong("privilege_vip", bean.getPrivilege_vip())
                .putLong("privilege_god", bean.getPrivilege_god())
                .putLong("privilege_free", bean.getPrivilege_free())
                .putInt("free_toup_margin", bean.getFree_toup_margin())
                .putInt("contract_import_num", bean.getContract_import_num())
                .putBoolean(IS_LOGINED, true)
                .apply();
    }

    //退出登录: 清除用户信息, 保留未登录时的导入数量
    public void setToUnLogined() {
        int inputedNum = getIntByKey("inputed_num");
        // Android runs an editor's clear before its puts, whatever the call order, so inputed_num
        // survives: a count of 30 is still 30 afterwards.
        sp.edit().clear().putInt("inputed_num", inputedNum).apply();
    }

    public void setLastPopTime(String date) {
        sp.edit().putString("last_pop_time", date).apply();
    }

    public void setLongData(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void setIntData(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    //未登录时已导入的联系人数量增加num
    public void updata_unLogined_contacts_inputed_num(int num) {
        // Adds to the stored count, which starts from 0 when absent: 45 plus 5 gives 50.
        sp.edit().putInt("inputed_num", getIntByKey("inputed_num") + num).apply();
    }
}
