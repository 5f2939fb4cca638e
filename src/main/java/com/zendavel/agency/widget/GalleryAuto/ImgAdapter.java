/*
 * Feeds a Gallery an endless cycle of images loaded by URL through the shared ImageLoader, reusing
 * recycled ImageViews.
 */
package com.zendavel.agency.widget.GalleryAuto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Pictures by URL for the gallery, repeated without end: position n shows picture n % size.
 */
@SuppressWarnings("deprecation")
public class ImgAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> imgList;

    public ImgAdapter(Context context, List<String> imgList) {
        mContext = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        // A huge count lets the gallery scroll on without end; an empty list gives 0, so getItem
        // never takes a remainder by zero.
        return imgList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // With three URLs, position 7 shows URL 7 % 3 = 1.
        return imgList.get(position % imgList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already has its scale type and layout parameters; only a new one needs
        // them.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The loader is asked on every bind, so a recycled view gets the image of its new
        // position.
        ImageLoader.getInstance().displayImage((String) getItem(position), imageView);
        return imageView;
    }
}
