/*
 * startActivity opens this screen with an image path and a request code. The file is decoded at a
 * reduced size close to the screen size and shown with ClipFrameView marking its centre square.
 * Confirm writes that square as a PNG into the cache directory and returns its absolute path as
 * "crop_image" with RESULT_OK. Cancel, or a picture that cannot be decoded, finishes without
 * setting a result, so the caller gets RESULT_CANCELED.
 */
package com.telbelia.clipimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪界面: shows the picture under a square frame; confirm saves the square to a file and
 * returns its path in the extra "crop_image".
 */
public class ClipImageActivity extends BaseActivity {
    /**
     * Kept so saveClipImage crops the same decoded bitmap that is shown and whose size was passed
     * to the frame view.
     */
    private Bitmap bitmap;

    public static void startActivity(Activity activity, String imagePath, int requestCode) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("image_path", imagePath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        bitmap = decodeBitmap(getIntent().getStringExtra("image_path"));
        if (bitmap == null) {
            ToastUtils.show(this, "图片加载失败");
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_clip_image)).setImageBitmap(bitmap);
        ((ClipFrameView) findViewById(R.id.clip_frame)).setImageSize(bitmap.getWidth(), bitmap.getHeight());
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveClipImage();
            }
        });
    }

    //按屏幕大小取inSampleSize(2的幂)解码图片
    private Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions. If the file cannot be decoded, the second
        // decode returns null too, and onCreate handles that.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        int sampleSize = 1;
        // Doubles until the longer image side, divided with integer division, fits within the
        // longer screen side. A 4000 px image on a 1920 px screen tries 4000, then 2000, then
        // 1000, which gives a sample size of 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > max) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    //框内即图片中间的正方形
    private void saveClipImage() {
        // This is the same centre square that ClipFrameView frames, in the decoded bitmap's
        // pixels. A 1000×750 bitmap gives side 750 at x 125, y 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap clip = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        // The file name is fixed, so each confirm overwrites the last crop.
        File file = new File(getCacheDir(), "crop_image.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            clip.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // On a write error the activity stays open, so the user can confirm again or cancel.
            ToastUtils.show(this, "图片保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("crop_image", file.getAbsolutePath()));
        finish();
    }
}
