/*
 * Compares the server's version code with the installed one and, if the server's is higher, shows
 * a dialog offering the update. Accepting checks the write-storage permission, then shows a
 * horizontal progress dialog and downloads the apk on a worker thread. The worker posts progress,
 * completion and failure back through the view given to the constructor, so the progress dialog is
 * only touched on the UI thread. On completion the system installer is started on the file. The
 * activity passed in must be a BaseActivity, because startUpdate casts it.
 */
package com.telbelia;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.telbelia.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 软件版本更新: compares the server's version code with the app's own, offers the update, downloads
 * the apk into external storage with a progress dialog and starts the installer.
 */
public class UpdateManager {
    private Activity activity;
    private View view;//worker-thread progress is posted through it
    /**
     * Created in startUpdate before downloadApk starts the thread, and read by every runnable the
     * worker posts.
     */
    private ProgressDialog progressDialog;

    public UpdateManager(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void checkVerSionCode(int versionCode, String versionName, boolean isForceUpdate, final String appUrl) {
        // An equal or lower server code does nothing. For example, server 12 against installed 12
        // returns here, while 13 shows the dialog. getAppVersionCode returns 0 when the package
        // lookup fails, so any positive server code then counts as newer.
        if (versionCode <= getAppVersionCode()) {
            return;
        }
        // A forced update makes the dialog non-cancelable and leaves out the negative button, so
        // the update button is the only way to close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("新版本 " + versionName + " 已发布，是否立即更新？")
                .setCancelable(!isForceUpdate)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startUpdate(appUrl);
                    }
                });
        if (!isForceUpdate) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private int getAppVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    //没有写权限时先申请, 授权后MainActivity.getWritePermission会再次检查
    private void startUpdate(String appUrl) {
        BaseActivity baseActivity = (BaseActivity) activity;
        if (!baseActivity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Request code 1 is the one BaseActivity routes to getWritePermission. The download
            // does not start on this path, so startUpdate has to run again once the permission is
            // granted.
            baseActivity.requestPermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载新版本");
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        downloadApk(appUrl);
    }

    private void downloadApk(final String appUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(appUrl).openConnection();
                    // getContentLength gives -1 when the server sends no length, and the progress
                    // then stays at 0 for the whole download.
                    int length = conn.getContentLength();
                    File dir = new File(Environment.getExternalStorageDirectory(), "telbelia");
                    // The result of mkdirs is not checked. If the directory is missing, the
                    // FileOutputStream below throws and the failure branch runs.
                    dir.mkdirs();
                    // The file name is fixed, so each download overwrites the previous apk.
                    final File apkFile = new File(dir, "telbelia.apk");
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[8192];
                    long count = 0;
                    int lastProgress = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        count += len;
                        // The multiplication is done in long, so count * 100 cannot overflow int
                        // on large files. For example, 3,000,000 of 6,000,000 bytes gives 50.
                        // Posting only when the whole percent changes keeps UI posts to about one
                        // hundred per download instead of one per 8 KB buffer.
                        final int progress = length > 0 ? (int) (count * 100 / length) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.setProgress(progress);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    // Dismissal and install are posted only after both streams are closed, so the
                    // installer opens the fully written file.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            installApk(apkFile);
                        }
                    });
                } catch (IOException e) {
                    // Any IOException from connecting, reading or writing ends the download here,
                    // and the partly written file is left in place.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            ToastUtils.show(activity, "下载失败，请稍后重试");
                        }
                    });
                }
            }
        }).start();
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type makes the system pick the package installer for this file
        // Uri.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // The installer is started as a new task rather than on top of this activity's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
