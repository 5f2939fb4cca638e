/*
 * A price filter panel offering three ways to pick a range: a grid of preset tags, a slider, and
 * two fields for a typed minimum and maximum. Slider changes and other messages reach
 * mSelectionChangeHandler, which clears the competing control and updates the shown range label.
 * The typed fields rebuild their own label on every edit. On confirm, goFinish checks the typed
 * range and sends the chosen ArrayValueMetaData to the handler set through setHandler.
 */
package com.nortevia.carbase.widget.price;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import carbase.nortevia.widget.FlowGridView;
import carbase.nortevia.widget.WinToast;

import com.nortevia.carbase.Const.CarConsts;
import com.nortevia.carbase.model.ArrayValueMetaData;
import com.nortevia.carbase.model.PriceMetaDataList;
import com.zendavel.carbase.R;

public class PriceSelectWidget extends LinearLayout {
	private Context mContext;

	/**
	 * Values for setType. Any other value leaves the visibility of the three layouts unchanged.
	 */
	public static final int ONLY_EDIT = 1;
	public static final int ONLY_SEEKBAR = 2;
	private LinearLayout layoutTag;
	private LinearLayout layoutSeekBar;
	private LinearLayout layoutEdit;
	private Double editPriceMin;
	private Double editPriceMax;
	private String label;
	private final TextView editPriceRange;

	/**
	 * Message 1 is what the price slider sends, so it clears the tag grid and shows the slider's
	 * label. Message 0 clears the slider and shows the unlimited label.
	 */
	private Handler mSelectionChangeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mRangeSeekBar.clearSelection();
				mPriceRangeText.setText("不限");
				break;
			case 1:
				mTagGroupViewAdapter.clearSelection();
				mPriceRangeText.setText(mRangeSeekBar.getSelection().label);
				break;

