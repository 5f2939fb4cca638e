/*
 * Runs the sign-in screen. When a token is already stored, onCreate bumps a login counter and
 * opens the car list. Otherwise it builds the login layout, and the login button copies the phone
 * and password fields into fields that requestLogin sends to the server. A successful login stores
 * the access token and a phone hint, starts a background profile fetch and opens the car list.
 * onResume fills the customer-service phone hint, fetching the number first when AgenceApplication
 * has none. mHandler turns message codes into countdown and error text on the main thread, and a
 * debug view opens a debug screen after rapid taps.
 */
package com.zendavel.agency.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.HttpResultModel;
import carbase.nortevia.carbasedata.model.User;
import carbase.nortevia.widget.LoadingDialog;
import carbase.nortevia.widget.WinToast;

import com.jalsaria.network.ErrorInfo;
import com.jalsaria.network.internal.Callback;
import com.nortevia.carbase.activity.BaseActivity;
import com.zendavel.agency.Activity.CarLIst.MultiCarListActivity;
import com.zendavel.agency.AgenceApplication;
import com.zendavel.agency.R;
import com.zendavel.agency.Store;
import com.zendavel.agency.connection.Api.ApiProfile;
import com.zendavel.agency.connection.CommonCallback;
import com.zendavel.agency.utils.NetWorkInfo;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {
	
	
	/**
	 * Message codes for mHandler. handleMessage switches on msg.what, so the values from 0 to 10
	 * must stay distinct.
	 */
	private static final int HANDLER_VOICE_SUCCESS = 5;
	private static final int HANDLER_CODE_SUCCESS = 6;
	private static final int HANDLER_CODE_FAIL = 7;
	private static final int HANDLER_VOICE_FAIL = 8;
	private static final int HANDLER_ACCOUNT_ERROR = 9;
	private static final int HANDLER_ERROR = 10;
	private static final int HANDLER_LOGIN_FAIL = 0;
	private static final int HANDLER_LOGIN_SUCCESS =1;
	private static final int HANDLER_TIMER_FIN = 0x03;
	private static final int HANDLER_TIMER_STOP = 0x04;
	private static final int HANDLER_AUTO_TIMER = 0x02;
	private String password;
	private String phoneNumber;
	private TextView mPhoneNumber;
	private TextView mNextBtn;
	private TextView mTimeHint;
	private TextView mVoiceCode;
	private LoadingDialog mLoadingDialog;
	private User pro;
	private TextView mCodeInput;
	/**
	 * Set to true when mHandler handles HANDLER_VOICE_FAIL.
	 */
	private boolean VoiceLimit = false;
	private TextView mChangeBtn;
	private TextView mForgetHint;
	/**
	 * onBackPressed reads this to choose between rebuilding the login layout and exiting the
	 * process.
	 */
	private boolean isLoginView = true;
	private AutoCompleteTextView mLoginPassword;
	private AutoCompleteTextView mLoginPhoneNumber;
	private View mLoginBtn;
	private View.OnClickListener mClick = new View.OnClickListener() {
				
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.login_btn:
				// requestLogin reads these fields, so they are captured from the inputs at the
				// moment of the click.
				phoneNumber = mLoginPhoneNumber.getText().toString();
				password = mLoginPassword.getText().toString();
				requestLogin();
				break;
				
			case R.id.register_button:
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				LoginActivity.this.startActivity(intent);
				break;
			}
		}
	};
	
	/**
	 * Tap state for setUpDebugMenu. lastClickTime marks the first tap of the current run and is
	 * not moved by later taps.
	 */
	private int clickCount = 0;
	private long lastClickTime = 0;


	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		initLoginView();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		
		// A saved token counts as signed in, so the login form is skipped.
		if(Store.getSharedPreferenceString("key_token") != null) {
			initLoginCount();
			Intent intent = new Intent(this, MultiCarListActivity.class);
			startActivity(intent);
			finish();
		}
		
		if(!NetWorkInfo.isAvailable()) {
			WinToast.toast(this, "当前网络不可用");
		} 
		setUpDebugMenu();
		mLoadingDialog = LoadingDialog.getInstance(this);
	}

	private void initLoginCount() {
		Store.saveSharedPreferenceInteger("login_count", Store.getSharedPreferenceInteger("login_count") + 1);
	}

	public void showKeyBoard(final EditText editText) {
		// The 500 ms delay gives the layout time to attach before the keyboard is requested; a
		// view that is not yet laid out can ignore showSoftInput. The request runs on the main
		// thread.
		editText.postDelayed(new Runnable() {
		public void run() {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
			inputManager.showSoftInput(editText, 0);}
		}, 500); 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The lookup runs only while no number is stored, and each resume repeats it until one is.
		if(TextUtils.isEmpty(AgenceApplication.getKefuTel())){
			ApiProfile.getPlatInfo().enqueue(new Callback<Map>() {

				@Override
				public void success(@NonNull Map result) {
					AgenceApplication.setKefuTel((String) result.get("cusphonenum"));
					initKefuTel();
				}

				// A failed lookup is ignored and leaves the hint text as it was.
				@Override
				public void error(ErrorInfo error) {
				}
			});	
		}else {
			initKefuTel();
		}
	}

	private void initKefuTel() {
		mForgetHint.setText("忘记密码？请拨打客服电话:"+AgenceApplication.getKefuTel());
	}

	private void initLoginView() {
		isLoginView = true;
		// setContentView replaces the whole view tree, so every view reference is looked up again.
		// A phoneNumber typed earlier is put back into the field.
		setContentView(R.layout.activity_login_layout);
			mLoginPhoneNumber = (AutoCompleteTextView)findViewById(R.id.login_phone);
			mForgetHint = (TextView)findViewById(R.id.forget_tel_help);
			showKeyBoard(mLoginPhoneNumber);
			List<String> autoStrs = Store.getPhoneNumHint();
			// The dropdown of earlier phone numbers is attached only when Store returns a list.
			if(autoStrs != null) {
				ArrayAdapter<String> phoneAdapter = new ArrayAdapter<String>(this, R.layout.simple_dropdown_item,
						autoStrs);
				mLoginPhoneNumber.setAdapter(phoneAdapter);
			}
			if(!TextUtils.isEmpty(phoneNumber)) {
				mLoginPhoneNumber.setText(phoneNumber);
			}
			mLoginPassword = (AutoCompleteTextView)findViewById(R.id.login_pass);
			mNextBtn = (TextView)findViewById(R.id.login_btn);
			mNextBtn.setOnClickListener(mClick);
			findViewById(R.id.register_button).setOnClickListener(mClick);
		
	}
	/**
	 * 判断字符串是否是数字
	 */
	private boolean isNumber(String str) {
		// Matches one or more digits, optionally followed by one more character and further
		// digits. For example "12" and "12.5" match, while "" and ".5" do not.
		Pattern pattern = Pattern.compile("^[0-9]+(.[0-9]*)?$");
		Matcher match = pattern.matcher(str);
		if (match.matches() == false) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The handler is created with the activity on the main thread, so every case below updates
	 * views on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		
			switch (msg.what) {
			case HANDLER_LOGIN_SUCCESS:
				if(mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				break;
			case HANDLER_AUTO_TIMER:
				// arg1 holds the seconds left. HANDLER_CODE_SUCCESS starts at 60, and each message
				// shows the value and reposts value - 1 one second later. After "0秒" is shown,
				// HANDLER_TIMER_FIN follows, about 60 s from the start.
				int time = msg.arg1;
				mTimeHint.setText(time + "秒");
				if(time > 0) {
					time--;
					mHandler.sendMessageDelayed(mHandler.obtainMessage(HANDLER_AUTO_TIMER, time, 0), 1000);
				} else {
					mHandler.obtainMessage(HANDLER_TIMER_FIN).sendToTarget();
				}
				break;
			case HANDLER_TIMER_FIN:
				mTimeHint.setText("语音验证");
				mTimeHint.setTextColor(getResources().getColor(R.color.main_tab_blue));
				mVoiceCode.setVisibility(View.VISIBLE);
				mTimeHint.setOnClickListener(mClick);
				break;
			case HANDLER_TIMER_STOP:
				mTimeHint.setVisibility(View.INVISIBLE);
				mVoiceCode.setVisibility(View.GONE);
				mHandler.removeMessages(HANDLER_AUTO_TIMER);
				mHandler.removeMessages(HANDLER_TIMER_FIN);
				break;
			case HANDLER_LOGIN_FAIL:
				WinToast.toast(LoginActivity.this, (String) msg.obj);
				if(mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				break;
			
			case HANDLER_VOICE_SUCCESS:
				// Clears any pending countdown or finish message so the timer text is not updated
				// again.
				mHandler.removeCallbacksAndMessages(null);
				mTimeHint.setVisibility(View.INVISIBLE);
				mVoiceCode.setText(R.string.login_voice_send_hint);
				mVoiceCode.setTextColor(getResources().getColor(R.color.main_tab_blue));
				
				break;
	
			case HANDLER_CODE_FAIL:
				mHandler.removeCallbacksAndMessages(null);
				mTimeHint.setText("语音验证");
				mTimeHint.setTextColor(getResources().getColor(R.color.main_tab_blue));
				mTimeHint.setVisibility(View.VISIBLE);
				mTimeHint.setOnClickListener(mClick);
				mVoiceCode.setVisibility(View.VISIBLE);
				mVoiceCode.setTextColor(getResources().getColor(R.color.warm_red));
				mVoiceCode.setText("获取短信验证码失败，请尝试语音验证");
				break;
			case HANDLER_CODE_SUCCESS:
				mHandler.removeCallbacksAndMessages(null);
				mTimeHint.setVisibility(View.VISIBLE);
				mHandler.sendMessage(mHandler.obtainMessage(HANDLER_AUTO_TIMER, 60, 0)); 
				break;
			case HANDLER_VOICE_FAIL:
				mTimeHint.setVisibility(View.INVISIBLE);
				mVoiceCode.setVisibility(View.VISIBLE);
				mVoiceCode.setTextColor(getResources().getColor(R.color.warm_red));
				mVoiceCode.setText("获取语音验证码失败，请尝试用密码登陆");
				VoiceLimit = true;
				break;
			case HANDLER_ACCOUNT_ERROR:
				mTimeHint.setVisibility(View.INVISIBLE);
				mVoiceCode.setVisibility(View.VISIBLE);
				mVoiceCode.setText("账号异常，请联系客服：400-000-0000");
				break;
			case HANDLER_ERROR:
				mTimeHint.setVisibility(View.INVISIBLE);
				mVoiceCode.setVisibility(View.VISIBLE);
				// A null or empty message falls back to the timeout text.
				if(TextUtils.isEmpty((String)msg.obj)) {
					mVoiceCode.setText("请求超时");
				}else {
					mVoiceCode.setText((String)msg.obj);
				}
				break;
			}
		}
		
	};

	private void requestLogin() {
		showLoading();
		
		// The loading dialog is dismissed first on both success and error, before any toast or
		// navigation.
		ApiProfile.login(phoneNumber, password).enqueue(new Callback<HttpResultModel>() {

			@Override
			public void success(@NonNull HttpResultModel result) {
				dismissLoading();
				// The car list opens right away, without waiting for the profile request started
				// below.
				if(result.isSuccess()) {
					Store.saveCookie(result.accesstoken);
					Store.addPhoneHint(phoneNumber);
					// The signed-in dealer's profile, which the other screens read through
					// AgenceApplication.loadCurrentCustomer.
					ApiProfile.getUserInfo().enqueue(new CommonCallback<User>() {
						@Override
						public void success(@NonNull User user) {
							AgenceApplication.saveCurrentCustomer(user);
						}
					});
					Intent intent = new Intent(LoginActivity.this, MultiCarListActivity.class);
					startActivity(intent);
					finish();
				}else {
					WinToast.toast(LoginActivity.this,result.getReason());
				}
			}

			@Override
			public void error(ErrorInfo error) {
				dismissLoading();
				WinToast.toast(LoginActivity.this,error.getMessage());
			}
			
		});
	}

	public static boolean isMobileNum(String num) {
		// Accepts exactly eleven characters: "1", one character from the class [3,4,5,7,8], then
		// nine digits. For example "13812345678" matches and "12812345678" does not.
		Pattern p = Pattern.compile("^(1[3,4,5,7,8][0-9])\\d{8}$");
		Matcher m = p.matcher(num);
		return m.matches();
	}
	
	private void setUpDebugMenu() {
		TextView debugMenu = (TextView)findViewById(R.id.debug_menu);
		debugMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Log.v("tinglog", "onclick");
				long nowClickTime = System.currentTimeMillis();
				if (clickCount == 0) {
					clickCount = 1;
					lastClickTime = nowClickTime;
				} else {
					// Counting starts at the first tap. With taps 2 to 5 inside 5000 ms of it,
					// clickCount rises to 5, and a sixth tap in that window opens the debug
					// screen. A tap after the window only resets the count and does not start a
					// new run.
					if ((nowClickTime - lastClickTime) > 5000) {
						clickCount = 0;
						lastClickTime = 0;
					} else {
						if (clickCount >= 5) {
							clickCount = 0;
							lastClickTime = 0;
							Intent intent = getIntent();
							// The intent that started this activity is reused, with its extras,
							// and only its target class is changed.
							intent.setClass(LoginActivity.this, DebugMenuActivity.class);
							startActivity(intent);
						} else {
							clickCount++;
						}
					}
				}
			}
		});
	}
	
	
	@Override
	public void onBackPressed() {
		if(!isLoginView) {
			initLoginView();
		} else {
			// The process exits 50 ms after the back press.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					System.exit(0);
				}
			}, 50);
		}
	}
	
	@Override
	public void onDestroy() {
		// The dialog is dismissed while the activity window still exists, before super.onDestroy,
		// so it does not outlive its window.
		if(mLoadingDialog != null) mLoadingDialog.dismiss();
		super.onDestroy();
	}

}
