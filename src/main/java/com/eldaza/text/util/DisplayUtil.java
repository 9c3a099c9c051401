/*
 * Screen-size helpers: a pixel width read once from the system display metrics, and a dip-to-pixel
 * conversion using a context's metrics.
 */
package com.eldaza.text.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayUtil {

    /**
     * The screen width in pixels.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static float dipToPx(Context context, float dip) {
        // Scales by the display density, e.g. 16 dip at density 2.0 gives 32.0 px, returned
        // unrounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
