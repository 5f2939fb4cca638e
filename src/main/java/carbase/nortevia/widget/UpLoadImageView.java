/*
 * Combines an image, a delete button, a cover label and an upload progress bar, all inflated into
 * this RelativeLayout, for one picture awaiting upload. The caller sets the image, shows or hides
 * the delete button and the cover label, attaches a click listener to the delete button, and
 * toggles the progress bar during upload. An int position tag set through setPos lets callers
 * attach an index to each instance.
 */
package carbase.nortevia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavel.carbase.R;

@SuppressLint("HandlerLeak")
public class UpLoadImageView extends RelativeLayout {
	private View mWholeView;
	private ImageView mShowImage;
	private ImageButton mDeleteBtn;
	private ProgressBar mUploadProgressBar;
	private TextView mCover;
	private int pos = 0;

	public UpLoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mWholeView = LayoutInflater.from(context).inflate(
		        R.layout.upload_imageview_widget, this);

		mShowImage = (ImageView) mWholeView.findViewById(R.id.for_upload_image);

		mUploadProgressBar = (ProgressBar) mWholeView
		        .findViewById(R.id.upload_progressbar);
		// Begins hidden until setLoadImgVisibility(true) is called.
		mUploadProgressBar.setVisibility(View.GONE);

		mDeleteBtn = (ImageButton) mWholeView.findViewById(R.id.delete);
		// Looked up on this view rather than on mWholeView; inflating with this as root makes both
		// the same view tree.
		mCover = (TextView) this.findViewById(R.id.cover);

	}

	public void setCover(boolean isCover) {
		if (isCover) {
			mCover.setVisibility(View.VISIBLE);
		} else {
			mCover.setVisibility(View.GONE);
		}
	}

	public void setDeleteBtnVisibility(boolean isVisible) {
		if (isVisible)
			mDeleteBtn.setVisibility(View.VISIBLE);
		else
			mDeleteBtn.setVisibility(View.GONE);
	}

	/**
	 * The listener receives the delete button itself as its View argument, not this widget.
	 */
	public void setOnImageDeleteBtnClickListener(OnClickListener clickListener) {
		mDeleteBtn.setOnClickListener(clickListener);
	}

	public void setImageBitmap(Bitmap bm) {
		mShowImage.setImageBitmap(bm);
	}

	public void setImageResource(int id) {
		mShowImage.setImageResource(id);
	}

	public ImageView getImageView() {
		return mShowImage;
	}

	/**
	 * Touches only the progress bar; the cover label and the delete button keep their current
	 * visibility.
	 */
	public void setLoadImgVisibility(boolean isVisible) {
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
