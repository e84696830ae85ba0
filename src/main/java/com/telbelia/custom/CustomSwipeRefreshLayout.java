/*
 * A SwipeRefreshLayout that keeps every touch event for itself while a refresh is running, so the
 * content inside cannot be scrolled until refreshing stops.
 */
package com.telbelia.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义SwipeReFreshLayout首页刷新加载控件
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 重写这个方法，刷新时拦截触摸事件，避免滚动主体事件和刷新事件发生冲突
     * @param ev
     * @return isRefreshing()
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When not refreshing, the parent's normal interception decides.
        return isRefreshing() || super.onInterceptTouchEvent(ev);

    }
}
