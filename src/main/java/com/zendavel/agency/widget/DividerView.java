/*
 * Draws a flat divider bar, either in a solid fill colour or as a fill framed by stroke-coloured
 * edges strokeSize pixels thick. The edges sit at the top and bottom for HORIZONTAIL and at the
 * left and right for VERTICAL. Colours, stroke size and stroke visibility come from the
 * RoundCornerTextView attributes in XML or from the setters; orientation comes only from
 * setOritentation.
 */
package com.zendavel.agency.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zendavel.agency.R;

public class DividerView extends View {

    public static final int HORIZONTAIL = 0;
    public static final int VERTICAL = 1;
    /**
     * Not read from XML attributes; only setOritentation changes it.
     */
    private int oritentation = HORIZONTAIL;
    private int color = 0xFFF8F8F8;
    private int strokeColor = 0xFFE5E5E5;
    /**
     * Stroke thickness in pixels at each framed edge.
     */
    private int strokeSize = 1;
    private boolean showStroke = true;
    private Paint paint = new Paint();

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Reads the attributes declared for RoundCornerTextView.
            TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerTextView);
            color = attr.getColor(R.styleable.RoundCornerTextView_mbgColor, 0xFFF8F8F8);
            strokeColor = attr.getColor(R.styleable.RoundCornerTextView_mstrokeColor, 0xFFE5E5E5);
            strokeSize = attr.getInt(R.styleable.RoundCornerTextView_strokeSize, 1);
            showStroke = attr.getBoolean(R.styleable.RoundCornerTextView_showStroke, true);
            attr.recycle();
        }
    }

    protected void onDraw(Canvas canvas) {

        if (showStroke) {
            // The whole area is painted in the stroke colour first, then the fill covers
            // everything but strokeSize at two edges; with height 10 and strokeSize 1, the fill
            // covers rows 1 through 8, leaving stroke lines at rows 0 and 9.
            paint.setColor(strokeColor);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setColor(color);
            if(oritentation == HORIZONTAIL) {
                canvas.drawRect(0, strokeSize, getWidth(), getHeight() - strokeSize, paint);
            } else {
                canvas.drawRect(strokeSize, 0, getWidth() - strokeSize, getHeight(),paint);
            }
        } else {
            paint.setColor(color);
            Rect rectOutline = new Rect(0, 0, getWidth(), getHeight());
            canvas.drawRect(rectOutline, paint);
        }
        super.onDraw(canvas);
    }

    /**
     * These setters only store the value; the change shows when the view is next drawn.
     */
    public void setOritentation(int oritentation) {
        this.oritentation = oritentation;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
    }

    public void setShowStroke(boolean showStroke) {
        this.showStroke = showStroke;
    }
}
