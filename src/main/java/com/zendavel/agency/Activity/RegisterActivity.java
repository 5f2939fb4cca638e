/*
 * Lets a new user apply for an account: six text fields (contact name, contact and registration
 * mobile numbers, company name, company address and email) plus three photo slots are checked and
 * then sent through ApiProfile.register. Tapping an empty slot records its index in position and
 * opens a bottom popup, whose camera or album button starts another activity; onActivityResult
 * then shows the image in that slot and stores it in imageUrls as Base64 PNG text. Tapping a
 * filled slot opens ImageShowActivity instead, and a request_delete result clears the slot
 * recorded in deletePosition and restores the picker. The fields position and fileName link each
 * picker request to its result, so they are saved when the activity is recreated.
 * collectDataAndPost copies valid fields and non-empty slots into the shared params map and posts
 * only when every text field passes.
 */
package com.zendavel.agency.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.HttpResultModel;
import carbase.nortevia.widget.BottomPopupWindow;
import carbase.nortevia.widget.LoadingDialog;
import carbase.nortevia.widget.SimpleUpLoadImageView;
import carbase.nortevia.widget.StyleableRCTextView;
import carbase.nortevia.widget.WinToast;

import com.nortevia.carbase.activity.ActionbarUtil;
import com.nortevia.carbase.activity.BaseActivity;
import com.nortevia.carbase.utils.BitmapUtils;
import com.jalsaria.network.ErrorInfo;
import com.zendavel.agency.utils.FD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendavel.agency.AgenceApplication;
import com.zendavel.agency.R;
import com.zendavel.agency.connection.Api.ApiProfile;
import com.zendavel.agency.connection.CommonCallback;
import com.zendavel.agency.utils.JacksonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	public static final String return_key = "purchase_return";
	
	public static final String tag = "PurchasePostFragment";
	/**
	 * 相册选择请求码
	 */
	private static final int ALBUM_PICTURE_SELECT = 1;
	/**
	 * 拍照请求码
	 */
	private static final int PHOTO_TAKE = 2;

	public static final int request_area = 3;
	public static final int request_delete = 4;
	private String fileName;
	private Dialog helpDialog;
	private View blankView;


	/**
	 * 弹出框
	 */
	private PhotoSelectPopupWindows mSelectItemPop;

	private EditText nameEditText;
	private ImageView nameWarn;
	private EditText telEditText;
	private ImageView telWarn;
	private EditText registerTelEditText;
	private ImageView registerTelWarn;
	private EditText companyEditText;
	private ImageView companyWarn;
	private EditText companyAddressEditText;
	private ImageView companyAddressWarn;
	private EditText emailEditText;
	private ImageView emailWarn;
	private StyleableRCTextView registerHint;

	/**
	 * Three photo slots in a fixed order: 0 is the licence photo, 1 the identity photo and 2 the
	 * store photo. imageUrls, the slot names in collectDataAndPost and the view ids in onClick all
	 * rely on this order.
	 */
	private SimpleUpLoadImageView[] imageViews = new SimpleUpLoadImageView[3];
	/**
	 * Value posted for each slot. It is null until a photo is chosen, then the Base64 PNG text
	 * from base64img after a pick or capture, or a non-empty string from mHandler. It becomes an
	 * empty string after the slot is deleted in the image viewer.
	 */
	private String[] imageUrls = new String[3];
	/**
	 * Slot that the next camera or album result fills. onClick sets it when a slot is tapped,
	 * before any popup button can start a picker.
	 */
	private int position = 0;
	/**
	 * Slot last opened in the image viewer, so a request_delete result knows which slot to clear.
	 */
	private int deletePosition = 0;

	/**
	 * Kept across submit attempts and overwritten field by field. Photo keys are removed
	 * explicitly when a slot is empty, so a deleted photo is not sent with a value left from an
	 * earlier attempt.
	 */
	private HashMap<String, Object> params = new HashMap<String, Object>();

	private TextView postButton;

	// 加载状态对话框
	private LoadingDialog mDialog;


	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();

	// 图片上传完成后记录返回的地址
	public final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 1 is handled. arg1 names the slot, and the first element of the String
			// array in obj is the value to store. An empty value keeps the slot's previous value,
			// but the loading indicator is hidden either way.
			switch (msg.what) {
				case 1: {
					imageViews[msg.arg1].setLoadImgVisibility(false);
					String upaiyunString = ((String[]) msg.obj)[0];
					if (!TextUtils.isEmpty(upaiyunString)) {
						imageUrls[msg.arg1] = upaiyunString;
					}
				}
				break;
				default:
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_apply_layout);
		// Restores the camera target file and slot saved in onSaveInstanceState, so a capture that
		// finishes after the activity was recreated still lands in the right slot.
		if (savedInstanceState != null) {
			fileName = savedInstanceState.getString("file_name");
			position = savedInstanceState.getInt("position");
		}
		ActionbarUtil.init(this, ActionbarUtil.WEBVIEW);
		ActionbarUtil.setTitle(this, "提交申请");

		// 初始化控件
		blankView = findViewById(R.id.post_blank);
		nameWarn = (ImageView) findViewById(R.id.name_warn);
		telWarn = (ImageView) findViewById(R.id.tel_warn);
		registerTelWarn = (ImageView) findViewById(R.id.register_tel_warn);
		companyWarn = (ImageView) findViewById(R.id.company_warn);
		companyAddressWarn = (ImageView) findViewById(R.id.company_address_warn);
		emailWarn = (ImageView) findViewById(R.id.email_warn);

		nameEditText = (EditText) findViewById(R.id.name_value);//联系人
		registerHint = (StyleableRCTextView) findViewById(R.id.register_hint);
		telEditText = (EditText) findViewById(R.id.tel_value);//联系人电话
		registerTelEditText = (EditText) findViewById(R.id.register_tel_value);//注册手机号
		companyEditText = (EditText) findViewById(R.id.company_value);//公司名称
		companyAddressEditText = (EditText) findViewById(R.id.company_address_value);//公司地址
		emailEditText = (EditText) findViewById(R.id.email_value);//邮箱

		findViewById(R.id.login_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Shows the agreement text from resources in a scrollable TextView inside a plain dialog;
		// the positive button has no listener and just closes it.
		findViewById(R.id.xieyi).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView textView = new TextView(RegisterActivity.this);
				textView.setText(getString(R.string.xieyi));
				textView.setPadding(30,30,30,30);
				textView.setMovementMethod(ScrollingMovementMethod.getInstance());
				new AlertDialog.Builder(RegisterActivity.this)
						.setTitle("用户协议")
						.setView(textView)
						.setPositiveButton("确定", null)
						.show();
			}
		});

		//加入点击事件监听 监控输入改变提示警告小标识
		bindEditTextWarn(nameEditText, nameWarn);
		bindEditTextWarn(telEditText, telWarn);
		bindEditTextWarn(registerTelEditText, registerTelWarn);
		bindEditTextWarn(companyEditText, companyWarn);
		bindEditTextWarn(companyAddressEditText, companyAddressWarn);
		bindEditTextWarn(emailEditText, emailWarn);
		registerHint.setText("我们会在24小时内将审核结果\n发送到您注册邮箱内，请在邮件中激活账号\n客服电话:"+ AgenceApplication.getKefuTel());

		imageViews[0] = (SimpleUpLoadImageView) findViewById(R.id.licence_photo);
		imageViews[1] = (SimpleUpLoadImageView) findViewById(R.id.identity_photo);
		imageViews[2] = (SimpleUpLoadImageView) findViewById(R.id.store_photo);

		postButton = (TextView) findViewById(R.id.post_car_button);

		// The popup is built once and reused for all three slots; which slot it fills depends only
		// on the value of position when a picker returns.
		mSelectItemPop = new PhotoSelectPopupWindows(mContext);
		postButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 发布
				collectDataAndPost();
			}
		});

		// Until a slot holds a photo, a tap reaches onClick and opens the picker;
		// setImageZoomListener later replaces this listener.
		imageViews[0].setOnClickListener(this);
		imageViews[1].setOnClickListener(this);
		imageViews[2].setOnClickListener(this);

		nameEditText.clearFocus();


		// 设置加载状态对话框
		mDialog = LoadingDialog.getInstance(mContext);
	}

	public void bindEditTextWarn(final TextView editText, final ImageView imageView){
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This only hides the icon, and showing it is left to collectDataAndPost. When
				// that method wipes a malformed number, this watcher runs with empty text and
				// leaves the icon visible.
				if (!TextUtils.isEmpty(s.toString())) {
					imageView.setVisibility(View.GONE);
				}
			}
		});
	}

	public void showKeyBoard(final EditText editText) {
		Timer timer = new Timer();
		// The input method is asked to show the keyboard after 500 ms, from the Timer's own thread
		// rather than right away.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		}, 500);
	}

	public void hideKeyBoard(View v) {
		Log.v("tinglog", "hideKeyBoard");
		final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera may run while this screen is destroyed and created again; its result needs
		// the capture's file name and the slot it was taken for.
		outState.putString("file_name", fileName);
		outState.putInt("position", position);
	}

	/**
	 * 判断是否为合法手机号
	 *
	 * @param num 需要判断的key
	 * @return
	 */
	public static boolean isMobileNum(String num) {
		// Matches 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits. For example,
		// 13812345678 matches.
		String expr = "^(1[34578][0-9])\\d{8}$";
		// The pattern is compiled on every call. 12812345678 fails on its second digit, and a
		// 10-digit number fails on length.
		Pattern p = Pattern.compile(expr);
		Matcher m = p.matcher(num);
		return m.matches();
	}

	/**
	 * 采集数据并提交到服务器
	 */
	public void collectDataAndPost() {
		// Every field is checked even after one fails, so each missing or malformed field shows
		// its warning icon in a single pass; the flag only decides whether anything is sent.
		boolean isAllcollected = true;
		
		if (TextUtils.isEmpty(nameEditText.getText())) {
			isAllcollected = false;
			nameWarn.setVisibility(View.VISIBLE);
		} else {
			params.put("responsor", nameEditText.getText().toString());
		}
		if (TextUtils.isEmpty(telEditText.getText().toString())) {
			isAllcollected = false;
			telWarn.setVisibility(View.VISIBLE);
			telEditText.setHint("请填写联系人号码");
		} else {
			// A malformed number is wiped so the hint can show the reason in the empty field.
			if (isMobileNum(telEditText.getText().toString())) {
				params.put("phonenum", telEditText.getText().toString());
			} else {
				telEditText.setText("");
				telEditText.setHint("联系人号码格式不对");
				telWarn.setVisibility(View.VISIBLE);
				isAllcollected = false;
			}
		}
		if (TextUtils.isEmpty(registerTelEditText.getText().toString())) {
			isAllcollected = false;
			registerTelWarn.setVisibility(View.VISIBLE);
			registerTelEditText.setHint("请填写注册手机号");
		} else {
			if (isMobileNum(registerTelEditText.getText().toString())) {
				params.put("userphone", registerTelEditText.getText().toString());
			} else {
				registerTelEditText.setText("");
				registerTelEditText.setHint("注册手机号格式不对");
				registerTelWarn.setVisibility(View.VISIBLE);
				isAllcollected = false;
			}
		}
		if (TextUtils.isEmpty(companyEditText.getText())) {
			isAllcollected = false;
			companyWarn.setVisibility(View.VISIBLE);
		} else {
			params.put("compname", companyEditText.getText().toString());
		}
		if (TextUtils.isEmpty(companyAddressEditText.getText())) {
			isAllcollected = false;
			companyAddressWarn.setVisibility(View.VISIBLE);
		} else {
			params.put("compaddress", companyAddressEditText.getText().toString());
		}
		if (TextUtils.isEmpty(emailEditText.getText())) {
			isAllcollected = false;
			emailWarn.setVisibility(View.VISIBLE);
		} else {
			params.put("email", emailEditText.getText().toString());
		}
		
		Log.v("tinglog", "select:" + JacksonUtil.obj2Json(params));
		// Only text fields are checked. The filled photo slots are posted with them, each under its
		// slot's name; an emptied slot is taken out again.
		if (isAllcollected) {
			// Index i here must match slot i in imageViews. For example, with only slot 1 filled,
			// identity is put and licence and store are removed.
			String[] slotNames = {"licence", "identity", "store"};
			for (int i = 0; i < slotNames.length; i++) {
				if (TextUtils.isEmpty(imageUrls[i])) {
					params.remove(slotNames[i]);
				} else {
					params.put(slotNames[i], imageUrls[i]);
				}
			}
			applyPost();
		}
	}

	/**
	 * Only a successful result closes this screen, so a rejected or failed request leaves the form
	 * filled in for another try.
	 */
	public void applyPost() {
		showLoading();
		ApiProfile.register(params).enqueue(new CommonCallback<HttpResultModel>() {
			@Override
			public void success(@NonNull HttpResultModel httpResultModel) {
				dismissLoading();
				// A reply flagged unsuccessful shows the server's reason text; a null body shows a
				// generic server error toast.
				if(httpResultModel!=null){
					if (httpResultModel.isSuccess()){
						WinToast.toast(mContext,"注册成功,正在转入登录页面");
						finish();
					}else{
						WinToast.toast(mContext, httpResultModel.reason);
					}
				}else {
					WinToast.toast(mContext,"服务器错误");
				}
			}

			@Override
			public void error(ErrorInfo error) {
				dismissLoading();
				// After hiding the loading state, handling is passed on to CommonCallback's own
				// error method.
				super.error(error);
			}
		});

	}

	/**
	 * Returns null for a null bitmap. Closing a ByteArrayOutputStream has no effect, so
	 * toByteArray after close still returns the JPEG bytes, and the flush and close in finally are
	 * no-ops. Base64.DEFAULT output contains line breaks.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public String base64img(Bitmap photoData)
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// PNG is lossless, so compress ignores the quality value 80. The whole PNG is
		// Base64-encoded with Base64.DEFAULT, and that text is what ends up in imageUrls. A null
		// bitmap throws NullPointerException here.
		photoData.compress(Bitmap.CompressFormat.PNG, 80, baos);

		baos.close();

		byte[] buffer = baos.toByteArray();
		System.out.println("图片的大小：" + buffer.length);

		return Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT);
	}


	/**
	 * 用户从控件或Activity中获取图片数据后，负责在这里处理
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, including a cancelled camera or picker, changes
		// nothing, so the slot keeps its earlier photo or stays empty.
		super.onActivityResult(requestCode, resultCode, data);

		Log.i(tag, "file:" + fileName + " position " + position);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case ALBUM_PICTURE_SELECT://相册图片选择
				{
					String path = data.getData().toString();
					String filePath = null;
					if (!TextUtils.isEmpty(path)) {
						// A file: URI becomes a plain path by stripping the scheme, and a content:
						// URI is resolved through the MediaStore DATA column. Any other scheme
						// leaves filePath null and the slot unchanged.
						if (path.startsWith("file:")) {
							filePath = data.getDataString().replace("file://", "");
						} else if (path.startsWith("content:")) {
							filePath = getAbsolutePath(data.getData());
						}
					}

					if (!TextUtils.isEmpty(filePath)) {
						Log.v("tinglog", "select:" + filePath);
						// The zoom listener replaces the picker listener, so the next tap on this
						// slot opens the viewer with this path instead of the popup.
						setImageZoomListener(position, filePath);
						imageViews[position].setLoadImgVisibility(false);
						// The bitmap returned by BitmapUtils, called with 1280 and 720, is both
						// displayed and encoded, so the posted image comes from it rather than
						// from the original file.
						Bitmap bmp = BitmapUtils.extractThumbNail(filePath, 1280, 720, false);
						imageViews[position].setImageBitmap(bmp);
						try {
							imageUrls[position] = base64img(bmp);
						} catch (IOException e) {
							e.printStackTrace();
						}
						Log.v("tinglog", "select:" + imageUrls[position].length());
					}
				}
				break;
				case PHOTO_TAKE://拍照图片选择
				{
					// This relies on fileName having been set by the camera button before the
					// capture started, or restored with position in onCreate.
					imageViews[position].setLoadImgVisibility(false);

					// The viewer gets the camera output path that the popup's camera button chose.
					setImageZoomListener(position, fileName);
					File file = new File(fileName);
					Log.v("tinglog", "select:" + file.exists());

					Bitmap bmp = BitmapUtils.extractThumbNail(fileName, 1280, 720, false);
					imageViews[position].setImageBitmap(bmp);
					try {
						imageUrls[position] = base64img(bmp);
					} catch (IOException e) {
						e.printStackTrace();
						Log.v("tinglog", "error:" + file.exists());
					}
					Log.v("tinglog", "select:" + imageUrls[position].length());
				}
				break;
				case request_delete: {
					// Any non-empty list from the viewer clears the slot. The empty string makes
					// collectDataAndPost drop its key, and restoring the picker listener lets the
					// slot be filled again. An empty list leaves the slot as it was.
					ArrayList<String> imageIDS = (ArrayList<String>) data.getSerializableExtra("delete_img_id");
					if (imageIDS.size() > 0) {
						imageUrls[deletePosition] = "";
						imageViews[deletePosition].setImageResource(R.drawable.camera_car_icon);
						imageViews[deletePosition].setOnClickListener(this);
					}
				}
				break;
			}
		}
	}

	public void setImageZoomListener(final int index, final String path) {
		imageViews[index].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// index and path are captured for each call, so each slot's listener opens its own
				// photo and records its own slot for the delete result.
				deletePosition = index;
				ArrayList<String> list = new ArrayList<String>();
				list.add(path);
				Intent intent = new Intent(mContext, ImageShowActivity.class);
				intent.putExtra("image_list", list);
				intent.putExtra("current_img_position", 0);
				startActivityForResult(intent, request_delete);
			}
		});
	}

	/**
	 * Reads the DATA column of the first row for the URI. A null cursor gives null, which
	 * onActivityResult treats as nothing picked.
	 */
	@SuppressWarnings("deprecation")
	private String getAbsolutePath(Uri uri) {
		String[] projection = {MediaStore.Images.Media.DATA};
		String res = null;
		@SuppressWarnings("deprecation")
		Cursor cursor = mContext.managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			res = cursor.getString(column_index);
		}
		return res;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.licence_photo:
				// The popup is shown first and position is set just after; both happen within this
				// one click, before any popup button can be pressed.
				mSelectItemPop.setShowPosition(getWindow().getDecorView());
				position = 0;
				break;
			case R.id.identity_photo:
				mSelectItemPop.setShowPosition(getWindow().getDecorView());
				position = 1;
				break;
			case R.id.store_photo:
				mSelectItemPop.setShowPosition(getWindow().getDecorView());
				position = 2;
				break;
			default:
				break;
		}
	}


	/**
	 * An inner class, so its buttons can write the activity's fileName and start activities whose
	 * results reach onActivityResult.
	 */
	public class PhotoSelectPopupWindows extends BottomPopupWindow {

		public PhotoSelectPopupWindows(Context mContext) {
			super(mContext);
			this.setFocusable(true);
			this.setBackgroundDrawable(new ColorDrawable(0x7f000000));
			this.setOutsideTouchable(true);
			this.setTouchable(true);

			View mView = getContentView();
			// A null listener still makes the panel clickable, so taps on the panel itself are
			// consumed by it.
			mView.findViewById(R.id.ll_popup).setOnClickListener(null);

			mView.findViewById(R.id.pop_background).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			ImageButton cameraBtn = (ImageButton) mView.findViewById(R.id.item_popupwindows_camera);
			ImageButton photoBtn = (ImageButton) mView.findViewById(R.id.item_popupwindows_Photo);
			Button cancelBtn = (Button) mView.findViewById(R.id.item_popupwindows_cancel);

			cameraBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each capture gets a new timestamped file passed as EXTRA_OUTPUT. It must be
					// stored in fileName before the camera starts, because the PHOTO_TAKE result
					// reads the image back from that path.
					fileName = FD.FILE_PATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
					Uri imageUri = Uri.fromFile(new File(fileName));
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intent, PHOTO_TAKE);
					dismiss();
				}
			});

			photoBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, ALBUM_PICTURE_SELECT);
					dismiss();
				}
			});

			cancelBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		@Override
		public void dismiss() {
			super.dismiss();
			WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
			lp.alpha = 1f;
			mContext.getWindow().setAttributes(lp);
		}

		@Override
		public int getContentViewResId() {
			return R.layout.item_popupwindow;
		}

		@Override
		public int getAnimatedRootViewId() {
			return R.id.ll_popup;
		}

		/**
		 * A null parent shows nothing; otherwise the popup is anchored at the bottom of the
		 * parent's window with no offset.
		 */
		public void setShowPosition(View parent) {
			if (parent != null) {
				super.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			}
		}
	}
}
