/*
 * Lets the server address be viewed and edited. The field starts with the address now in use, and
 * saving writes the trimmed text to the preference that Api.getBaseUrl reads, or removes that
 * preference when the text is blank. The label is refreshed from getBaseUrl after each save, so it
 * shows the address the next call will use.
 */
package com.zendavel.agency.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import carbase.nortevia.widget.WinToast;

import com.nortevia.carbase.activity.ActionbarUtil;
import com.nortevia.carbase.activity.BaseActivity;
import com.zendavel.agency.R;
import com.zendavel.agency.Store;
import com.zendavel.agency.connection.Api;

/**
 * Shows the server address the app calls and lets it be changed; saving an empty field goes back
 * to the built-in address.
 */
public class DebugMenuActivity extends BaseActivity {
    private TextView mCurrentAddress;
    private EditText mAddressInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_menu_layout);
        ActionbarUtil.setTitle(this, "调试菜单");
        ActionbarUtil.setButtonRightText(this, "");
        mCurrentAddress = (TextView) findViewById(R.id.current_address);
        mAddressInput = (EditText) findViewById(R.id.address_input);
        mAddressInput.setText(Api.getBaseUrl());
        showAddress();
        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that a field of spaces alone counts as empty and falls back to the
                // built-in address.
                String address = mAddressInput.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    Store.removeSharedPreferenceValue(Api.KEY_BASE_URL);
                } else {
                    Store.saveSharedPreferenceString(Api.KEY_BASE_URL, address);
                }
                showAddress();
                WinToast.toast(mContext, "已保存");
            }
        });
    }

    private void showAddress() {
        // Reads through getBaseUrl rather than the field, so after a blank save it shows the
        // built-in address.
        mCurrentAddress.setText("服务器地址: " + Api.getBaseUrl());
    }
}
