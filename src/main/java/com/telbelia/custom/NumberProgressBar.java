/*
 * Draws a progress bar on one line in three parts: the reached line, the percentage text, and the
 * unreached line. The text sits just after the reached part, so it moves with the progress. Height
 * comes from the text size plus 4 dp and the padding, and width from the parent. setMax and
 * setProgress only store the value and redraw, with no clamping.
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
 * 带数字的进度条：左边已完成部分，中间是百分比数字，右边是未完成部分
 */
public class NumberProgressBar extends View {

    private int max = 100;
    private int progress;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        reachedPaint.setColor(ContextCompat.getColor(context, R.color.theme_red));
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(ContextCompat.getColor(context, R.color.line_gray));
        unreachedPaint.setStrokeWidth(2 * density);
        textPaint.setColor(ContextCompat.getColor(context, R.color.theme_red));
        textPaint.setTextSize(12 * density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 the text is 24 px, so the height is 24 + 8 = 32 px plus the top and bottom
        // padding.
        int height = (int) (textPaint.getTextSize() + 4 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percent, with max 0 shown as 0% so there is no division by zero; progress 37 of
        // max 200 shows "18%".
        String text = (max > 0 ? progress * 100 / max : 0) + "%";
        float textWidth = textPaint.measureText(text);
        float gap = 4 * density;
        float left = getPaddingLeft();
        // The bar gets whatever width is left after the text and a gap on each side, so at 100%
        // the line, the gaps and the text fill the width exactly. Width 500, no padding, text 40
        // and density 2 (gap 8) give barWidth 444; at 50% the reached line ends at 222, the text
        // starts at 230, and the unreached line runs from 278 to 500.
        float barWidth = getWidth() - getPaddingRight() - left - textWidth - 2 * gap;
        float reachedEnd = left + (max > 0 ? barWidth * progress / max : 0);
        float centerY = getHeight() / 2f;
        if (reachedEnd > left) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint);
        }
        // Shifting the baseline by half of descent plus ascent puts the text's vertical centre on
        // centerY.
        canvas.drawText(text, reachedEnd + gap, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = reachedEnd + textWidth + 2 * gap;
        // At 100% unreachedStart equals the right edge, so no unreached line is drawn.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawLine(unreachedStart, centerY, getWidth() - getPaddingRight(), centerY, unreachedPaint);
        }
    }
}
