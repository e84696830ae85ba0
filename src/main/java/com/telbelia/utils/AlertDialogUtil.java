/*
 * Shows a confirm dialog with the given message and 确定/取消 buttons. Only 确定 calls the listener, and
 * only if one is set; 取消 just closes the dialog. The listener is read at click time, so it can be
 * set before or after showDialog.
 */
package com.telbelia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框: 点击确定时回调监听
 */
public class AlertDialogUtil {

    private Context context;
    private DialogPositiveButtonListener listener;

    public AlertDialogUtil(Context context) {
        this.context = context;
    }

    public void showDialog(String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.setDialogPositiveButtonListener();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void setDialogPositiveButtonListener(DialogPositiveButtonListener listener) {
        this.listener = listener;
    }

    public interface DialogPositiveButtonListener {
        void setDialogPositiveButtonListener();
    }
}
