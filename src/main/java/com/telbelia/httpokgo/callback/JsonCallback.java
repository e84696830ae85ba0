/*
 * OkGo callback that parses a server reply into HttpResult<T> and hands back its data, turning
 * errcode 1 into an ApiException. Every failure ends in a toast: session_error also logs the user
 * out, other ApiExceptions show the server's text, and anything else shows a network message.
 */
package com.telbelia.httpokgo.callback;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.AbsCallback;
import com.telbelia.http.entity.HttpResult;
import com.telbelia.httpokgo.ApiException;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 解析服务器返回的json: T取自匿名子类的泛型参数; errcode为1时抛出ApiException, 否则返回data;
 * session_error时提示身份过期并退出登录
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    protected Activity activity;

    public JsonCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        // T is read from the subclass's generic superclass, so the callback must be built as a
        // subclass with a concrete type argument, such as new
        // JsonCallback<List<BannerBean>>(activity){...}. A subclass without a type argument fails
        // the ParameterizedType cast.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // For that example the parse type becomes HttpResult<List<BannerBean>>, so Gson builds the
        // list elements as BannerBean objects.
        Type resultType = TypeToken.getParameterized(HttpResult.class, type).getType();
        HttpResult<T> httpResult = new Gson().fromJson(response.body().string(), resultType);
        if (httpResult.getErrcode() == 1) {
            throw new ApiException(httpResult.getError_message());
        }
        return httpResult.getData();
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        if (e instanceof ApiException && "session_error".equals(e.getMessage())) {
            ToastUtils.show(activity, "身份过期，请重新登录");
            SharedPreferencesUtils.getInstance(activity).setToUnLogined();
        } else if (e instanceof ApiException) {
            ToastUtils.show(activity, e.getMessage());
        } else {
            ToastUtils.show(activity, "网络中断，请检查您的网络状态");
        }
    }
}
