/*
 * Keeps one shared ProgressDialog and one current Dialog in static fields. init(context) builds
 * the progress dialog and must run before show, dismiss or setTitle. Each builder inflates
 * R.layout.dialog_common, shows or hides the title, cancel button and divider, stores the result
 * as the current dialog and returns it. The four listener setters look up buttons in that current
 * dialog, so they apply to whichever dialog was built last.
 */
package com.zendavel.agency.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendavel.agency.R;

/**通用对话框显示
 * */
public class DialogUtil {
    /** 长提示的显示时间 1.5秒  */
    public final static long LENGTH_LONG=1500;
    /** 短提示的显示时间 0.8秒  */
    public final static long LENGTH_short=800;

    private static Dialog dialog;//只始终存在一个dialog
	private static ProgressDialog progressDialog;


	public static void init(Context context){
		// Replaces any earlier progress dialog, which is tied to the context passed here.
		progressDialog=new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置进度条的形式
		progressDialog.setCancelable(true);//设置是否可以通过点击Back键取消
		progressDialog.setCanceledOnTouchOutside(false);//设置在点击Dialog外是否取消Dialog进度条
		progressDialog.setTitle("正在刷新");
	}

	public static void show(){
		progressDialog.show();
	}

	public static void dismiss(){
		progressDialog.dismiss();
	}

    public static void setTitle(String title){
        progressDialog.setTitle(title);
    }

    /**
     * 确认框
     */
    public static Dialog getConfirmDialog(Activity activity, String title, CharSequence content){
        // With cancel and ok both null, the confirm button keeps its layout text and the cancel
        // button is hidden.
        return getConfirmDialog(activity,title,content,null,null);
    }

    /**
     * 确认框,传null表示使用默认值
     * @param title 为null 时隐藏标题
     * @param cancel 为null 时隐藏取消按钮
     */
    public static Dialog getConfirmDialog(Context activity, String title, CharSequence content, String cancel,String ok){

        // Overwrites the shared dialog, so later listener setters target this one.
        dialog= new Dialog(activity,R.style.mydialog);
        View view= LayoutInflater.from(activity).inflate(R.layout.dialog_common, null);
        view.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
        if(title!=null){
            ((TextView) view.findViewById(R.id.dialog_title_text)).setText(title);
        }else{
            view.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.dialog_content_text)).setText(content);

        // A null ok keeps the layout's default text on the confirm button.
        if (ok != null) {
            ((TextView) view.findViewById(R.id.dialog_sure)).setText(ok);
        }
        if (cancel != null) {
            ((TextView) view.findViewById(R.id.dialog_cancel)).setText(cancel);
        }else {
            view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        }
        // No click listeners are attached here; setPositiveListener or setPositiveButton adds them
        // afterwards.
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 只有确定对话框
     */
    public static Dialog getWarnDialog(Activity activity,CharSequence content){
        dialog=new Dialog(activity,R.style.mydialog);
        View view=  LayoutInflater.from(activity).inflate(R.layout.dialog_common, null);
        view.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.dialog_content_text)).setText(content);
        // Only the confirm button remains, and the divider between the buttons is hidden along
        // with the cancel button.
        view.findViewById(R.id.dialog_cancel).setVisibility( View.GONE);
        view.findViewById(R.id.divider_button).setVisibility(View.GONE);
       view.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Here the confirm button only closes the dialog.
				dialog.dismiss();
			}
		});
       dialog.setContentView(view);
       return dialog;
    }
    /**
     * 有标题的只有确定的对话框
     */
    public static Dialog getWarnDialogWithTitle(Activity activity,CharSequence content, String title){
        dialog=new Dialog(activity,R.style.mydialog);
        View view=  LayoutInflater.from(activity).inflate(R.layout.dialog_common, null);
        view.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
        ((TextView)view.findViewById(R.id.dialog_title_text)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_content_text)).setText(content);
        view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.divider_button).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // As in getWarnDialog, confirm only closes the dialog.
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        return dialog;
    }

    public static void setPositiveListener(final View.OnClickListener listener) {
        // The button is found through the window's decor view, which holds the content the
        // builders passed to setContentView.
        dialog.getWindow().getDecorView().findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then runs the caller's listener with the clicked view.
                dialog.dismiss();
                listener.onClick(v);
            }
        });
    }

    public static void setNegativeListener(final View.OnClickListener listener) {
        dialog.getWindow().getDecorView().findViewById(R.id.dialog_cancel).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onClick(v);
                    }
                });
    }

    public static void setPositiveButton(View.OnClickListener onClickListener) {
        // Unlike setPositiveListener, this replaces the click handler outright and does not
        // dismiss the dialog.
        dialog.getWindow().getDecorView().findViewById(R.id.dialog_sure)
                .setOnClickListener(onClickListener);
    }

    public static void setNegativeButton(View.OnClickListener onClickListener) {
        // Same as setPositiveButton, applied to the cancel button.
        dialog.getWindow().getDecorView().findViewById(R.id.dialog_cancel)
                .setOnClickListener(onClickListener);
    }


}
