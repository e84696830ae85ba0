/*
 * Draws a filled bar one third of the view's width wide, in the theme colour. scroll positions it
 * from a page index plus a fraction; position 1 with 0.5 in a 300 px view draws the bar from 150
 * to 250.
 */
package com.telbelia.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telbelia.R;

/**
 * 三个标签下的指示线，随ViewPager的滑动移动
 */
public class ViewPagerIndicator extends View {

    private static final int TAB_COUNT = 3;
    private final Paint paint = new Paint();
    private float offset;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.theme_red));
    }

    public void scroll(int position, float positionOffset) {
        offset = position + positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The tab count is fixed at three, so a different number of tabs needs this constant
        // changed.
        float tabWidth = getWidth() / (float) TAB_COUNT;
        canvas.drawRect(offset * tabWidth, 0, (offset + 1) * tabWidth, getHeight(), paint);
    }
}
