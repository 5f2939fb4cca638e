/*
 * Checks that when ViewPageWidget is given fewer pictures after its gallery showed a later one, it
 * rebuilds its dot indicator with one dot per picture and highlights the first dot.
 */
package com.zendavel.agency.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavel.agency.R;
import com.zendavel.agency.widget.GalleryAuto.ViewPageWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewPageWidgetTest {

    @Test
    public void fewerPicturesAfterALaterOneWasShownLightTheFirstDot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPageWidget widget = new ViewPageWidget(activity, null);
        // The widget is attached to the activity so its gallery lays out and handles selection.
        activity.setContentView(widget);
        // Empty addresses: the image loader shows nothing and fetches nothing.
        widget.initView(Arrays.asList("", "", ""));
        shadowOf(Looper.getMainLooper()).idle();
        ((Gallery) widget.findViewById(R.id.gallery)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();

        widget.initView(Arrays.asList("", ""));
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout dots = (LinearLayout) widget.findViewById(R.id.ll_focus_indicator_container);
        // Two pictures give two dots.
        assertEquals(2, dots.getChildCount());
        ImageView first = (ImageView) dots.getChildAt(0);
        // The shadow records which drawable resource the first dot was created from.
        assertEquals(R.drawable.point_highlight, shadowOf(first.getDrawable()).getCreatedFromResId());
    }
}
