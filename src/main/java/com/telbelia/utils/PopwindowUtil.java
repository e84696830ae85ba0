/*
 * Inflates a caller-supplied layout into a full-screen PopupWindow, centered on the activity's
 * window. It puts the message into the given text view and wires the given positive and negative
 * views. Both buttons close the window; the positive one then calls the listener if one is set.
 */
package com.telbelia.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 提示弹窗: 布局中的消息、确定、取消控件由调用者给出
 */
public class PopwindowUtil {

    private PopPositiveButtonListener listener;

    public void showEasyPop(Activity activity, int layoutId, int messageId, int positiveId, int negativeId, String message) {
        View contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        // Each call inflates a new view and window. All three ids must exist in layoutId, or
        // findViewById returns null and the following calls throw.
        final PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background, even a transparent one, together with focusability lets the back key and
        // outside touches close the window.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setFocusable(true);
        ((TextView) contentView.findViewById(messageId)).setText(message);
        contentView.findViewById(positiveId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first removes the window before the listener runs.
                popWindow.dismiss();
                if (listener != null) {
                    listener.setPopPositiveButtonListener();
                }
            }
        });
        contentView.findViewById(negativeId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        popWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void setPopPositiveButtonListener(PopPositiveButtonListener listener) {
        this.listener = listener;
    }

    public interface PopPositiveButtonListener {
        void setPopPositiveButtonListener();
    }
}
