/*
 * Uploads one file on a background thread through FileUploadCommand and reports the outcome to a
 * Handler on the main thread, tagged with the caller's position in arg1. The handler can be
 * swapped with setHandler while the upload runs, and the message goes to whichever handler is held
 * when onPostExecute runs. Other code can poll the public flags to see whether the task has
 * finished or has been rebound.
 */
package com.zendavel.agency.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zendavel.agency.connection.FileUploadCommand;

import java.io.File;

public class FileUploadTask extends AsyncTask<Void,Void, Object>{

	/**
	 * Set only at the end of onPostExecute, so it stays false if the task is cancelled before that
	 * point.
	 */
	public boolean isFinish = false;
	public boolean isBindNewHandler = false;
	private Context mContext;
	private FileUploadCommand.ImageConfig mConfig;
	private Handler mHandler;
	private File file;
	private int position;
	public FileUploadTask(int position, FileUploadCommand.ImageConfig config,Context mContext,File file, Handler mHandler) {
		super();
		this.mConfig = config;
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.file = file;
		this.position = position;
	}
	
	/**
	 * Runs on the caller's thread without locking; the new handler takes effect only if it is set
	 * before onPostExecute reads mHandler.
	 */
	public void setHandler(Handler handler){
		this.mHandler = handler;
		isBindNewHandler = true;
	}
	
	@Override
	protected Object doInBackground(Void... params) {
		Log.v("tinglog", "doInBackground:" + file.getName());
		String result = "";
		
		// A failed upload leaves result empty, so the first element is then just "#up".
		try {
			result = FileUploadCommand.create(file.getAbsolutePath()).
					doUpload(mContext, mConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// The first element carries the "#up" marker, e.g. "abc#up" for an upload that returned
		// "abc", and the second element is the local file path.
		return new String[]{result + "#up",file.getAbsolutePath()};
	}
	
	@Override
	public void onPostExecute(Object result) {
		Log.v("tinglog", "finish:" + file.getName());
		super.onPostExecute(result);
		Message msg = Message.obtain();
		// A failed upload (first element just "#up") is sent with what = 0, a stored file with
		// what = 1.
		if("#up".equals(((String[]) result)[0])){
			msg.what = 0;
			msg.arg1 = position;
			msg.obj = result;
			// With no handler bound, the message is dropped but isFinish is still set.
			if(mHandler != null)
				mHandler.sendMessage(msg);
		}else{
			msg.what = 1;
			msg.arg1 = position;
			msg.obj = result;
			if(mHandler != null)
				mHandler.sendMessage(msg);
		}
		isFinish = true;
	
	}

}
