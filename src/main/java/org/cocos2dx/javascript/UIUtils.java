/*
 * Converts dp to pixels and reports screen sizes, either from a given context's display metrics or
 * from the system's.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp to pixel conversion.
 */
public class UIUtils {
    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel, e.g. 100 dp at density 2.75 gives 275 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthDp() {
        // Uses the system's resources, not an app context. A width of 1080 px at density 2.75
        // gives 392.7 dp, which rounds to 393.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(metrics.widthPixels / metrics.density);
    }

    public static int getScreenHeightDp() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(metrics.heightPixels / metrics.density);
    }
}
