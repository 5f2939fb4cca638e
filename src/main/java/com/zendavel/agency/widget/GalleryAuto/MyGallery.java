/*
 * A plain Gallery subclass that can only be created from a layout, since its one constructor takes
 * attributes.
 */
package com.zendavel.agency.widget.GalleryAuto;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The picture strip of ViewPageWidget.
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
