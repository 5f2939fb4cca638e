/*
 * An ImageView that reveals a bitmap from the top down, drawing only a band whose height is a
 * fraction of the bitmap height. The constructor decodes the bitmap and switches the view to a
 * software layer. showPart sets the band height and setStartStatus resets it to zero; both trigger
 * a redraw, where onDraw clips to that band.
 */
package com.nortevia.carbase.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zendavel.carbase.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GradientChangeView extends ImageView {
    private int mWidth;
    private int mheight;
    Rect            rect;
    Bitmap          bm;
    Paint           mPaint  = new Paint();

    //  图片已显示部分的高度
    private int mDegreeHeight = 0;

    public GradientChangeView(Context context) {
        this(context, null);
    }

    public GradientChangeView(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);

        closeHardAcceleate();

        bm = BitmapFactory.decodeResource(getResources(),
                R.drawable.loading);
        // The size comes from the decoded bitmap, not from the view, so the clip is measured in
        // bitmap pixels.
        mWidth = bm.getWidth();
        mheight = bm.getHeight();
        rect = new Rect();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void closeHardAcceleate() {
        // From API 11 setLayerType is called directly. Older releases look it up by reflection,
        // and any failure is only printed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, this.mPaint);
        } else {
            try {
                Method setLayerTypeMethod = this.getClass().getMethod("setLayerType", new Class[]{Integer.TYPE, Paint.class});
                if(setLayerTypeMethod != null) {
                    setLayerTypeMethod.invoke(this, new Object[]{Integer.valueOf(View.LAYER_TYPE_SOFTWARE), null});
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * super.onDraw is not called, so a drawable set on the ImageView is not drawn; only bm is.
     */
    @Override
    public void onDraw(Canvas canvas) {
        rect.set(0, 0, mWidth, mDegreeHeight);
        // save and restore keep the clip from affecting later drawing on this canvas.
        canvas.save();
        mPaint.setColor(Color.RED);
        mPaint.setAntiAlias(true);
        canvas.clipRect(rect);
        canvas.drawBitmap(bm, 0, 0, mPaint);
        canvas.restore();
    }

    public void setStartStatus() {
        mDegreeHeight = 0;
        invalidate();
    }

    public void showPart(float h){
        // h is a fraction truncated to whole rows: for a 200-pixel bitmap, 0.37 gives 74. The
        // value is not clamped.
        mDegreeHeight = (int)(mheight * h);
        invalidate();
    }
}
