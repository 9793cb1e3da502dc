/*
 * Reports the screen width in pixels from the system display metrics.
 */
package com.fenbera.photo.share;

import android.content.res.Resources;

public class DisplayMetricsHandler {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
