/*
 * Uploads a list of stored files one after another on a background thread, pairing files.get(i)
 * with configs.get(i) by index. Each result is stored with the "#up" marker, and the whole array
 * is sent to the handler as a single what = 2 message once every upload has returned.
 */
package com.zendavel.agency.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zendavel.agency.connection.FileUploadCommand;
import com.zendavel.agency.utils.FD;

import java.util.List;

public class MutilpleFileUploadTask extends AsyncTask<Void,Void, Object>{

	private List<String> files;
	private List<FileUploadCommand.ImageConfig> configs;
	private Context mContext;
	private Handler mHandler;
	private String[] results;
	
	public MutilpleFileUploadTask(List<String> files, Handler mHandler, List<FileUploadCommand.ImageConfig> configs, Context mContext) {
		super();
		this.files = files;
		this.mHandler = mHandler;
		this.mContext = mContext;
		this.configs = configs;
		// Sized once here, so the files list must not grow after construction, and configs must
		// hold at least as many entries as files.
		results = new String[files.size()];

	}
	
	@Override
	protected Object doInBackground(Void... params) {
		
		for(int i = 0; i < files.size();i++){
			// The name is appended directly to FD.FILE_PATH, so names are taken relative to that
			// directory.
			String result = FileUploadCommand.create(FD.FILE_PATH + files.get(i)).doUpload(mContext, configs.get(i));
			// The result is concatenated as-is, so a null result becomes "null#up".
			results[i] = result + "#up";
		}
		return results;
	}
	
	@Override
	public void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		Message msg = Message.obtain();
		msg.what = 2;
		msg.obj = result;
		mHandler.sendMessage(msg);
	}

}
