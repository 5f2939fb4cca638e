// Stand-in for android.support.v7.app.ActionBar (appcompat is not served where this project
// builds): a thin wrapper over the framework action bar with only the members the code calls.
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBar {
    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayOptions(int options) {
        actionBar.setDisplayOptions(options);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        actionBar.setBackgroundDrawable(drawable);
    }

    public void setCustomView(View view, LayoutParams params) {
        actionBar.setCustomView(view, params);
    }

    public View getCustomView() {
        return actionBar.getCustomView();
    }

    public void hide() {
        actionBar.hide();
    }

    public static class LayoutParams extends android.app.ActionBar.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
