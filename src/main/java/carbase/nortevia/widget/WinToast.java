/*
 * Shortcuts for short-duration toasts: makeText builds one for the caller to show, and toast
 * builds and shows it at once.
 */
package carbase.nortevia.widget;

import android.content.Context;
import android.widget.Toast;

public class WinToast {

    public static Toast makeText(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, CharSequence text) {
        makeText(context, text).show();
    }
}
