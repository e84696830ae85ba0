/*
 * Wraps an RxJava subscription so a progress dialog opens when it starts and closes on completion
 * or error, while each result and any error message go to a SubscriberOnNextListener. The dialog
 * is driven by posting message 1 (show) or 2 (close) to a ProgressDialogHandler built with this
 * object as its cancel listener. Cancelling the dialog calls back into onCancelProgress, which
 * unsubscribes. Errors also raise a toast chosen from the exception message.
 */
package com.telbelia.http.subscribers;

import android.app.Activity;
import android.widget.Toast;

import com.telbelia.http.progress.ProgressCancelListener;
import com.telbelia.http.progress.ProgressDialogHandler;
import com.telbelia.utils.SharedPreferencesUtils;

import rx.Subscriber;

/**
 * 订阅回调监听
 */

public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private SubscriberOnNextListener mSubscriberOnNextListener;
    private ProgressDialogHandler mProgressDialogHandler;
    private Activity context;
    /**
     * Fixed at construction; when false, onStart skips the dialog, but completion and errors still
     * post the close message.
     */
    private final boolean isNeedToShow;

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Activity context, boolean isNeedToShow) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        this.isNeedToShow = isNeedToShow;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    private void showProgressDialog() {
        if (isNeedToShow) {
            if (mProgressDialogHandler != null) {
                // 1: 显示进度框
                mProgressDialogHandler.obtainMessage(1)
                        .sendToTarget();
            }
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            // 2: 关闭进度框
            mProgressDialogHandler.obtainMessage(2)
                    .sendToTarget();
            // Dropping the handler makes any later show or close a no-op, so onCompleted after
            // onError sends message 2 only once.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        // Messages starting with the 10-character prefix "renmaiwang" come from the server; any
        // other message, including a null one, gets the network toast.
        if(e.getMessage() != null && e.getMessage().startsWith("renmaiwang")){
            if(e.getMessage().equals("renmaiwangsession_error")){
                Toast.makeText(context, "身份过期，请重新登录", Toast.LENGTH_SHORT).show();
                SharedPreferencesUtils.getInstance(context).setToUnLogined();
            }else{
                // substring(10) strips the prefix, so "renmaiwangabc" is shown as "abc".
                Toast.makeText(context, e.getMessage().substring(10, e.getMessage().length()), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        }
        dismissProgressDialog();
        if(mSubscriberOnNextListener != null){
            // The listener receives the raw message, prefix included, and may receive null.
            mSubscriberOnNextListener.onError(e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        if(mSubscriberOnNextListener != null){
            mSubscriberOnNextListener.onNext(t);
        }
    }

    @Override
    public void onCancelProgress() {
        // The check keeps a repeated cancel from unsubscribing twice.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
