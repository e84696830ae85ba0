/*
 * Returns the screen width in pixels from the display metrics.
 */
package com.telbelia.utils;

import android.content.Context;

public class PixelUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
