/*
 * Wraps a request in a loading dialog: the dialog is created and shown in onBefore and dismissed
 * in onAfter, which receives either the result or the exception. The dialog is held in a single
 * field, so each callback instance should serve one request at a time.
 */
package com.telbelia.httpokgo.callback;

import android.app.Activity;
import android.app.Dialog;

import com.lzy.okgo.request.BaseRequest;
import com.telbelia.utils.LoadingDialogUtil;

/**
 * 请求期间显示加载框
 */
public abstract class JsonDialogCallback<T> extends JsonCallback<T> {

    private Dialog dialog;

    public JsonDialogCallback(Activity activity) {
        super(activity);
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        dialog = LoadingDialogUtil.createLoadingDialog(activity, "加载中...");
        dialog.show();
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        LoadingDialogUtil.dissMissDialog(dialog);
    }
}
