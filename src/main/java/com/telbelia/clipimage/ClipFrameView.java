/*
 * Draws a square frame over a picture shown with fitCenter in a view of the same size, framing the
 * centre square of the scaled picture and dimming the four areas around it. setImageSize gives the
 * bitmap's pixel size and redraws. Nothing is drawn while either dimension is zero.
 */
package com.telbelia.clipimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Square clip frame over an ImageView of the same size (fitCenter): it frames the centre square
 * of the picture as shown and dims the rest.
 */
public class ClipFrameView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int imageWidth;
    private int imageHeight;

    public ClipFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageWidth == 0 || imageHeight == 0) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // The fitCenter scale is the smaller of the two view-to-image ratios, and the square's
        // side is the shorter image side times that scale. For example, a 2000×1000 image in a
        // 1000×1000 view gives scale 0.5, side 500 and half 250, so the frame spans 250 to 750 on
        // both axes.
        float half = Math.min(imageWidth, imageHeight) * Math.min((float) w / imageWidth, (float) h / imageHeight) / 2;
        float left = w / 2f - half, top = h / 2f - half, right = w / 2f + half, bottom = h / 2f + half;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Full-width bands above and below, plus left and right strips between them, cover
        // everything outside the frame without any area being dimmed twice.
        canvas.drawRect(0, 0, w, top, paint);
        canvas.drawRect(0, bottom, w, h, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, w, bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The white outline is 2 dp wide, converted to pixels with the screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
