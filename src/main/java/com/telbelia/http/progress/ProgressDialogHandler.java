/*
 * Shows and dismisses a single loading ProgressDialog in response to messages: what 1 creates and
 * shows it, what 2 dismisses it, and other values are ignored. The handler is bound to the main
 * looper, so messages sent from any thread are handled where dialogs must be touched. When
 * cancelable is true, a user cancel is reported to the ProgressCancelListener.
 */
package com.telbelia.http.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 进度框: 消息1显示, 消息2关闭; 取消进度框时通知监听者
 */
public class ProgressDialogHandler extends Handler {

    private ProgressDialog pd;
    private Context context;
    private boolean cancelable;
    private ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        super(Looper.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                initProgressDialog();
                break;
            case 2:
                dismissProgressDialog();
                break;
        }
    }

    private void initProgressDialog() {
        // A repeated show message while a dialog is open does nothing, so at most one dialog
        // exists at a time.
        if (pd == null) {
            pd = new ProgressDialog(context);
            pd.setMessage("加载中...");
            pd.setCancelable(cancelable);
            if (cancelable) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // This is registered only when cancelable is true, since a non-cancelable
                        // dialog cannot be cancelled by the user.
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }
            pd.show();
        }
    }

    private void dismissProgressDialog() {
        if (pd != null) {
            pd.dismiss();
            // Clearing pd lets the next what-1 message build a fresh dialog.
            pd = null;
        }
    }
}
