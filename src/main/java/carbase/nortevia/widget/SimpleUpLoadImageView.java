/*
 * Wraps an inflated layout holding an image, a warning icon and a progress bar into one
 * RelativeLayout that shows a picture during upload. Callers set the picture, mark a problem with
 * setWarn, toggle the progress bar, and keep an int position tag through setPos and getPos. The
 * progress bar starts hidden.
 */
package carbase.nortevia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zendavel.carbase.R;

@SuppressLint("HandlerLeak")
public class SimpleUpLoadImageView extends RelativeLayout {
	private View mWholeView;
	private ImageView mShowImage;
	private ImageView mWarnImage;
	private ProgressBar mUploadProgressBar;
	/**
	 * Caller-assigned index that has no effect on drawing; it defaults to 0.
	 */
	private int pos = 0;

	public SimpleUpLoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mWholeView = LayoutInflater.from(context).inflate(
		        R.layout.simple_upload_imageview, this);

		mShowImage = (ImageView) mWholeView.findViewById(R.id.for_upload_image);

		mWarnImage = (ImageView) mWholeView.findViewById(R.id.warn);
		mUploadProgressBar = (ProgressBar) mWholeView
		        .findViewById(R.id.upload_progressbar);
		// Stays hidden until setLoadImgVisibility(true) is called.
		mUploadProgressBar.setVisibility(View.GONE);

	}

	public void setImageBitmap(Bitmap bm) {
		mShowImage.setImageBitmap(bm);
	}
	
	public void setWarn(){
		mWarnImage.setVisibility(View.VISIBLE);
	}

	public void setImageResource(int id) {
		mShowImage.setImageResource(id);
	}

	public ImageView getImageView() {
		return mShowImage;
	}

	/**
	 * Always hides the warning icon before toggling the progress bar, so calling this after
	 * setWarn clears the warning whether isVisible is true or false.
	 */
	public void setLoadImgVisibility(boolean isVisible) {
		mWarnImage.setVisibility(View.GONE);
		if (isVisible)
			mUploadProgressBar.setVisibility(View.VISIBLE);
		else
			mUploadProgressBar.setVisibility(View.GONE);
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}
}
