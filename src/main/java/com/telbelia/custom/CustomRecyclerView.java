/*
 * Adds every vertical scroll delta to a running total and reports the total after each scroll;
 * deltas 30, 50 and -20 report 30, 80 and 60. The total is never reset, so it measures scrolling
 * since this view was created.
 */
package com.telbelia.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 首页列表：滚动时把累计的竖直滚动距离回调给OnScrollListener
 */
public class CustomRecyclerView extends RecyclerView {

    private int scrollY;
    /**
     * Inside this class the name OnScrollListener means the nested interface below, not
     * RecyclerView.OnScrollListener.
     */
    private OnScrollListener onScrollListener;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrollY += dy;
        if (onScrollListener != null) {
            onScrollListener.onPageScroll(scrollY);
        }
    }

    public interface OnScrollListener {
        void onPageScroll(int scrollY);
    }
}
