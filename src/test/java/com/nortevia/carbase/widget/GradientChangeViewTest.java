/*
 * Checks that a GradientChangeView built in code from a bare context, with no layout attributes,
 * can take showPart and then draw onto a small bitmap-backed canvas.
 */
package com.nortevia.carbase.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GradientChangeViewTest {

    @Test
    public void viewMadeInCodeCanBeDrawn() {
        GradientChangeView view = new GradientChangeView(RuntimeEnvironment.getApplication());
        view.showPart(1f);
        // There is no assertion: the test passes as long as onDraw returns without throwing, here
        // with the part at 1f on a 10 by 10 ARGB canvas.
        view.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }
}
