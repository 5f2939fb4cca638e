/*
 * Shows the settings screen: account labels, an app update check, a feedback link, logout and a
 * hidden debug menu. onCreate fills the account labels from the cached customer, wires one shared
 * click listener and registers an Umeng update listener before starting an update check. Each
 * onResume fetches the profile again, caches it and refreshes the labels. The update callback and
 * the click listener share hasNewVersion and isOnActive: the callback records what the last check
 * found, and a click on the update row acts on it. onDestroy clears the update listener that
 * onCreate registered.
 */
package com.zendavel.agency.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.User;

import com.jalsaria.network.ErrorInfo;
import com.jalsaria.network.internal.Callback;
import com.nortevia.carbase.activity.ActionbarUtil;
import com.nortevia.carbase.activity.BaseActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.zendavel.agency.AgenceApplication;
import com.zendavel.agency.R;
import com.zendavel.agency.Store;
import com.zendavel.agency.connection.Api.ApiProfile;
import carbase.nortevia.widget.WinToast;

public class SettingActivity extends BaseActivity {

    private TextView mCheckUpdate;
    private TextView mUserInfo;
    private TextView mUserName;
    private TextView mUserOpinion;
    private TextView mAboutUs;
    private TextView mLogoutText;
    private ProgressBar mCheckUpdateProgressbar;
    private RelativeLayout mCheckUpdateLayout;
    /**
     * Result of the last update check: 0 before any result or when no update exists, 1 when a
     * newer version is available, -1 after a failed check. The update row click acts only on 1 or
     * -1.
     */
    private int hasNewVersion = 0;
    /**
     * Stays false until the user taps the update row, so the automatic check started in onCreate
     * never shows the wifi or failure toasts.
     */
    private boolean isOnActive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        ActionbarUtil.init(this, ActionbarUtil.WEBVIEW);
        ActionbarUtil.setTitle(this, "设置");
        mCheckUpdate = (TextView) findViewById(R.id.check_update);
        mUserInfo = (TextView) findViewById(R.id.user_info);
        mUserName = (TextView) findViewById(R.id.user_name);
        mCheckUpdate.setText("版本号：" + AgenceApplication.getVersionInfo()[1]);

        mUserOpinion = (TextView) findViewById(R.id.user_opinion);
        mAboutUs = (TextView) findViewById(R.id.about_us);
        mLogoutText = (TextView) findViewById(R.id.logout_btn);
        // Each label is filled only when a customer is cached, so without a login the labels keep
        // their layout text.
        if (AgenceApplication.loadCurrentCustomer() != null) {
            mUserInfo.setText("账号：" + AgenceApplication.loadCurrentCustomer().getTelephone());
        }
        if (AgenceApplication.loadCurrentCustomer() != null) {
            mUserName.setText("公司名称：" + AgenceApplication.loadCurrentCustomer().getName());
        }

        mLogoutText.setText("退出登录");

        mCheckUpdateProgressbar = (ProgressBar) findViewById(R.id.check_update_progressbar);
        mCheckUpdateLayout = (RelativeLayout) this.findViewById(R.id.check_update_layout);

        mCheckUpdateLayout.setOnClickListener(mClick);
        mUserOpinion.setOnClickListener(mClick);
        mAboutUs.setOnClickListener(mClick);
        mLogoutText.setOnClickListener(mClick);