			default:
				break;
			}
		}

	};
	/**
	 * Receives the final result in goFinish. While it is null, confirm does nothing beyond the
	 * range check.
	 */
	private Handler mHandler;

	private RangeSelectView mRangeSeekBar;
	private TagGridViewAdapter mTagGroupViewAdapter;
	private Button mFinishBtn;

	private TextView mPriceRangeText;

	public PriceSelectWidget(Context context) {
		super(context);
		mContext = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.price_filter_layout, this);

		mFinishBtn = (Button) rootView.findViewById(R.id.confirm_btn);
		mFinishBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goFinish();

			}
		});
		FlowGridView tagGroupView = (FlowGridView) rootView.findViewById(R.id.price_group);
		layoutTag = (LinearLayout) rootView.findViewById(R.id.price_tag_layout);
		layoutSeekBar = (LinearLayout) rootView.findViewById(R.id.price_seekbar_layout);
		layoutEdit = (LinearLayout) rootView.findViewById(R.id.price_edit_layout);

		// 初始化 手动输入价格组
		final EditText editMin = (EditText) rootView.findViewById(R.id.price_edit_min);
		// 监听editMin输入框输入的值
		editMin.addTextChangedListener(new TextWatcher() {
			private CharSequence temp; // 控制输入框字数
			private int selectionStart;
			private int selectionEnd;
			private boolean isEdit = true;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// 控制输入框字数
				selectionStart = editMin.getSelectionStart();
				selectionEnd = editMin.getSelectionEnd();
				// When the text held in temp is longer than 5 characters, the character just
				// before the cursor is deleted and the cursor is put back at its old index.
				if (temp.length() > 5) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					editMin.setText(s);
					editMin.setSelection(tempSelection);
				}

				try {
					// Text that is not a number, including an empty field, leaves the minimum
					// null, which setEditPriceRange treats as an open end.
					editPriceMin = Double.valueOf(s.toString());
				} catch (NumberFormatException e) {
					editPriceMin = null;
				}
				setEditPriceRange();
			}
		});

		// 初始化 手动输入价格组
		final EditText editMax = (EditText) rootView.findViewById(R.id.price_edit_max);
		// 监听editMax输入框输入的值
		editMax.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			private boolean isEdit = true;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 控制输入框字数
				selectionStart = editMax.getSelectionStart();
				selectionEnd = editMax.getSelectionEnd();
				// Same length limit as the minimum field, applied to the maximum.
				if (temp.length() > 5) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					editMax.setText(s);
					editMax.setSelection(tempSelection);
				}

				try {
					editPriceMax = Double.valueOf(s.toString());
				} catch (NumberFormatException e) {
					editPriceMax = null;
				}
				setEditPriceRange();
			}
		});

		editPriceRange = (TextView) rootView.findViewById(R.id.price_edit_range);
		layoutEdit = (LinearLayout) rootView.findViewById(R.id.price_edit_layout);

		// Four preset tags per row, laid out as a grid.
		tagGroupView.setNumColumns(4);
		tagGroupView.setIsGridView(true);

		// Preset ranges come from the static PriceMetaDataList.mDataList. The tags and the slider
		// share one selection handler, so each can clear the other.
		mTagGroupViewAdapter = new TagGridViewAdapter(context, PriceMetaDataList.mDataList);
		mTagGroupViewAdapter.setSelectionChangeHandler(mSelectionChangeHandler);
		tagGroupView.setAdapter(mTagGroupViewAdapter);

		mRangeSeekBar = new RangeSelectView(context, RangeSelectView.PRICE);
		mRangeSeekBar.setSelectionChangeHandler(mSelectionChangeHandler);
		LinearLayout rangeSeekBarContainer = (LinearLayout) rootView.findViewById(R.id.range_seekbar_container);
		rangeSeekBarContainer.addView(mRangeSeekBar);

		mPriceRangeText = (TextView) findViewById(R.id.price_range);
	}

	/**
	 * Double values print with a decimal. With min 5 and no max, the label is "5.0" plus the
	 * above-suffix. With both set, it reads "5.0万元~10.0万元". With neither set, it is the unlimited
	 * text.
	 */
	public void setEditPriceRange() {
		if (editPriceMin == null && editPriceMax == null) {
			label = "不限";
		} else if (editPriceMax == null) {
			label = editPriceMin + "万元以上";
		} else if (editPriceMin == null) {
			label = editPriceMax + "万元以下";
		} else {
			label = editPriceMin + "万元" + "~" + editPriceMax + "万元";
		}
		editPriceRange.setText(label);
	}

	public ArrayValueMetaData getSelectedPriceRange() {
		return mTagGroupViewAdapter.getSelectedTag();
	}

	/**
	 * Only the two mode constants change visibility, and both hide the tag grid.
	 */
	public void setType(int type) {
		switch (type) {
		case ONLY_EDIT:
			layoutEdit.setVisibility(VISIBLE);
			layoutSeekBar.setVisibility(GONE);
			layoutTag.setVisibility(GONE);
			break;
		case ONLY_SEEKBAR:
			layoutEdit.setVisibility(GONE);
			layoutSeekBar.setVisibility(VISIBLE);
			layoutTag.setVisibility(GONE);
			break;
		default:
			break;
		}
	}

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	/**
	 * An unset bound is sent as "0", so a typed max with no min gives {"0", max}. The label is
	 * whatever setEditPriceRange last built, which is null before any edit.
	 */
	public ArrayValueMetaData getEditValue() {
		return new ArrayValueMetaData(new String[] { editPriceMin == null ? "0" : String.valueOf(editPriceMin), editPriceMax == null ? "0" : String.valueOf(editPriceMax) }, label);
	}

	private void goFinish() {
		// Only a fully typed range whose max is below its min is rejected, with a toast naming the
		// min. Equal values pass.
		if (editPriceMin != null && editPriceMax != null && editPriceMax < editPriceMin) {
			WinToast.toast(mContext, "输入数字要大于" + editPriceMin);
		} else if (mHandler != null) {
			// A selected tag comes first, and the slider is used only if no tag is chosen. When
			// the edit layout is shown, the typed range replaces both. The result goes out as
			// message MSG_PRICE.
			ArrayValueMetaData data = getSelectedPriceRange();
			// A chosen tag is kept unless the edit layout is visible. With no tag and the slider
			// visible, the slider wins even if the edit layout is also visible. If neither branch
			// applies and no tag is chosen, null is sent.
			if (data == null && layoutSeekBar.getVisibility() == View.VISIBLE) {
				data = mRangeSeekBar.getSelection();
			} else if (layoutEdit.getVisibility() == View.VISIBLE) {
				data = getEditValue();
			}
			mHandler.sendMessage(mHandler.obtainMessage(CarConsts.MSG_PRICE, data));
		}
 
	}
}
