// Stand-in for OkGo 2.x's AbsCallback: the steps of one request, called by request.BaseRequest.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {
    /** caller's thread, before the request goes out */
    public void onBefore(BaseRequest request) {
    }

    /** worker thread; anything thrown goes to onError */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    /** after onSuccess or onError */
    public void onAfter(T t, Exception e) {
    }

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