        // The listener is registered before update() is called, so the result of the first check
        // reaches this callback.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener(){
            public void onUpdateReturned(final int updateStatus, UpdateResponse updateInfo) {
                // The progress bar is hidden on every status; the click listener treats a hidden
                // bar as meaning no check is running.
                mCheckUpdateProgressbar.setVisibility(View.GONE);
                switch (updateStatus) {
                    case 0: // has update
                        mCheckUpdate.setTextColor(Color.RED);
                        mCheckUpdate.setText("有新版本");
                        findViewById(R.id.arrow_right).setVisibility(View.VISIBLE);
                        hasNewVersion = 1;
                        break;
                    case 1: // has no update
                        findViewById(R.id.arrow_right).setVisibility(View.GONE);
                        try {
                            mCheckUpdate.setTextColor(Color.BLACK);
                            mCheckUpdate.setText("无新版本(" + AgenceApplication.getVersionInfo()[1] + ")");
                        } catch (Exception e) {

                        }
                        break;
                    case 2: // none wifi
                        // Status 2 changes no label and leaves hasNewVersion unchanged, so a later
                        // tap does nothing unless an earlier check set it to 1 or -1.
                        if (isOnActive) {
                            WinToast.toast(mContext, "为了节省您的流量，请在wifi下更新");
                        }
                        break;
                    default:
                        if (isOnActive) {
                            WinToast.makeText(SettingActivity.this, "或许更新失败，请检查网络连接").show();
                        }
                        mCheckUpdate.setTextColor(Color.BLACK);
                        mCheckUpdate.setText("检查更新");
                        findViewById(R.id.arrow_right).setVisibility(View.VISIBLE);
                        // Setting -1 makes the next tap on the update row run an ordinary update
                        // check again.
                        hasNewVersion = -1;
                }
            }
        });
        UmengUpdateAgent.update(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the global listener so that a later update result cannot reach this destroyed
        // activity's views.
        UmengUpdateAgent.setUpdateListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the labels pick up profile changes made on other screens. On
        // error the labels keep the cached values.
        ApiProfile.getUserInfo().enqueue(new Callback<User>() {
            @Override
            public void success(@NonNull User result) {
                AgenceApplication.saveCurrentCustomer(result);
                // Checks the cache again after saving, so the labels are set from the fresh result
                // only when the save leaves a customer cached.
                if (AgenceApplication.loadCurrentCustomer() != null) {
                    mUserInfo.setText("账号：" + result.getTelephone());
                }
                if (AgenceApplication.loadCurrentCustomer() != null) {
                    mUserName.setText("公司名称：" + result.getName());
                }
            }

            @Override
            public void error(ErrorInfo error) {

            }
        });
        // Called on every resume; it replaces the listener, but the tap counter fields persist
        // across resumes.
        setUpDebugMenu();

    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        @TargetApi(11)
        public void onClick(View v) {
            // The update row responds only while no check is in progress. A tap then forces the
            // update dialog when a new version is known, retries after a failure, and does nothing
            // when the state is 0.
            if ((mCheckUpdateProgressbar.getVisibility() == View.GONE)
                    && (v == mCheckUpdateLayout)) {
                isOnActive = true;
                if(hasNewVersion == 1) {
                    UmengUpdateAgent.forceUpdate(SettingActivity.this);
                } else if(hasNewVersion == -1) {
                    UmengUpdateAgent.update(SettingActivity.this);
                }
            } else if (v == mUserOpinion){
                Intent intent = new Intent(SettingActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.URL, "https://jinshuju.net/f/ZWCDki");
                intent.putExtra(WebActivity.TITLE, "用户反馈");
                startActivity(intent);
            } else if (v == mLogoutText) {
                // Clears the stored token and profile and the in-memory customer before opening
                // login. finish() removes this screen, so going back cannot return to it.
                Store.removeSharedPreferenceValue("key_token");
                Store.removeSharedPreferenceValue("user_profile");
                AgenceApplication.saveCurrentCustomer(null);
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    /**
     * Counts taps on the debug label. lastClickTime is the time of the first tap in the current
     * sequence, not of the latest tap.
     */
    private int clickCount = 0;
    private long lastClickTime = 0;
    private TextView debugMenu;
    private PopupWindow debugMenuWindow;

    private void setUpDebugMenu() {
        debugMenu = (TextView) findViewById(R.id.debug_menu);
        debugMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long nowClickTime = System.currentTimeMillis();
                // Sequence rule: the first tap sets the count to 1 and records the time. Taps
                // within 5 seconds of that first tap add one each. A tap made while the count is
                // already 5 opens the debug menu, so it takes six taps, e.g. at 0, 1, 2, 3, 4 and
                // 4.5 s. A tap more than 5 s after the first resets the count and is not counted
                // itself.
                if (clickCount == 0) {
                    clickCount ++;
                    lastClickTime = nowClickTime;
                } else if (nowClickTime - lastClickTime > 5 * 1000) {
                    clickCount = 0;
                    lastClickTime = 0;
                } else  if (clickCount >= 5) {
                    clickCount = 0;
                    lastClickTime = 0;
                    // Reuses this activity's own intent, retargeted at the debug screen, so any
                    // extras it carries go along.
                    Intent intent = getIntent();
                    intent.setClass(SettingActivity.this, DebugMenuActivity.class);
                    startActivity(intent);
                } else {
                    clickCount ++;
                }
            }
        });
    }
}
