/*
 * Shows one image full screen in a zoomable PhotoView built in code rather than from a layout. The
 * image URL comes from the imageUrl intent extra and is loaded through
 * ImageLoaderUtil.setImageNotCache.
 */
package com.telbelia.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;

import com.telbelia.BaseActivity;
import com.telbelia.http.ImageLoaderUtil;

public class ImageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoView photoView = new PhotoView(this);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoaderUtil.setImageNotCache(getIntent().getStringExtra("imageUrl"),photoView);
        setContentView(photoView);
    }
}
