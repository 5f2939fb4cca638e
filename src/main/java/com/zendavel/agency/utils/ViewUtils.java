package com.zendavel.agency.utils;

import android.content.Context;

public class ViewUtils {
    private static Context appContext;

    public static void init(Context context) {
        // Keeps the application context rather than the caller's, so no activity is held here.
        appContext = context.getApplicationContext();
    }

    /**
     * dp to pixels, with the density of the given context, or of the app's when it is null.
     */
    public static int getPixels(int dp, Context context) {
        // Passing null before init has run hands a null context to dip2px, which then fails.
        return DisplayUtil.dip2px(context == null ? appContext : context, dp);
    }
}
