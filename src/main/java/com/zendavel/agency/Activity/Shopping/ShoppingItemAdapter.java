/*
 * Binds the cars of one order into rows of a nested list, showing each car's count, title, color
 * and a price divided by 10000 with two decimals. In cart mode each row's check box edits a list
 * of selected car ids, which is shared by reference with the screen and its other adapters. Every
 * tick change asks ShoppingListActivity to recompute the totals. In confirm mode the check box is
 * hidden and the list is only read.
 */
package com.zendavel.agency.Activity.Shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.CarModel;

import com.zendavel.agency.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "DefaultLocale"})
public class ShoppingItemAdapter extends BaseAdapter {

    // This holds the caller's list by reference. Cars removed from OrderModel.getCars() by the
    // outer adapter therefore disappear here once the row is rebound.
    private List<CarModel> mListData = new ArrayList<CarModel>();
    // Only the four-argument constructor replaces this list. With the two-argument constructor,
    // ticks are tracked in a private empty list that nothing else sees.
    private List<String> selectList = new ArrayList<>();
    private Activity mContext;
    // When true, rows hide the check box and attach no check listener, so the selection cannot
    // change.
    private boolean isConfirm = false;

    public ShoppingItemAdapter(Activity context, List<CarModel> data) {

        mContext = context;
        mListData = data;
    }

    // The selection list passed here should be the screen's own list, because additions and
    // removals must be visible to the totals calculation.
    public ShoppingItemAdapter(Activity context, List<CarModel> data, boolean isConfirm, List<String> selectList) {

        mContext = context;
        mListData = data;
        this.isConfirm=isConfirm;
        this.selectList=selectList;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    // The row is inflated only when no recycled view is offered, and its child views are cached in
    // a ViewHolder tag. Later binds reuse those views instead of searching for them again.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CarModel carModel = mListData.get(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.shopping_item_layout, null);
            viewHolder.numberView = (TextView) convertView.findViewById(R.id.number_value);
            viewHolder.colorView = (TextView) convertView.findViewById(R.id.color_value);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.price_value);
            viewHolder.checkView = (CheckBox) convertView.findViewById(R.id.check_Box);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.car_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.numberView.setText(carModel.getNumber() + "台");
        viewHolder.titleView.setText(carModel.getTitle());
        viewHolder.colorView.setText(carModel.getColor());
        // Prices come in yuan and show in units of ten thousand (万元).
        viewHolder.priceView.setText("￥" + new DecimalFormat("0.00").format(carModel.getPrice() / 10000) + "万元");
        // In confirm mode the recycled check box keeps its old listener, but it is hidden, so it
        // cannot be clicked.
        if(isConfirm){
            viewHolder.checkView.setVisibility(View.GONE);
        }else{
            viewHolder.checkView.setVisibility(View.VISIBLE);
            // The listener is replaced before setChecked below. On a recycled row the old listener
            // still points at the previous car, so setChecked would otherwise run it and change
            // that car's selection.
            viewHolder.checkView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // An id is added only when absent, so each id appears at most once. That is
                    // why a single remove on uncheck is enough to clear it.
                    if (isChecked) {
                        if(!selectList.contains(carModel.getId())){
                            selectList.add(carModel.getId());
                        }
                    } else {
                        selectList.remove(carModel.getId());
                    }
                    // Totals are recomputed only when the host is ShoppingListActivity. Any other
                    // host just keeps the updated selection.
                    if(mContext instanceof ShoppingListActivity){
                        ((ShoppingListActivity) mContext).calculTotalPrice(selectList);
                    }
                }
            });
            // This restores the tick from the shared selection. Because the listener is already
            // attached, a change of state runs it again: the list stays the same, but the totals
            // are recomputed.
            if (selectList.contains(carModel.getId())) {
                viewHolder.checkView.setChecked(true);
            } else {
                viewHolder.checkView.setChecked(false);
            }
        }


        return convertView;
    }

    private class ViewHolder {
        TextView numberView;
        TextView colorView;
        TextView priceView;
        CheckBox checkView;
        TextView titleView;
    }

}
