/*
 * Shows, saves and shares the share image. When created it shows the local copy at
 * OtherQR_Image_Path plus the phone plus share_image_save, if that file exists, and then always
 * downloads imageUrl, replacing the shown bitmap when the download completes. cacheImage holds the
 * bitmap shown last. The save button writes it to that path, and the share button sends the file
 * at that path.
 */
package com.telbelia.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.FileUtils;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ShareImagePreviewActivity extends BaseActivity {
    @BindView(R.id.iv_share_image)
    ImageView shareImage;

    /**
     * Null until either the local file or the download supplies a bitmap, and saving and sharing
     * both need it.
     */
    private Bitmap cacheImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareimage_preview);
        ButterKnife.bind(this);

        showShareImage();
    }

    private void showShareImage() {
        // The same path expression is built at each use in this class, so changing it means
        // changing every one.
        if (FileUtils.isFileExist(AppConfig.OtherQR_Image_Path + SharedPreferencesUtils.getInstance(ShareImagePreviewActivity.this).getStringByKey(AppConfig.U_PHONE)+AppConfig.share_image_save)) {
            //如果存在就直接读取本地图片
            cacheImage=BitmapFactory.decodeFile(AppConfig.OtherQR_Image_Path + SharedPreferencesUtils.getInstance(ShareImagePreviewActivity.this).getStringByKey(AppConfig.U_PHONE)+AppConfig.share_image_save);
            shareImage.setImageBitmap(cacheImage);
        }
        // The download runs even after a local file is shown, so the downloaded image replaces it
        // on screen but reaches the disk only when saved.
        ImageLoader.getInstance().loadImage(getIntent().getStringExtra("imageUrl"), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A null result leaves the bitmap already shown, and cacheImage, unchanged.
                if (loadedImage != null) {
                    cacheImage = loadedImage;
                    shareImage.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @OnClick({R.id.iv_return, R.id.tv_share_iamge_save, R.id.tv_go_share})
    void myOnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_share_iamge_save:
                // The toast appears only when a bitmap exists and saveBitmap returns true;
                // otherwise the tap has no visible effect.
                if (cacheImage != null && FileUtils.saveBitmap(cacheImage, AppConfig.OtherQR_Image_Path, SharedPreferencesUtils.getInstance(ShareImagePreviewActivity.this).getStringByKey(AppConfig.U_PHONE)+AppConfig.share_image_save)) {
                    ToastUtils.show(ShareImagePreviewActivity.this, "成功保存图片至：" + AppConfig.OtherQR_Image_Path);
                }
                break;
            case R.id.tv_go_share:
                showShare();
                break;
        }
    }

    private void showShare() {
        // Writes only when no file exists yet. An existing file is shared unchanged; with no file
        // and no image shown yet (download failed or still running) there is nothing to share.
        if (!FileUtils.isFileExist(AppConfig.OtherQR_Image_Path + SharedPreferencesUtils.getInstance(ShareImagePreviewActivity.this).getStringByKey(AppConfig.U_PHONE)+AppConfig.share_image_save))
            if (cacheImage == null || !FileUtils.saveBitmap(cacheImage, AppConfig.OtherQR_Image_Path, SharedPreferencesUtils.getInstance(ShareImagePreviewActivity.this).getStringByKey(AppConfig.U_PHONE)+AppConfig.share_image_save))
                return;

        // When control reaches here the file exists at the path, either from before or from the
        // save just above.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setImagePath(AppConfig.OtherQR_Image_Path + SharedPreferencesUtils.getInstance(ShareImagePreviewActivity.this).getStringByKey(AppConfig.U_PHONE)+AppConfig.share_image_save);

// 启动分享GUI
        oks.show(this);
    }

}
