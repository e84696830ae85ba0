/*
 * Shows another user's QR code image and saves it to storage on request. onCreate sizes the image
 * view to a square 40 less than AppConfig.Divce_Width and loads the qr_url extra into it. Tapping
 * rl_submit turns the view's current drawable into a bitmap and writes it to
 * AppConfig.OtherQR_Image_Path. The file name is the name extra followed by
 * AppConfig.qr_image_save.
 */
package com.telbelia.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.http.ImageLoaderUtil;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.BitMapUtils;
import com.telbelia.utils.FileUtils;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.ToastUtils;

/**
 * 下载他人二维码页面
 */
public class QrImageDownLoadActivity extends BaseActivity {
    @BindView(R.id.iv_show_qr_image)
    ImageView iv_show_qr_image;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_download);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("qr_url");
        ViewGroup.LayoutParams para = iv_show_qr_image.getLayoutParams();
        // Width and height use the same value, so the view stays square whatever the layout says.
        // For example, a Divce_Width of 1080 gives a 1040 by 1040 view.
        para.width = AppConfig.Divce_Width-40;
        para.height = AppConfig.Divce_Width-40;
        iv_show_qr_image.setLayoutParams(para);
        ImageLoaderUtil.setImageNotCache(url, iv_show_qr_image);
    }

    @OnClick({R.id.rl_submit})
    void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_submit:
                iv_show_qr_image.setDrawingCacheEnabled(true);
                Drawable imgDrawable = iv_show_qr_image.getDrawable();
                iv_show_qr_image.setDrawingCacheEnabled(false);
                // getDrawable is null until an image has been set. In that case nothing is saved
                // and only a log line is written.
                if (imgDrawable!=null) {
                    Bitmap bitmap = BitMapUtils.drawableToBitmap(imgDrawable);
                    if (bitmap != null) {
                        // The toast shows only when saveBitmap reports success. A null bitmap or a
                        // failed save ends without any message.
                        if (FileUtils.saveBitmap(bitmap, AppConfig.OtherQR_Image_Path,
                                getIntent().getStringExtra("name") + AppConfig.qr_image_save))
                            ToastUtils.show(this, "成功保存二维码至：" + AppConfig.OtherQR_Image_Path);
                    }
                }else{
                   LogUtil.i("info","drawable ==null");
                }
                break;
            default:
                break;
        }
    }
}
