package com.zendavel.agency.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zendavel.agency.utils.FD;

/**
 * Writes a bitmap to storage off the main thread, then reports the generated file name (null when
 * the write failed) with what = 5 and the position in arg1.
 */
public class ImageSaveTask extends AsyncTask<Void,Void, Object>{

	private Handler mHandler;
	private Bitmap bitmap;
	private int position;
	private long time; 
	public ImageSaveTask(int position, Bitmap bitmap, Handler mHandler) {
		super();
		this.mHandler = mHandler;
		this.bitmap = bitmap;
		this.position = position;
	}
	
	
	@Override
	protected Object doInBackground(Void... params) {
		time = System.currentTimeMillis();
		// The name comes from a second clock read, e.g. "1700000000123.png". It is null when
		// saving throws.
		String fileName = System.currentTimeMillis() + ".png";
		try {
			FD.saveImage(bitmap, fileName);
		} catch (Exception e) {
			e.printStackTrace();
			fileName = null;
		}
		// Drops the bitmap reference once it is written.
		bitmap = null;
		
		return fileName;
	}
	
	@Override
	public void onPostExecute(Object result) {
		super.onPostExecute(result);
		Log.v("tinglog"," " + (System.currentTimeMillis() - time));
		Message msg = Message.obtain();
		
		msg.what = 5;
		// msg.obj is still unset here, so the result (null after a failed write) is always sent.
		if(!"#up".equals(msg.obj))
			msg.obj = result;
		else
			msg.obj = null;
		msg.arg1 = position;
		
		mHandler.sendMessage(msg);
	}

}
