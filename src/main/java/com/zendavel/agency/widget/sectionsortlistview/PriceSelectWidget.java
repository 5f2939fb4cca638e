/*
 * A price filter panel that offers three ways to pick a price range: preset tags in a four-column
 * grid, a range seek bar, or two typed bounds. Tag and seek-bar selections report to one internal
 * handler that clears the other input, so only one of them stays selected. Each edit in the two
 * boxes is parsed into a nullable bound and rebuilds a text label. The confirm button picks one
 * result based on which layouts are visible and posts it to the handler passed to setHandler.
 */
package com.zendavel.agency.widget.sectionsortlistview;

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

import com.nortevia.carbase.Const.CarConsts;
import com.zendavel.agency.R;
import com.zendavel.agency.model.ArrayValueMetaData;
import com.zendavel.agency.model.PriceMetaDataList;
import carbase.nortevia.widget.FlowGridView;
import com.zendavel.agency.widget.RangeSelectView;
import com.zendavel.agency.widget.TagGridViewAdapter;
import carbase.nortevia.widget.WinToast;

public class PriceSelectWidget extends LinearLayout {
    public final static int ONLY_EDIT = 1;
    public final static int ONLY_SEEKBAR = 2;
    private Context mContext;
    private Button mFinishBtn;
    private TextView mPriceRangeText;
    private RangeSelectView mRangeSeekBar;
    private TagGridViewAdapter mTagGroupViewAdapter;
    /**
     * Typed lower bound; null when the box is empty or its text does not parse as a number.
     */
    private Double editPriceMin;
    private Double editPriceMax;
    private final TextView editPriceRange;
    private LinearLayout layoutTag;
    private LinearLayout layoutSeekBar;
    private LinearLayout layoutEdit;
    /**
     * Last label built by setEditPriceRange; stays null until either edit box first changes.
     */
    private String label;
    /**
     * Receiver of the final price message; goFinish sends nothing while it is null.
     */
    private Handler mHandler;

    public PriceSelectWidget(Context context) {
        super(context);
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.price_filter_layout, this);
        mFinishBtn = (Button) rootView.findViewById(R.id.confirm_btn);
        mFinishBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                goFinish();
            }
        });

        FlowGridView tagGroupView = (FlowGridView) rootView.findViewById(R.id.price_group);
        layoutTag= (LinearLayout) rootView.findViewById(R.id.price_tag_layout);
        layoutSeekBar = (LinearLayout) rootView.findViewById(R.id.price_seekbar_layout);
        layoutEdit = (LinearLayout) rootView.findViewById(R.id.price_edit_layout);

        // Both watchers follow the same steps: cap the length, parse the text into a bound, then
        // rebuild the label.
        final EditText editMin = (EditText) rootView.findViewById(R.id.price_edit_min);
        editMin.addTextChangedListener(new TextWatcher() {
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
                selectionStart = editMin.getSelectionStart();
                selectionEnd = editMin.getSelectionEnd();
                // Over five characters, the character just before the cursor is removed and the
                // cursor restored. For example, a sixth digit typed at the end with the cursor at
                // 6 deletes the range 5 to 6.
                if (temp.length() > 5) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    editMin.setText(s);
                    editMin.setSelection(tempSelection);
                }
                try {
                    // Empty or non-numeric text throws here, so the bound becomes null and counts
                    // as "no limit" in the label and as "0" in getEditValue.
                    editPriceMin = Double.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    editPriceMin = null;
                }
                setEditPriceRange();
            }
        });
        final EditText editMax = (EditText) rootView.findViewById(R.id.price_edit_max);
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
                selectionStart = editMax.getSelectionStart();
                selectionEnd = editMax.getSelectionEnd();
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
        layoutEdit= (LinearLayout) rootView.findViewById(R.id.price_edit_layout);

        // The tag grid is filled from the shared PriceMetaDataList data. It reports selection
        // changes to the same handler as the seek bar.
        tagGroupView.setNumColumns(4);
        tagGroupView.setIsGridView(true);
        mTagGroupViewAdapter = new TagGridViewAdapter(context, PriceMetaDataList.mDataList);
        mTagGroupViewAdapter.setSelectionChangeHandler(mSelectionChangeHandler);
        tagGroupView.setAdapter(mTagGroupViewAdapter);

        mRangeSeekBar = new RangeSelectView(context,RangeSelectView.PRICE);
        mRangeSeekBar.setSelectionChangeHandler(mSelectionChangeHandler);
        LinearLayout rangeSeekBarContainer = (LinearLayout) rootView.findViewById(R.id.range_seekbar_container);
        rangeSeekBarContainer.addView(mRangeSeekBar);
        mPriceRangeText = (TextView) findViewById(R.id.price_range);
    }

    /**
     * Chooses one of four label forms depending on which bounds are set. Doubles print with a
     * decimal, so min 10 and max 20 give "10.0万元~20.0万元".
     */
    public void setEditPriceRange() {
        if (editPriceMin == null && editPriceMax == null) {
            label = "不限";
        } else if (editPriceMax==null) {
            label = editPriceMin + "万元以上";
        } else if (editPriceMin==null) {
            label = editPriceMax + "万元以下";
        } else {
            label = editPriceMin + "万元~" + editPriceMax + "万元";
        }
        editPriceRange.setText(label);
    }

    public ArrayValueMetaData getSelectedPriceRange() {
        return mTagGroupViewAdapter.getSelectedTag();
    }

    /**
     * Both modes hide the tag layout. Any other value leaves all three visibilities unchanged.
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
        }
    }

    /**
     * Keeps the two pickers exclusive. Message 0 clears the seek bar and resets the range text to
     * a fixed label. Message 1 clears the tag selection and shows the seek bar's label.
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
            }
        }
    };

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Unset bounds are sent as "0", so min 5 with no max gives ["5.0", "0"] together with the
     * current label.
     */
    public ArrayValueMetaData getEditValue() {
        return new ArrayValueMetaData(new String[]{editPriceMin == null ? "0" : String.valueOf(editPriceMin),editPriceMax == null ? "0" :String.valueOf(editPriceMax)},label);
    }

    /**
     * If both bounds are set and max is below min, a toast is shown and nothing is sent.
     */
    private void goFinish() {
        if (editPriceMin != null  && editPriceMax!=null && editPriceMax<editPriceMin) {
            WinToast.toast(mContext, "输入数字要大于" + editPriceMin);
        } else if (mHandler != null) {
            // A tag selection is used first. If there is none and the seek bar is visible, the
            // seek bar's selection is used. If the edit layout is visible, the typed bounds
            // replace any tag selection.
            ArrayValueMetaData data =getSelectedPriceRange();
            if(data==null && layoutSeekBar.getVisibility() == VISIBLE){
                data=mRangeSeekBar.getSelection();
            } else if (layoutEdit.getVisibility() == VISIBLE){
                data=getEditValue();
            }
            // The chosen data, which may be null, travels as the message object under MSG_PRICE.
            mHandler.sendMessage(mHandler.obtainMessage(CarConsts.MSG_PRICE,data));
        }
    }
}
