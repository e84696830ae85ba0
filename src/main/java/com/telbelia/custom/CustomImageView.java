/*
 * Measures like an ImageView and then replaces the height with the measured width, so the view is
 * always square whatever height the layout asks for.
 */
package com.telbelia.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形图片：高度始终等于宽度
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width from super.onMeasure is kept, and the requested height spec is ignored.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
