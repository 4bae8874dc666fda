/*
 * Converts dp to pixels using the screen density, and reads screen metrics.
 */
package com.norrolin.petconsumer.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(float dp, float density) {
        // Adding 0.5 before the int cast rounds to the nearest value for positive input, e.g. 3dp
        // at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        return dip2px(dp, getScreenDensity(context));
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
