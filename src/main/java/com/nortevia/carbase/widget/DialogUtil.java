/*
 * Provides static helpers around two dialog slots shared across the process. One is a
 * ProgressDialog that init creates and that show, dismiss and setTitle then drive; calling any of
 * those three before init throws a NullPointerException. The other is the dialog field, which
 * every getXxxDialog builder overwrites with the Dialog it returns after inflating a layout,
 * filling or hiding its title, content and cancel button, and calling setContentView. The listener
 * setters act on whichever dialog was built last, so they must be called after its builder and
 * before any other builder runs.
 */
package com.nortevia.carbase.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavel.carbase.R;

public class DialogUtil {
	public static final long LENGTH_LONG = 1500;
	public static final long LENGTH_short = 800;
	/**
	 * Holds the most recently built dialog; every builder replaces it, including getWarnDialog and
	 * getWarnDialogWithTitle.
	 */
	private static Dialog dialog;
	private static ProgressDialog progressDialog;

	public static void init(Context context) {
		// Replaces any earlier progress dialog without dismissing it, and keeps a reference to the
		// given Context for as long as this field holds it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);// true：允许使用“back”键取消
		progressDialog.setCanceledOnTouchOutside(false);// false：不能通过触摸屏幕取消
		progressDialog.setTitle("正在刷新");
	}

	public static void show() {
		progressDialog.show();
	}

	public static void dismiss() {
		progressDialog.dismiss();
	}

	public static void setTitle(String msg) {
		progressDialog.setTitle(msg);
	}

	public static Dialog getConfirmDialog(final Activity activity, String title, CharSequence content) {
		// Passing null for both button texts hides the cancel button and leaves the confirm button
		// with its layout text.
		return getConfirmDialog(activity, title, content, null, null);
	}

	public static Dialog getConfirmDialog(final Context activity, String title, CharSequence content, String noText, String positiveText) {
		dialog = new Dialog(activity, R.style.mydialog);
		final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_common, null);

		view.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
		if (title != null)
			((TextView) view.findViewById(R.id.dialog_title_text)).setText(title);
		else
			view.findViewById(R.id.dialog_title).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.dialog_content_text)).setText(content);
		if (positiveText != null)
			((TextView) view.findViewById(R.id.dialog_sure)).setText(positiveText);
		// A null noText hides the cancel button entirely, giving a single-button dialog.
		if (noText != null)
			((TextView) view.findViewById(R.id.dialog_cancel)).setText(noText);
		else
			view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);

		// setContentView installs the view in the dialog's window; the listener setters rely on
		// this when they search the decor view for dialog_sure and dialog_cancel.
		dialog.setContentView(view);

		return dialog;
	}

	public static Dialog getOffDialog(final Context activity, String title, CharSequence content, String noText, String positiveText) {
		dialog = new Dialog(activity, R.style.mydialog);
		final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_off, null);

		view.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);

		((EditText) view.findViewById(R.id.dialog_content_text)).addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the current text as the confirm button's tag, so a click listener can read
				// it with v.getTag(); the tag stays null until the user edits the field.
				view.findViewById(R.id.dialog_sure).setTag(s.toString());
			}
		});

		if (positiveText != null)
			((TextView) view.findViewById(R.id.dialog_sure)).setText(positiveText);
		if (noText != null)
			((TextView) view.findViewById(R.id.dialog_cancel)).setText(noText);
		else
			view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
		dialog.setContentView(view);

		return dialog;
	}

	public static Dialog getOnDialog(final Context activity, String title, CharSequence content, String noText, String positiveText) {
		dialog = new Dialog(activity, R.style.mydialog);
		final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_on, null);

		view.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
		if (title != null)
			((TextView) view.findViewById(R.id.dialog_subtitle_text)).setText(title);
		else
			view.findViewById(R.id.dialog_title).setVisibility(View.GONE);
		((EditText) view.findViewById(R.id.dialog_content_text)).setText(content);

		((EditText) view.findViewById(R.id.dialog_content_text)).addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The content text is set before this watcher is added, so the prefilled text
				// never becomes the tag, and the confirm button's tag stays null until the user
				// edits the field.
				view.findViewById(R.id.dialog_sure).setTag(s.toString());
			}
		});

		if (positiveText != null)
			((TextView) view.findViewById(R.id.dialog_sure)).setText(positiveText);
		if (noText != null)
			((TextView) view.findViewById(R.id.dialog_cancel)).setText(noText);
		else
			view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
		dialog.setContentView(view);

		return dialog;
	}

	public static Dialog getWarnDialog(final Activity activity, CharSequence content) {
		// warnDialog keeps this dialog for its own dismiss click even after a later builder
		// replaces the shared field.
		final Dialog warnDialog = dialog = new Dialog(activity, R.style.mydialog);
		final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_common, null);
		view.findViewById(R.id.dialog_title).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.dialog_content_text)).setText(content);
		view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
		// With cancel hidden, the divider between the buttons is hidden too, leaving one
		// full-width button.
		view.findViewById(R.id.divider_button).setVisibility(View.GONE);
		view.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				warnDialog.dismiss();

			}
		});

		dialog.setContentView(view);

		return dialog;
	}

	public static Dialog getWarnDialogWithTitle(final Activity activity, CharSequence content, String title) {
		final Dialog warnDialog = dialog = new Dialog(activity, R.style.mydialog);
		final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_common, null);
		view.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.dialog_title_text)).setText(title);
		((TextView) view.findViewById(R.id.dialog_content_text)).setText(content);
		view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
		view.findViewById(R.id.divider_button).setVisibility(View.GONE);
		view.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				warnDialog.dismiss();

			}
		});

		dialog.setContentView(view);

		return dialog;
	}

	public static void setPositiveListener(final View.OnClickListener listener) {
		final Dialog current = dialog;
		// current is captured now, so the click dismisses this dialog even if the shared field
		// later points to another one; listener must not be null, because it is called right after
		// the dismiss.
		current.getWindow().getDecorView().findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				current.dismiss();
				listener.onClick(v);
			}
		});
	}

	public static void setNegativeListener(final View.OnClickListener listener) {
		final Dialog current = dialog;
		// Same capture-then-dismiss rule as the positive setter, applied to the cancel button; it
		// has no visible effect when the builder hid that button.
		current.getWindow().getDecorView().findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				current.dismiss();
				listener.onClick(v);
			}
		});
	}

	// 不会关闭Dialog
	public static void setPositiveButton(View.OnClickListener onClickListener) {
		// A view keeps only one click listener, so this replaces the dismissing listener set by
		// setPositiveListener or by the warn builders.
		dialog.getWindow().getDecorView().findViewById(R.id.dialog_sure).setOnClickListener(onClickListener);
	}

	// 不会关闭Dialog
	public static void setNegativeButton(View.OnClickListener onClickListener) {
		dialog.getWindow().getDecorView().findViewById(R.id.dialog_cancel).setOnClickListener(onClickListener);
	}

}
