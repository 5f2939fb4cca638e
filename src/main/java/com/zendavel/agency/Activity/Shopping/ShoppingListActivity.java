/*
 * Shows the shopping cart as orders grouped with their cars, in one of two modes chosen by the
 * boolean extra intent_key: the editable cart, or an order confirmation. The screen owns mListData
 * and mListSelect and passes both by reference to ShoppingListItemAdapter, which passes the
 * selection on to each nested ShoppingItemAdapter. Check-box changes and deletions in those
 * adapters call back into calculTotalPrice, which rewrites each OrderModel's count and price and
 * the bottom total. onCreate must run initView before initData, because initData fills the lists
 * and refreshes the adapter that initView creates.
 */
package com.zendavel.agency.Activity.Shopping;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.CarModel;

import com.nortevia.carbase.activity.ActionbarUtil;
import com.nortevia.carbase.activity.BaseActivity;
import com.zendavel.agency.AgenceApplication;
import com.zendavel.agency.R;
import com.zendavel.agency.Store;
import com.zendavel.agency.model.OrderModel;
import com.zendavel.agency.model.ShoppingCart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShoppingListActivity extends BaseActivity {
    /**
     * The orders are changed in place rather than replaced, because the adapter holds this same
     * list and sees the changes after notifyDataSetChanged.
     */
    private LinkedList<OrderModel> mListData = new LinkedList<OrderModel>();
    private ListView listView;
    private ShoppingListItemAdapter adapter;
    public static final String CAR_TYPE = "car_type";
    /**
     * These ids of selected cars form a single list shared with every adapter. Code here must
     * clear and refill it, never assign a new list, or the adapters would keep editing the old
     * one.
     */
    private ArrayList<String> mListSelect = new ArrayList<String>();
    String title="购物车";
    private TextView mCarAddView;
    private TextView bottomPrice;
    private double bottomPriceValue=0;
    private View payButton;
    private boolean isConfirm=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_list_layout);
        // If the extra is absent, the screen opens in cart mode.
        isConfirm=getIntent().getBooleanExtra("intent_key", false);
        if(isConfirm){
            title="确认订单";
        }
        // The cart shows the right button (clear), the confirm screen hides it.
        ActionbarUtil.init(ShoppingListActivity.this, isConfirm ? ActionbarUtil.WEBVIEW : ActionbarUtil.STANDARD);
        ActionbarUtil.setTitle(ShoppingListActivity.this, title);
        ActionbarUtil.setButtonRightText(this, "清空");
        // Clearing deletes the stored cart, empties both shared lists and recomputes the totals,
        // which brings the bottom price to ￥0.00万元. The adapter exists by the time a click
        // arrives, because initView runs later in this same onCreate.
        ActionbarUtil.setButtonRightListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Store.removeSharedPreferenceValue("shopping_cart");
                mListData.clear();
                mListSelect.clear();
                calculTotalPrice(mListSelect);
                adapter.notifyDataSetChanged();
            }
        });
        initView();
        initData();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.list);
        bottomPrice = (TextView) findViewById(R.id.bottom_price);
        mCarAddView= (TextView) findViewById(R.id.car_add_text);
        adapter = new ShoppingListItemAdapter(mContext, mListData,isConfirm,mListSelect);
        listView.setAdapter(adapter);
        payButton=findViewById(R.id.payer_button);
        // In confirm mode the address block is shown, filled as "address(name)" only when
        // AgenceApplication.whidModel is set.
        if(isConfirm){
            findViewById(R.id.add_layout).setVisibility(View.VISIBLE);
            if(AgenceApplication.whidModel!=null){
                mCarAddView.setText(AgenceApplication.whidModel.getAddress()+"("+AgenceApplication.whidModel.getName()+")");
            }
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }else{
            findViewById(R.id.add_layout).setVisibility(View.GONE);
            // In cart mode, the pay button opens a new instance of this same activity in confirm
            // mode.
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,
                            ShoppingListActivity.class);
                    intent.putExtra("intent_key", true);
                    // The selection goes to the confirm screen as an extra; initData there reads
                    // it back into mListSelect.
                    intent.putStringArrayListExtra("shop_select_items",mListSelect);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    /**
     * When no cart is stored, nothing happens and the lists stay as they were.
     */
    private void initData() {
        ShoppingCart cart = Store.getShoppingCart();
        if (cart != null) {
            mListData.clear();
            // In cart mode the selection is reloaded from the stored cart and every car is listed;
            // in confirm mode only the cars ticked on the cart screen are listed.
            if(!isConfirm){
                mListSelect.clear();
                mListSelect.addAll(cart.getSelectCarList());
                mListData.addAll(cart.trans2OrderModels());
                // Passing null makes calculTotalPrice count every listed car, before any check box
                // has been bound.
                calculTotalPrice(null);
            }else{
                // Confirm mode expects the shop_select_items extra written by the cart screen's
                // pay button. Its ids are appended to mListSelect and then used to pick the orders
                // to show.
                mListSelect.addAll(getIntent().getStringArrayListExtra("shop_select_items"));
                mListData.addAll(cart.trans2OrderModels(mListSelect));
                calculTotalPrice(null);
            }
            Log.v("tinglog","size:"+mListData.size());
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Rebuilds the totals from scratch on each call. Each order's car count and price are reset,
     * then summed over the cars whose id is in selectList, or over all cars when selectList is
     * null. For example, an order with car A (2 units at 150000) and car B (1 at 80000) and
     * selection [A] gets count 2 and price 300000, and the bottom shows ￥30.00万元. Run this before
     * notifyDataSetChanged so rows show the new per-order values.
     */
    public void calculTotalPrice(List<String> selectList){
        bottomPriceValue=0;
        for(OrderModel orderModel:mListData){
            orderModel.setTotalCarNb(0.0);
            orderModel.setPriceCar(0.0);
            for(CarModel carModel:orderModel.getCars()){
                if(selectList==null||selectList.contains(carModel.getId())){
                    orderModel.setTotalCarNb(orderModel.getTotalCarNb()+carModel.getNumber());
                    orderModel.setPriceCar(carModel.getNumber()*carModel.getPrice() + orderModel.getPriceCar());
                }
            }
            // The grand total keeps each order's fractions: orders of 12.6 and 3.7 give 16.3.
            bottomPriceValue=bottomPriceValue+orderModel.getPriceCar();
        }
        // Dividing by 10000.0 shows the summed total in 万 with two decimals.
        bottomPrice.setText("￥"+new DecimalFormat("0.00").format(bottomPriceValue / 10000.0)+"万元");
    }
}
