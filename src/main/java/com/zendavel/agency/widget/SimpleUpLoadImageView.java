/*
 * Inflates an image, a warning icon and an upload progress bar into itself, and exposes small
 * setters that switch their content and visibility. pos is an index kept for the caller; it has no
 * effect on what is shown.
 */
package com.zendavel.agency.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zendavel.agency.R;

@SuppressLint("HandlerLeak")
public class SimpleUpLoadImageView extends RelativeLayout{
	private ImageView mShowImage;
	private ImageView mWarnImage;
	private ProgressBar mUploadProgressBar;
	private View mWholeView;
	private int pos=0;

	public SimpleUpLoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Because the root is this view, the layout is attached here and inflate returns this view
		// itself.
		mWholeView = LayoutInflater.from(context).inflate(R.layout.simple_upload_imageview, this);
		mShowImage=(ImageView)mWholeView.findViewById(R.id.for_upload_image);
		mWarnImage=(ImageView)mWholeView.findViewById(R.id.warn);
		mUploadProgressBar=(ProgressBar)mWholeView.findViewById(R.id.upload_progressbar);
		// The progress bar starts hidden. The warning icon keeps whatever visibility the layout
		// gives it.
		mUploadProgressBar.setVisibility(View.GONE);
	}

	public void setImageBitmap(Bitmap bm)
	{
		mShowImage.setImageBitmap(bm);
	}
	
	public void setWarn()
	{
		mWarnImage.setVisibility(View.VISIBLE);
	}
	
	public void setImageResource(int id)
	{
		mShowImage.setImageResource(id);
	}
	
	public ImageView getImageView()
	{
		return mShowImage;
	}
	
	public void setLoadImgVisibility(boolean isVisible){
		// Every call hides the warning first, so both starting and stopping progress clear an
		// earlier setWarn().
		mWarnImage.setVisibility(View.GONE);
		if(isVisible){
			mUploadProgressBar.setVisibility(View.VISIBLE);
		}else{
			mUploadProgressBar.setVisibility(View.GONE);
		}
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}
}
