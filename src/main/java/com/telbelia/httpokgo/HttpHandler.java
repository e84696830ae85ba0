/*
 * Sends form-encoded OkGo POST requests through one shared instance. Each request is tagged with
 * the class name of the context most recently passed to getInstance, and its cache entry is keyed
 * by the URL. The two overloads differ only in the callback type they take.
 */
package com.telbelia.httpokgo;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.telbelia.httpokgo.callback.JsonCallback;
import com.telbelia.httpokgo.callback.JsonDialogCallback;

import java.util.Map;

/**
 *   网络请求类
 */
public class HttpHandler {

    private static Context context;
    private static String TAG;
    /**
     *   单例模式
     */
    private static HttpHandler instance;
    public static HttpHandler getInstance(Context contex){
        // Both statics are replaced on every call, even when the instance already exists, so TAG
        // always names the latest caller.
        context = contex;
        TAG = context.getClass().getSimpleName();
        if(instance == null){
            instance = new HttpHandler();
        }
        return instance;
    }

    /**
     *  网络请求 ---显示进度条
     */
    public void postRequest(Map<String, String> map, String url, JsonDialogCallback dialogCallback){
        OkGo.<String>post(url)
                .tag(TAG)
                .params(map)
                .cacheKey(url)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(dialogCallback);
    }

    /**
     *  网络请求---不显示进度条
     */
    public void postRequest(Map<String, String> map, String url, JsonCallback callback){
        OkGo.<String>post(url)
                .tag(TAG)
                .params(map)
                .cacheKey(url)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callback);
    }


}
