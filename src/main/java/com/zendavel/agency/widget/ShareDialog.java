/*
 * Shows a dialog with two image buttons. A tap reports the matching share-type constant to the
 * listener and then closes the dialog. Touches outside the dialog do not cancel it.
 */
package com.zendavel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zendavel.agency.R;

public class ShareDialog extends Dialog implements View.OnClickListener{

	/**
	 * These are the values passed to OnShareListener.onShare.
	 */
	public static final int WEICHAT_GROUP = 1;
	public static final int WEICHAT_PERSON = 2;
	private OnShareListener mListener;
	private ImageView mWeichatGroupImageView;
	private ImageView mWeichatPersonImageView;
	public ShareDialog(Context context) {
		super(context,R.style.drawDialog);
		setContentView(R.layout.share_layout);
		this.setCanceledOnTouchOutside(false);
		
		mWeichatGroupImageView = (ImageView) findViewById(R.id.weichat_share_group);
		mWeichatPersonImageView = (ImageView) findViewById(R.id.weichat_share_person);
		
		mWeichatGroupImageView.setOnClickListener(this);
		mWeichatPersonImageView.setOnClickListener(this);
	}
	
	public void setOnShareListener(OnShareListener listener){
		mListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		// Views are matched by identity. The dialog is dismissed even when no listener is set, so
		// a tap always closes it.
		if(v == mWeichatGroupImageView){
			if(mListener!=null){
				mListener.onShare(WEICHAT_GROUP);
			}
			dismiss();
		}else if(v == mWeichatPersonImageView){
			if(mListener!=null){
				mListener.onShare(WEICHAT_PERSON);
			}
			dismiss();
		}
	}
	
	/**
	 * Receives WEICHAT_GROUP or WEICHAT_PERSON, just before the dialog dismisses.
	 */
	public interface OnShareListener{
		public void onShare(int shareType);
	}

}
