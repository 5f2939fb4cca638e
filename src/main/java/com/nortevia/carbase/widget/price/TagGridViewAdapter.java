/*
 * Backs a grid of text tags with single selection. getView binds each label to a recycled TextView
 * and sets a click listener that moves the highlight through setSelectedView. The highlighted view
 * and its position live in mLastSelectedView and mLastSelectedPos. getSelectedTag reads them and
 * clearSelection resets them. Each click posts an empty message with what 0 to the handler, if one
 * is set, so the receiver can then call getSelectedTag.
 */
package com.nortevia.carbase.widget.price;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortevia.carbase.model.ArrayValueMetaData;
import com.zendavel.agency.R;

import java.util.ArrayList;
import java.util.List;

public class TagGridViewAdapter extends BaseAdapter {

    private class ViewHolder {

        public TextView title;
    }

    /**
     * Opaque mid-gray (102, 102, 102) marks unselected tags, and SELECTED_TEXT_COLOR is opaque
     * white.
     */
    public final static int DEFAULT_TEXT_COLOR = Color.argb(255, 102, 102, 102);
    public final static int SELECTED_TEXT_COLOR = Color.argb(255, 255, 255, 255);
    private Handler selectionChangeHandler;

    private List<ArrayValueMetaData> mTitles = null;

    /**
     * This may be a recycled view, so getSelectedTag finds the item through mLastSelectedPos
     * rather than through this view's text.
     */
    private TextView mLastSelectedView = null;
    private int mLastSelectedPos = -1;//缓存上次选择的数据

    /**
     * -1 means unset for this field and the two below it; any other value is applied as given.
     */
    private int tagBgImg = -1;
    private int textSize = -1;
    private int padding = -1;

    private LayoutInflater mInflater;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show on the next
     * rebind; a null list gives a count of 0.
     */
    public TagGridViewAdapter(Context context, List<ArrayValueMetaData> titles) {
        mInflater = LayoutInflater.from(context);
        mTitles = titles;
    }

    /**
     * Copies the array into a new list, wrapping each string in an ArrayValueMetaData with null as
     * its first argument; a null array throws NullPointerException.
     */
    public TagGridViewAdapter(Context context, String[] titles) {
        mTitles = new ArrayList<ArrayValueMetaData>();
        for (int i = 0; i < titles.length; i++) {
            mTitles.add(new ArrayValueMetaData(null, titles[i]));
        }
        mInflater = LayoutInflater.from(context);
    }

    public void setTagBgImg(int resId) {
        this.tagBgImg = resId;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mTitles != null) {
            Log.i("log_ren", "TagGroupAdapter:getCount:" + mTitles.size());
            count = mTitles.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label rather than the ArrayValueMetaData, and null for any position outside
        // 0 to size minus 1, such as -1 or size.
        if (position < 0 || position >= mTitles.size()) {
            return null;
        }
        return mTitles.get(position).label;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if the list is reordered.
        return position;
    }

    public ArrayValueMetaData getSelectedTag() {
        // Needs both a highlighted view and a stored position, so it returns null before any click
        // and after clearSelection.
        return mLastSelectedView != null && mLastSelectedPos != -1 ? mTitles.get(mLastSelectedPos)
                : null;
    }

    public void clearSelection() {
        //清除上次选择过的view
        if (mLastSelectedView != null) {
            // A custom tagBgImg is kept, as in setSelectedView.
            mLastSelectedView.setBackgroundResource(tagBgImg != -1 ? tagBgImg : R.drawable.post_car_send_btn_bg);
            mLastSelectedView.setTextColor(DEFAULT_TEXT_COLOR);
        }
        mLastSelectedView = null;
        mLastSelectedPos = -1;
    }

    /**
     * The previously marked view is first put back to the normal background and gray text, then tv
     * and pos are recorded as the new selection.
     */
    private void setSelectedView(TextView tv, int pos) {
        if (mLastSelectedView != null) {
            if (tagBgImg != -1) {
                mLastSelectedView.setBackgroundResource(tagBgImg);
            } else {
                mLastSelectedView.setBackgroundResource(R.drawable.post_car_send_btn_bg);
            }
            mLastSelectedView.setTextColor(DEFAULT_TEXT_COLOR);
        }

        // With a custom background, the selected tag keeps that same background and its current
        // text color; only the default case switches to the selected drawable and white text.
        if (tagBgImg != -1) {
            tv.setBackgroundResource(tagBgImg);
        } else {
            tv.setBackgroundResource(R.drawable.post_car_send_btn_bg_normal);
            tv.setTextColor(SELECTED_TEXT_COLOR);
        }
        mLastSelectedView = tv;
        mLastSelectedPos = pos;
    }

    @Override
    public View getView(final int pos, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        // Text size and padding are applied only when the view is first inflated, so those setter
        // calls after the first getView do not reach recycled views.
        if (convertview == null) {
            convertview = mInflater.inflate(R.layout.select_dialog_singlechoice_material, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertview.findViewById(R.id.title);

            if (tagBgImg != -1) {
                holder.title.setBackgroundResource(tagBgImg);
            }
            if (textSize != -1) {
                holder.title.setTextSize(textSize);
            }
            if (padding != -1) {
                convertview.setPadding(padding, padding, padding, padding);
            }

            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        final TextView tv = holder.title;

        tv.setText(mTitles.get(pos).label);

        // Reapplies the highlight when the selected row is rebound to a recycled view, and clears
        // it from a recycled view that now shows another row.
        if (pos == mLastSelectedPos) {
            setSelectedView(tv, pos);
        } else {
            tv.setBackgroundResource(tagBgImg != -1 ? tagBgImg : R.drawable.post_car_send_btn_bg);
            tv.setTextColor(DEFAULT_TEXT_COLOR);
        }
        // A new listener is set on every bind and captures this pos, so a recycled view reports
        // the row it now shows.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedView(tv, pos);
                // Sent on every click, including a click on the tag that is already selected.
                if (selectionChangeHandler != null)
                    selectionChangeHandler.sendEmptyMessage(0);
            }
        });
        return convertview;
    }

    public void setSelectionChangeHandler(Handler selectionChangeHandler) {
        this.selectionChangeHandler = selectionChangeHandler;
    }

}
