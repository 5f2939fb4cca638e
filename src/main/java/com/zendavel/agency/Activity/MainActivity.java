package com.zendavel.agency.Activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.User;

import com.nortevia.carbase.activity.ActionbarUtil;
import com.nortevia.carbase.activity.BaseActivity;
import com.umeng.update.UmengUpdateAgent;
import com.zendavel.agency.R;
import com.zendavel.agency.model.ImageUrlModel;
import com.nortevia.carbase.widget.DialogUtil;
import com.zendavel.agency.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Trading centre screen. On creation it checks for app updates, sets up an action bar of type MY_STORE
 * with the title, and initialises DialogUtil. The profile and view fields are declared here but
 * never assigned in this class.
 */
public class MainActivity extends BaseActivity {
	/**交易中心*/
	private final String title = "交易中心";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmengUpdateAgent.update(this);//友盟版本更新检查
		setContentView(R.layout.activity_main_layout);
		ActionbarUtil.init(this, ActionbarUtil.MY_STORE);
		ActionbarUtil.setTitle(this, title);
		ActionbarUtil.setType(this, ActionbarUtil.MY_STORE);//设置actionbar类型
		DialogUtil.init(this);
	}
	private User mProfile;
	private RoundImageView mProfileAvaterImageView;
	private TextView mUserNameTextView,mStoreTimeTextView,leftMoneyAmount,bankCardCount,mInsellTextView,mDealTextView,mOffTextView,mKefuTextView,mTotalTextView;
	private LinearLayout bankCardLayout,leftMoneyLayout;

	/**图片URL的列表*/
	private List<ImageUrlModel> mListImage  = new ArrayList<ImageUrlModel>();
	
}
