package com.nortevia.carbase.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import carbase.nortevia.carbasedata.model.User;
import carbase.nortevia.widget.LoadingDialog;

import com.zendavel.agency.AgenceApplication;

/**
 * Base of every screen: the custom action bar (ActionbarUtil, standard type until the screen
 * chooses another), one loading dialog per screen and the signed-in dealer's profile.
 */
public class BaseActivity extends AppCompatActivity {
    protected Activity mContext;
    protected String tag = getClass().getSimpleName();
    protected User mProfile;
    public LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // Read before super.onCreate, so anything restored there can already see the profile.
        mProfile = AgenceApplication.loadCurrentCustomer();
        super.onCreate(savedInstanceState);
        // One dialog per screen; getInstance keys it by this activity.
        mLoadingDialog = LoadingDialog.getInstance(this);
        ActionbarUtil.init(this, ActionbarUtil.STANDARD);
    }

    protected void showLoading() {
        mLoadingDialog.show();
    }

    protected void dismissLoading() {
        // Checked first, so this also does nothing when onDestroy runs after the spinner has
        // closed.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before the activity goes, so the dialog doesn't outlive its window.
        dismissLoading();
        super.onDestroy();
    }
}
