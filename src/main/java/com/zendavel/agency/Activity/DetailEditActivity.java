/*
 * Lets the user edit a car's details, received through the launching intent, and dictate text by
 * voice into the description field. onCreate fills the fields from the car and wires the touch
 * handlers. Pressing the voice button creates the recognizer and its volume popup on first use,
 * then starts listening; releasing the button stops it. While listening, an activity-wide touch
 * hook also stops dictation on any release. Recognizer callbacks show the popup, swap volume
 * images, append text and close the popup. A validation method checks the required fields and
 * warns when one is empty.
 */
package com.zendavel.agency.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import carbase.nortevia.carbasedata.model.CarModel;

import com.nortevia.carbase.activity.ActionbarUtil;
import com.nortevia.carbase.activity.BaseActivity;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.zendavel.agency.R;
import com.zendavel.agency.utils.JsonParser;
import com.zendavel.agency.utils.ViewUtils;
import com.nortevia.carbase.widget.DialogUtil;
import carbase.nortevia.widget.WinToast;

import java.util.HashMap;

public class DetailEditActivity extends BaseActivity {

    final String title = "编辑车辆信息";

    /**
     * Filled from the "car_detail" extra in onCreate; initData reads every field from it, so it
     * must be set before initData runs.
     */
    private CarModel car;

    private TextView carBrandTextView;//品牌
    private TextView carColorTextView;//颜色
    private EditText carPriceTextView;//供货价
    private EditText carSalePriceTextView;//建议售价
    private EditText carNumberTextView;//数量限制
    private EditText carDetailTextView;//说明
    private ImageView voiceButton;

    private HashMap<String, Object> param;
    private View blankView;

    private Fragment mCarListFragment;

    FragmentTransaction ft;
    private ImageView volumnImageView;

    /**
     * Set by ACTION_MOVE on the description field and cleared by a runnable posted 300 ms after
     * each ACTION_DOWN.
     */
    boolean lockMotion = false;

    /**
     * Callback that dispatchTouchEvent hands every touch event to before normal dispatch; it is
     * installed only while dictation runs and is cleared in stopListener.
     */
    public interface MyTouchListener {
        public void onTouchEvent(MotionEvent event);
    }

    public MyTouchListener onTouchListener;

    /**
     * Stays null until initVoice runs on the first voice-button press, which is why the show and
     * dismiss calls are null-guarded.
     */
    PopupWindow popupWindow;

