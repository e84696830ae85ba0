/*
 * Shows a splash screen and moves to MainActivity after one second. onCreate builds the
 * login-refresh callback before anything uses it. When the user is logged in, it sends a signed
 * request with the stored phone and session, and a non-empty reply overwrites the stored login. It
 * always fetches the banner list into AppConfig.bannerBeanList. The one-second timer waits for
 * neither request, and onDestroy unsubscribes it.
 */
package com.telbelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.http.HttpMethods;
import com.telbelia.http.entity.BannerBean;
import com.telbelia.http.entity.LoginDataBean;
import com.telbelia.http.subscribers.ProgressSubscriber;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.httpokgo.HttpHandler;
import com.telbelia.httpokgo.OkgoApi;
import com.telbelia.httpokgo.callback.JsonCallback;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class WelcomeActivity extends BaseActivity {

    private SubscriberOnNextListener<List<LoginDataBean>> getLoginedDataOnNext;
    private Subscription welcomeTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Must run before initData, which passes getLoginedDataOnNext into the ProgressSubscriber;
        // in the other order the subscriber would get null.
        initNetWorkCallBack();
        if (SharedPreferencesUtils.getInstance(this).isLogined()) initData();
        initBannerImage();

        // Starts MainActivity and finishes after one second on the main thread, whether or not the
        // requests have answered.
        welcomeTimer = Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new Func1<Long, Object>() {
                    @Override
                    public Object call(Long aLong) {
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        finish();
                        return null;
                    }
                }).subscribe();
    }

    private void initData() {
        ProgressSubscriber progressSubscriber = new ProgressSubscriber<>(getLoginedDataOnNext, this, false);
        Map<String, String> map = new HashMap<>();
        LogUtil.e("info", "u_phone:" + SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE));
        map.put(AppConfig.U_PHONE, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE));
        map.put(AppConfig.U_SESSION, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION));
        // Signature is the double MD5 of stored phone, session and action name joined in that
        // order, matching the values in the map.
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE)
                + SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION) + "action_get_privilege_info"));
        HttpMethods.getInstance().updataLoginedInfo(progressSubscriber, map);
    }

    private void initBannerImage() {
        Map<String, String> map = new HashMap<>();
        // The banner request's signature covers only this fixed action string.
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice("get_bannerview"));
        HttpHandler.getInstance(this).postRequest(map, OkgoApi.GET_BANNERVIEW, new JsonCallback<List<BannerBean>>(this) {
            @Override
            public void onSuccess(List<BannerBean> bannerBeen, Call call, Response response) {
                // Replaces the shared static list on every success; failures leave the previous
                // value in place.
                AppConfig.bannerBeanList = bannerBeen;
            }
        });
    }

    private void initNetWorkCallBack() {
        getLoginedDataOnNext = new SubscriberOnNextListener<List<LoginDataBean>>() {
            @Override
            public void onNext(List<LoginDataBean> loginDataBean) {
                // An empty reply keeps the login data already stored.
                if (!loginDataBean.isEmpty()) {
                    LogUtil.i("info", "WelcomeActivity: 更新用户信息成功" + loginDataBean.get(0).toString());
                    SharedPreferencesUtils.getInstance(WelcomeActivity.this).setToLogined(loginDataBean.get(0));
                }
            }

            @Override
            public void onError(String msg) {

            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // welcomeTimer is always set in onCreate. Unsubscribing stops a pending switch to
        // MainActivity when the activity is destroyed within the first second.
        welcomeTimer.unsubscribe();
    }
}
