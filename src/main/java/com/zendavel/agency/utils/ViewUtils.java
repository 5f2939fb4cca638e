package com.zendavel.agency.utils;

import android.content.Context;

public class ViewUtils {
    private static float density = 1;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * dp to pixels, with the density of the given context, or of the app's when it is null.
     */
    public static int getPixels(int dp, Context context) {
        float scale = context == null ? density : context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
