package carbase.nortevia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A spinner shown while a request runs. Each screen has its own: getInstance gives the same dialog
 * for the same context.
 */
public class LoadingDialog extends Dialog {
    // The dialog holds its context, so the map holds the dialog only weakly; a strong value would
    // keep the weak key alive for ever. Each screen keeps its own dialog in a field.
    private static final Map<Context, WeakReference<LoadingDialog>> dialogs =
            new WeakHashMap<Context, WeakReference<LoadingDialog>>();

    private LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the spinner shows, with no dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(new ProgressBar(context));
        // Touches outside leave it open; nothing here stops the back key from closing it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Call on the main thread: the map isn't synchronized, and a dialog is built here.
     */
    public static LoadingDialog getInstance(Context context) {
        WeakReference<LoadingDialog> reference = dialogs.get(context);
        LoadingDialog dialog = reference == null ? null : reference.get();
        if (dialog == null) {
            dialog = new LoadingDialog(context);
            dialogs.put(context, new WeakReference<LoadingDialog>(dialog));
        }
        return dialog;
    }
}
