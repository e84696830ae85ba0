/*
 * Builds a ProgressDialog with a message that a touch outside does not close, without showing it,
 * and dismisses a dialog, accepting null. Cancelable is left at its default, so the back key can
 * still close it.
 */
package com.telbelia.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class LoadingDialogUtil {

    public static Dialog createLoadingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void dissMissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
