/*
 * Shows images in ImageViews through Universal Image Loader's shared instance, using one of three
 * fixed option sets. These are: cached in memory and on disk with a gray placeholder, not cached
 * with the placeholder, and not cached with no placeholder. All three decode to RGB_565, which
 * uses two bytes per pixel and has no alpha channel.
 */
package com.telbelia.http;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbelia.R;

/**
 * 网络图片显示(Universal Image Loader)
 */
public class ImageLoaderUtil {

    private static final DisplayImageOptions CACHE_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.bg_gray)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private static final DisplayImageOptions NO_CACHE_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.bg_gray)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private static final DisplayImageOptions NO_CACHE_NO_LOADING_OPTIONS = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static void setImageWithCache(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, CACHE_OPTIONS);
    }

    public static void setImageNotCache(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, NO_CACHE_OPTIONS);
    }

    public static void setImageNotCacheNotLoadingiv(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, NO_CACHE_NO_LOADING_OPTIONS);
    }

    //显示本地图片
    public static void displayFromSDCard(String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView);
    }
}
