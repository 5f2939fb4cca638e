/*
 * A compound image slot for uploads. It inflates a layout holding an image, a delete button, a
 * progress bar and a cover label, and offers a toggle for each. The visibility setters map true to
 * VISIBLE and false to GONE, so hidden parts take no space. The pos field is an index kept for
 * callers; the view itself does not read it.
 */
package com.zendavel.agency.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavel.agency.R;

@SuppressLint("HandlerLeak")
public class UpLoadImageView extends RelativeLayout {
	
	private View mWholeView;
	private TextView mCover;

	private ImageView mShowImage;
	private ImageButton mDeleteBtn;
	private ProgressBar mUploadProgressBar;

	private int pos = 0;
	
	public UpLoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflating with this as root attaches the layout's children to this RelativeLayout, which
		// is why mCover can be found with the widget's own findViewById.
		mWholeView = LayoutInflater.from(context).inflate(R.layout.upload_imageview_widget, this);
		mShowImage = (ImageView)mWholeView.findViewById(R.id.for_upload_image);
		mUploadProgressBar = (ProgressBar) mWholeView.findViewById(R.id.upload_progressbar);
		Log.v("tinglog", "set gone");
		// The progress bar starts hidden until setLoadImgVisibility(true) is called.
		mUploadProgressBar.setVisibility(View.GONE);
		mDeleteBtn = (ImageButton)mWholeView.findViewById(R.id.delete);
		mCover =  (TextView)findViewById(R.id.cover);
	}

	public void setCover(boolean isCover){
		if(isCover){
			mCover.setVisibility(View.VISIBLE);
		}else {
			mCover.setVisibility(View.GONE);
		}
	}
	public void setDeleteBtnVisibility(boolean isVisible){
		if(isVisible){
			mDeleteBtn.setVisibility(View.VISIBLE);
		}
		else{
			mDeleteBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Taps on the delete button are handled only by the listener passed here.
	 */
	public void setOnImageDeleteBtnClickListener(android.view.View.OnClickListener clickListener){
		mDeleteBtn.setOnClickListener(clickListener);
	}
	
	public void setImageBitmap(Bitmap bm){
		mShowImage.setImageBitmap(bm);
	}
	
	public void setImageResource(int id){
		mShowImage.setImageResource(id);
	}
	/**
	 * get ImageView for image-show
	 * @return the ImageView that shows the image
	 */
	
	public ImageView getImageView(){
		return mShowImage;
	}
	
	public void setLoadImgVisibility(boolean isVisible){
		Log.v("tinglog", "set visible "+ isVisible);
		if(isVisible){
			mUploadProgressBar.setVisibility(View.VISIBLE);
		}
		else{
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
