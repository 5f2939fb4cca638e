/*
 * Lists orders, each row showing the supplier and a swipeable nested list of that order's cars,
 * built by a new ShoppingItemAdapter on every bind. A row reads the count and price that
 * ShoppingListActivity.calculTotalPrice writes into its OrderModel. It shares the selection list
 * with the activity and the nested adapters. Swiping a car left arms a delete button that removes
 * the car from the stored cart, the order, the selection and the totals, then refreshes this
 * adapter. Confirm mode restyles the header, hides the edit view and shows the order price block.
 */
package com.zendavel.agency.Activity.Shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.CarModel;

import com.zendavel.agency.R;
import com.zendavel.agency.Store;
import com.zendavel.agency.model.OrderModel;
import com.zendavel.agency.model.ShoppingCart;
import com.zendavel.agency.utils.ViewUtils;
import com.zendavel.agency.widget.SlideCutListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "DefaultLocale"})


public class ShoppingListItemAdapter extends BaseAdapter {

    // This is the same list as the activity's mListData, so removing an emptied order here also
    // removes it there.
    private List<OrderModel> mListData = new ArrayList<OrderModel>();
    private List<String> selectList = new ArrayList<>();
    private Activity mContext;
    private boolean isConfirm=false;
    public ShoppingListItemAdapter(Activity context, List<OrderModel> data,boolean isConfirm,List<String> selectList) {
        mContext = context;
        mListData = data;
        this.selectList=selectList;
        this.isConfirm=isConfirm;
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


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderModel orderModel = mListData.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.shopping_list_item_layout, null);
            viewHolder.supplier = (TextView) convertView.findViewById(R.id.supplier);
            viewHolder.supplierLayout = (LinearLayout) convertView.findViewById(R.id.supplier_layout);
            viewHolder.edit = (TextView) convertView.findViewById(R.id.edit);
            viewHolder.listShoppingCar = (SlideCutListView) convertView.findViewById(R.id.list);
            viewHolder.totalPriceLayout = (LinearLayout) convertView.findViewById(R.id.total_price_layout);
            viewHolder.priceLayout = (LinearLayout) convertView.findViewById(R.id.order_price_layout);

            viewHolder.carrierLayout = (RelativeLayout) convertView.findViewById(R.id.carrier_layout);
            viewHolder.carrierFare = (TextView) convertView.findViewById(R.id.car_fare_count);

            viewHolder.carTotalCount = (TextView) convertView.findViewById(R.id.car_total_count);
            viewHolder.carNbTotalCount = (TextView) convertView.findViewById(R.id.total_car_number_per_order);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A new child adapter on each bind points the recycled nested list at this row's order. It
        // is given orderModel.getCars() itself, so the removals made below change what the child
        // shows after the rebind.
        ShoppingItemAdapter shoppingItemAdapter = new ShoppingItemAdapter(mContext, orderModel.getCars(),isConfirm,selectList);
        viewHolder.listShoppingCar.setAdapter(shoppingItemAdapter);
        // The swipe menu width comes from ViewUtils.getPixels(75, mContext), and swiping is
        // enabled in both cart and confirm mode.
        viewHolder.listShoppingCar.setExtraMenuWidth(ViewUtils.getPixels(75,mContext));
        viewHolder.listShoppingCar.setScrollItemId(R.id.swipe_layout);
        viewHolder.listShoppingCar.setScrollMenuEnable(true);

        DecimalFormat df =new DecimalFormat("0.00");
        // These are whatever values the most recent calculTotalPrice run wrote into this order.
        viewHolder.carNbTotalCount.setText("共" + orderModel.getTotalCarNb() + "辆车");
        viewHolder.carTotalCount.setText("￥" +df.format(orderModel.getPriceCar() / 10000)+"万元");
        viewHolder.listShoppingCar.setRemoveListener(new SlideCutListView.RemoveListener() {
            // Here position is the car's index in the nested list, not the order's index in this
            // adapter, which it shadows.
            @Override
            public void scrollItem(SlideCutListView.RemoveDirection direction,View cutView,final int position){
                TextView deleteButton = (TextView) cutView.findViewById(R.id.delete_fav);
                // Only a left swipe arms the delete button. Any other direction removes its click
                // listener, so the button deletes nothing.
                if (direction == SlideCutListView.RemoveDirection.LEFT) {
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The stored cart is reloaded, changed and saved, so the deletion also
                            // lasts beyond this screen. The handler casts mContext to
                            // ShoppingListActivity, so this adapter must be hosted there.
                            ShoppingCart shoppingCart= Store.getShoppingCart();
                            CarModel carModel=orderModel.getCars().get(position);
                            shoppingCart.removeCar(carModel);
                            Store.saveShoppingCart(shoppingCart);
                            orderModel.getCars().remove(position);
                            // An order left with no cars is removed from the shared list, which
                            // removes its row.
                            if (orderModel.getCars().isEmpty()) {
                                mListData.remove(orderModel);
                            }
                            // The car leaves the selection and the totals; refreshing this outer
                            // adapter rebinds the row with a new child adapter.
                            selectList.remove(carModel.getId());
                            ((ShoppingListActivity) mContext).calculTotalPrice(selectList);
                            // The refresh rebinds each row with the updated car list and the
                            // totals just recomputed.
                            notifyDataSetChanged();

                        }
                    });
                }else{
                    deleteButton.setOnClickListener(null);
                }
            }
        });
        viewHolder.listShoppingCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        viewHolder.supplier.setText(orderModel.getCompanyinfo());
        // Cart mode only hides the price block and leaves the header colors and edit view as the
        // layout sets them. Because isConfirm is fixed for each adapter, recycled rows never mix
        // the two styles.
        if(isConfirm){
            viewHolder.supplierLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewHolder.supplier.setTextColor(Color.parseColor("#666666"));
            viewHolder.edit.setVisibility(View.GONE);
            viewHolder.priceLayout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.priceLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView supplier;
        LinearLayout supplierLayout;
        TextView edit;
        SlideCutListView listShoppingCar;
        LinearLayout totalPriceLayout;
        LinearLayout priceLayout;

        RelativeLayout carrierLayout;
        TextView carrierFare;

        TextView carTotalCount;
        TextView carNbTotalCount;
    }

}
