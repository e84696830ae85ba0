/*
 * A ViewPager whose adapter makes one center-cropped ImageView per URL and loads it through
 * ImageLoader. A self-posting task moves to the next page every period milliseconds and wraps from
 * the last page to the first. refreshData supplies both the URLs and the period, so it must be
 * called before startBannerScrollTask. A click on a page reports that page's position to the
 * listener.
 */
package com.telbelia.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：按URL加载图片的ViewPager，每隔period毫秒翻到下一页，点击回调页的位置
 */
public class BannerView extends ViewPager {

    private List<String> imageUrls = new ArrayList<>();
    private int period;
    private BannerOnClickListener bannerOnClickListener;

    /**
     * The task reposts itself every time, so once started it runs until removed with
     * removeCallbacks. With zero or one image it only reschedules. With 3 images on page 2, (2 +
     * 1) % 3 moves it to page 0.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (imageUrls.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % imageUrls.size());
            }
            postDelayed(this, period);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshData(List<String> urls, int period) {
        // The list is kept by reference, and the adapter reads its size and URLs from it.
        this.imageUrls = urls;
        this.period = period;
        setAdapter(new BannerAdapter());
    }

    public void startBannerScrollTask() {
        // Removing the task first leaves only one pending run, so repeated calls restart the
        // countdown instead of stacking extra page turns.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, period);
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type and does not set the
     * pager's own click listener.
     */
    public void setOnClickListener(BannerOnClickListener listener) {
        this.bannerOnClickListener = listener;
    }

    public interface BannerOnClickListener {
        void onClickListener(int pos);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position is captured when the page is created; it equals the URL's index because
            // pages map one to one onto imageUrls.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerOnClickListener != null) {
                        bannerOnClickListener.onClickListener(position);
                    }
                }
            });
            ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
