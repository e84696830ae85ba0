/*
 * getItemOffsets reserves size pixels below each item in a vertical list, or to the right of each
 * item in any other orientation. onDraw fills that reserved space for every child now attached,
 * within the parent's padding. Both methods compare only with LinearLayoutManager.VERTICAL, so any
 * other value is treated as horizontal. The size defaults to 1 px, and the colour is the Paint
 * default until setColor is called.
 */
package com.telbelia.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线：竖直列表在每行下面画一条线，水平列表在每项右边画一条线
 */
public class RecycleViewDividerLine extends RecyclerView.ItemDecoration {

    private final int orientation;
    private int size = 1;
    private final Paint paint = new Paint();

    public RecycleViewDividerLine(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Offsets are read when items are laid out, so a new size shows after the next layout pass.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Every attached child, the last one included, gets a line, drawn in the gap that
                // getItemOffsets reserved below it.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
