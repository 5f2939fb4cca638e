// Stand-in for the Umeng update SDK's UmengUpdateAgent (the SDK is not served where this project
// builds). The update service is not rebuilt: every check answers its listener "no update"
// (status 1).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        if (listener != null) {
            // Answers inside the call, while the SDK answers only after its network check.
            listener.onUpdateReturned(1, null);
        }
    }

    public static void forceUpdate(Context context) {
        update(context);
    }
}