    /**
     * Created lazily by initVoice; a null value makes startVoiceListener and stopListener do
     * nothing.
     */
    SpeechRecognizer mIat;//语音识别


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_detail_layout);
        ActionbarUtil.init(this, ActionbarUtil.WEBVIEW);
        ActionbarUtil.setTitle(this, "车辆详情");
        // The extra is read only when present; otherwise car stays null while initData still
        // dereferences it.
        if (getIntent().getSerializableExtra("car_detail") != null) {
            car = (CarModel) getIntent().getSerializableExtra("car_detail");
        }
        carBrandTextView = (TextView) findViewById(R.id.car_brand_name);
        carColorTextView = (TextView) findViewById(R.id.car_color);
        carPriceTextView = (EditText) findViewById(R.id.car_price);
        carSalePriceTextView = (EditText) findViewById(R.id.sale_car_price);
        carNumberTextView = (EditText) findViewById(R.id.car_number);
        carDetailTextView = (EditText) findViewById(R.id.car_detail_description);
        blankView = findViewById(R.id.post_blank);

        voiceButton = (ImageView) findViewById(R.id.post_voice);//语音输入
        // Fields are filled before the listeners are attached; attaching listeners does not need
        // the recognizer, which is built later.
        initData();
        initVoiceListener();
        initEditListener();
        // The speech utility has to exist before SpeechRecognizer.createRecognizer, which only
        // happens on the first voice press after onCreate; failures here are only printed.
        try {
            //AppID
            SpeechUtility.createUtility(mContext, "appid=YOUR_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void initData() {
        carBrandTextView.setText(car.getTitle());
        carColorTextView.setText(car.getColor());
        carPriceTextView.setText(car.getPrice() + "");
        carSalePriceTextView.setText(car.getReferencePrice() + "");
        carNumberTextView.setText(car.getLimit_number() + "");
        carDetailTextView.setText(car.getDescription());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //处理edittext事件处理
    private void initEditListener() {
        carDetailTextView.setOnTouchListener(new View.OnTouchListener() {

            // Created when initEditListener runs from onCreate, so posted runnables execute on the
            // UI thread.
            public Handler mHandler = new Handler();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // lockMotion records that the finger moved after touching the description field.
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    lockMotion = true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press shows the blank view; an ACTION_OUTSIDE event hides the soft
                    // keyboard and the blank view again.
                    blankView.setVisibility(View.VISIBLE);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (lockMotion) {
                                lockMotion = false;
                            }
                        }
                    };
                    // A delay of 300 ms after the press resets lockMotion, so the next touch
                    // starts unlocked.
                    mHandler.postDelayed(runnable, 300);
                } else if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    blankView.setVisibility(View.GONE);
                }
                // Returning false leaves the event to the EditText, so focus, cursor placement and
                // scrolling still work.
                return false;
            }
        });
    }

    //初始化语音
    private void initVoice() {
        //创建SpeechRecognizer对象
        if (mContext != null) {
            // Passes no init listener, then sets dictation parameters for Mandarin Chinese.
            mIat = SpeechRecognizer.createRecognizer(mContext, null);
            //听写参数设置
            mIat.setParameter("domain", "iat");
            mIat.setParameter("language", "zh_cn");
            mIat.setParameter("accent", "mandarin ");
            View volumnView = LayoutInflater.from(mContext).inflate(R.layout.volumn_show, null);
            // The popup is square, ViewUtils.getPixels(140, mContext) on each side, and is only
            // shown later in onBeginOfSpeech.
            popupWindow = new PopupWindow(volumnView, ViewUtils.getPixels(140, mContext), ViewUtils.getPixels(140, mContext));
            volumnImageView = (ImageView) volumnView.findViewById(R.id.id_volumn);
        }

    }

    public void setOnTouchListener(MyTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any child view sees the event, so a release anywhere on screen reaches the
        // hook installed by startVoiceListener.
        if (onTouchListener != null) {
            onTouchListener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    //语言输入按钮事件
    private void initVoiceListener() {
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        // Exceptions from setup are only printed; if mIat is still null,
                        // startVoiceListener does nothing.
                        if (mIat == null) {
                            initVoice();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startVoiceListener();
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    stopListener();
                }
                // Returning false means the button does not consume the press; the activity-wide
                // hook catches a release that the button itself may not receive.
                return false;
            }
        });
    }

    /**
     * 开始语音输入
     */
    private void startVoiceListener() {
        if (null != mIat) {
            //开始监听
            int ret = mIat.startListening(mRecoListener);
            // A nonzero return code means the session did not start; the code is shown in a toast,
            // and the hook below is installed anyway.
            if (ret != 0) {
                Toast.makeText(mContext, "听写失败,错误码：" + ret, Toast.LENGTH_LONG).show();
            }
            // The hook stops dictation on an ACTION_UP only while the recognizer is listening and
            // the popup is visible, so releases in other states are ignored.
            setOnTouchListener(new MyTouchListener() {
                @Override
                public void onTouchEvent(MotionEvent event) {
                    if (mIat.isListening() && popupWindow != null && popupWindow.isShowing()) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            stopListener();
                        }
                    }

                }
            });
        }
    }

    /**
     * 停止语音输入
     */
    private void stopListener() {
        // Each step checks its own state, so calling this twice, or after onError, is harmless;
        // clearing the hook ends activity-wide tracking.
        if (null != mIat) {
            Log.e("volume:", "按了一下 stop");
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (mIat.isListening()) {
                mIat.stopListening();
            }
            setOnTouchListener(null);
        }
    }

    //语音监听器
    private RecognizerListener mRecoListener = new RecognizerListener() {
        //听写结果回调接口；
        //完整的识别内容是多次结果的累加；
        //isLast等于true时会话结束。
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each partial result is parsed from its JSON string and appended, so the full
            // dictation builds up across callbacks; the cursor is then moved to the end.
            String text = JsonParser.parseIatResult(results.getResultString());
            Log.e("Result:", text);
            carDetailTextView.setText(carDetailTextView.getText().toString() + text);
            carDetailTextView.setSelection(carDetailTextView.getText().toString().length());
            // isLast marks the end of the session, so the popup closes only after the final result
            // arrives.
            if (isLast) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }

        @Override
        public void onBeginOfSpeech() {
            // The popup is not shown if the activity is finishing; it is centered and shifted 200
            // px up by the y offset.
            if (!isFinishing()) {
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, -200);
            }
        }

        //volume音量值
        @Override
        public void onVolumeChanged(int volume) {
            Log.e("volume:", "volume: " + volume);
            // Volume maps to five images in steps of six: 0–5, 6–11, 12–17, 18–23 and 24 or more.
            // For example, 15 fails the checks for 6 and 12 but passes the one for 18, so volumn2
            // is shown.
            if (volume < 6) {
                volumnImageView.setImageResource(R.drawable.volumn0);
            } else if (volume < 12) {
                volumnImageView.setImageResource(R.drawable.volumn1);

            } else if (volume < 18) {
                volumnImageView.setImageResource(R.drawable.volumn2);

            } else if (volume < 24) {
                volumnImageView.setImageResource(R.drawable.volumn3);

            } else {
                volumnImageView.setImageResource(R.drawable.volumn4);

            }
        }

        //会话发生错误回调接口
        @Override
        public void onError(SpeechError error) {
            // The returned description is discarded; the lines below log the description and code
            // separately.
            error.getPlainDescription(true); //获取错误码描述
            Log.e("volume:", "error: " + error.getErrorDescription());
            Log.e("volume:", "error: " + error.getErrorCode());
            // On error the session stops, the popup closes and the error description is shown to
            // the user.
            if (mIat.isListening()) {
                mIat.stopListening();
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            WinToast.toast(mContext, error.getErrorDescription());

        }

        @Override
        public void onEndOfSpeech() {
        }



        //扩展用接口
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request code, using the tag from BaseActivity; no result is read from
        // data.
        Log.i(tag, "requestCode:" + requestCode);
    }


    /**
     * Brand, color, price, sale price and quantity are all required, while the description is
     * optional. Every field is checked rather than stopping at the first empty one, so isFinished
     * ends false if any required field is blank.
     */
    private void collectDataAndPost() {
        boolean isFinished = true;
        // 品牌
        if (TextUtils.isEmpty(carBrandTextView.getText())) {
            isFinished = false;
        }
        if (TextUtils.isEmpty(carColorTextView.getText())) {
            isFinished = false;
        }
        if (TextUtils.isEmpty(carPriceTextView.getText())) {
            isFinished = false;
        }
        if (TextUtils.isEmpty(carSalePriceTextView.getText())) {
            isFinished = false;
        }
        if (TextUtils.isEmpty(carNumberTextView.getText())) {
            isFinished = false;
        }

        if (!isFinished) {
            Dialog dialog = DialogUtil.getWarnDialog(mContext, getString(R.string.car_post_unfill));
            // Setting cancelable to false means the back key cannot dismiss the warning.
            dialog.setCancelable(false);
            dialog.show();
        }

    }


}
