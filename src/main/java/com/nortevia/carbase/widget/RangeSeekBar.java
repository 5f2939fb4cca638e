/*
 * Both thumbs are kept as fractions from 0 to 1 of the track and converted on demand. toScreen
 * maps a fraction to an x pixel, toNormalized maps a touch x back, and toValue maps a fraction
 * into the bounds' range, returning the same Number type as absoluteMin. A press picks the nearer
 * thumb, each move updates that thumb's fraction so min never passes max, and the release sends
 * the final values. Drawing reads only the fractions, so every change is followed by invalidate.
 */
package com.nortevia.carbase.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.zendavel.carbase.R;

/**
 * A bar with two thumbs that pick a range between a minimum and a maximum value. Dragging reports
 * the moved thumb's x to the drag listener; the new range goes to the change listener when the
 * thumb is let go.
 */
public class RangeSeekBar<T extends Number> extends View {
    private final T absoluteMin;
    private final T absoluteMax;
    /**
     * The bounds as doubles, so toValue can interpolate without caring which Number type T is.
     */
    private final double min;
    private final double max;
    private final Bitmap thumb;
    private final Bitmap thumbPressed;
    /**
     * Half a thumb is kept free at each end of the width so a thumb at 0 or 1 is drawn wholly
     * inside the view; toScreen and toNormalized both use this inset.
     */
    private final float thumbHalfWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /** Thumb positions, 0 to 1 along the bar. */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    /** 0 while no thumb is held, -1 the min thumb, 1 the max thumb. */
    private int pressedThumb = 0;
    /**
     * Remembers which thumb the last press took, so getCurrentSelectedValue can still answer after
     * the thumb is released.
     */
    private boolean lastMovedMax = false;

    private OnRangeSeekBarChangeListener<T> listener;
    private OnThumbDragListener mOnThumbDragListener;

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        min = absoluteMin.doubleValue();
        max = absoluteMax.doubleValue();
        thumb = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb_normal);
        thumbPressed = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb_pressed);
        thumbHalfWidth = thumb.getWidth() / 2f;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setmOnThumbDragListener(OnThumbDragListener onThumbDragListener) {
        mOnThumbDragListener = onThumbDragListener;
    }

    public T getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    /**
     * The value of the thumb being dragged, or of the one moved last.
     */
    public T getCurrentSelectedValue() {
        boolean isMax = pressedThumb == 0 ? lastMovedMax : pressedThumb > 0;
        return isMax ? getSelectedMaxValue() : getSelectedMinValue();
    }

    /**
     * Puts the thumbs back at both ends without telling the change listener.
     */
    public void clearSelection() {
        normalizedMin = 0d;
        normalizedMax = 1d;
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        // Linear interpolation: bounds 10 and 50 at 0.25 give 10 + 0.25 × 40 = 20.0.
        double v = min + normalized * (max - min);
        Number n;
        // The result type follows absoluteMin: Double and Float keep the fraction, Long is rounded
        // to a long, and any other type is rounded to an int.
        if (absoluteMin instanceof Double) {
            n = v;
        } else if (absoluteMin instanceof Float) {
            n = (float) v;
        } else if (absoluteMin instanceof Long) {
            n = Math.round(v);
        } else {
            // Math.round rounds half up before the cast, so 20.5 becomes 21.
            n = (int) Math.round(v);
        }
        return (T) n;
    }

    private float toScreen(double normalized) {
        // With a 300 px width and a 20 px half thumb, 0.5 maps to 20 + 0.5 × 260 = 150.
        return (float) (thumbHalfWidth + normalized * (getWidth() - 2 * thumbHalfWidth));
    }

    private double toNormalized(float x) {
        double width = getWidth() - 2 * thumbHalfWidth;
        // Clamped to 0..1 so a finger past either end pins the thumb there; a view no wider than
        // one thumb gives 0. In the 300 px view above, x 150 gives (150 − 20) / 260 = 0.5.
        return width <= 0 ? 0d : Math.min(1d, Math.max(0d, (x - thumbHalfWidth) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the bar asks for 200 px; the height is one thumb plus the vertical
        // padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? 200 : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, thumb.getHeight() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + thumb.getHeight() / 2f;
        // The track is a quarter of the thumb's height thick, centred on the thumbs.
        float lineHalf = thumb.getHeight() / 8f;
        rect.set(thumbHalfWidth, centerY - lineHalf, getWidth() - thumbHalfWidth, centerY + lineHalf);
        paint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
        canvas.drawRect(rect, paint);
        // The same rect, narrowed to the span between the thumbs, is painted blue over the grey
        // track.
        rect.left = toScreen(normalizedMin);
        rect.right = toScreen(normalizedMax);
        paint.setColor(Color.rgb(0x0b, 0x70, 0xcc));
        canvas.drawRect(rect, paint);
        // The max thumb is drawn last, so it sits on top when both overlap.
        drawThumb(canvas, toScreen(normalizedMin), pressedThumb < 0);
        drawThumb(canvas, toScreen(normalizedMax), pressedThumb > 0);
    }

    private void drawThumb(Canvas canvas, float x, boolean pressed) {
        canvas.drawBitmap(pressed ? thumbPressed : thumb, x - thumbHalfWidth, getPaddingTop(), null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The distances from the touch to each thumb's centre decide which thumb is taken;
                // on a tie the max thumb wins, unless the min thumb is already at the right end.
                float dMin = Math.abs(x - toScreen(normalizedMin));
                float dMax = Math.abs(x - toScreen(normalizedMax));
                // A press farther than one thumb width from both thumbs is refused, so this view
                // takes no part in the rest of the gesture.
                if (Math.min(dMin, dMax) > thumbHalfWidth * 2) {
                    return false;
                }
                // Both thumbs at the right end: take the min thumb so it can move back left.
                pressedThumb = dMin < dMax || (dMin == dMax && normalizedMin >= 1d) ? -1 : 1;
                // Set at press time so getCurrentSelectedValue still names this thumb once it is
                // let go.
                lastMovedMax = pressedThumb > 0;
                // Keeps a scrolling parent from taking the gesture while a thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mOnThumbDragListener != null) {
                    mOnThumbDragListener.onDragStart();
                }
                // The thumb jumps to the touch point at once, not only on the first move.
                trackTouch(x);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != 0) {
                    trackTouch(x);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != 0) {
                    // The last position is applied before pressedThumb is cleared, because
                    // trackTouch reads it to choose which thumb to move.
                    trackTouch(x);
                    pressedThumb = 0;
                    invalidate();
                    if (mOnThumbDragListener != null) {
                        mOnThumbDragListener.onDragEnd();
                    }
                    if (listener != null) {
                        // The change listener is called only here, on release or cancel, never
                        // during the drag.
                        listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                break;
        }
        return true;
    }

    private void trackTouch(float x) {
        double value = toNormalized(x);
        if (pressedThumb < 0) {
            // Each thumb is clamped by the other, so they can meet but never cross: dragging min
            // past a max at 0.6 leaves both at 0.6.
            normalizedMin = Math.min(value, normalizedMax);
        } else {
            normalizedMax = Math.max(value, normalizedMin);
        }
        invalidate();
        if (mOnThumbDragListener != null) {
            // The drag listener receives the thumb's centre x after clamping, not the raw finger
            // x.
            mOnThumbDragListener.onDrag(toScreen(pressedThumb < 0 ? normalizedMin : normalizedMax));
        }
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    public interface OnThumbDragListener {
        void onDrag(float thumbX);

        void onDragStart();

        void onDragEnd();
    }
}
