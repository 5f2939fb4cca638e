/*
 * Binds each OrderModel to a row of order_item_layout through a cached ViewHolder: id, status,
 * order time, address, three amounts and a nested car list. The status block a row shows depends
 * on the adapter's single type, set at construction and by changeType, and not on the order
 * itself. The list belongs to the caller and is kept by reference, so the caller changes it and
 * then calls notifyDataSetChanged. Each bind first hides every optional block, then shows the one
 * that type calls for.
 */
package com.zendavel.agency.Activity.OrderList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevia.carbase.Const.CarConsts;
import com.zendavel.agency.Activity.CarLIst.Adapter.CarOffListItemAdapter;
import com.zendavel.agency.R;
import com.zendavel.agency.model.OrderModel;
import com.zendavel.agency.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "DefaultLocale"})
public class OrderListItemAdapter extends BaseAdapter {
    // The starting ArrayList is replaced by the constructor's list, and no copy is made.
    private List<OrderModel> mListData = new ArrayList<OrderModel>();
    private Context mContext;
    private int type = CarConsts.ORDER_STATUS_WAIT;

    public OrderListItemAdapter(Context context, List<OrderModel> listData, int type) {
        mContext = context;
        mListData = listData;
        this.type = type;
    }

    // Does not redraw anything, so rows change only on the owner's next notifyDataSetChanged.
    public void changeType(int type) {
        this.type = type;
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
        // Positions double as ids, so an id does not follow its order across reloads.
        return position;
    }

    // Keeps at most 30 characters, taken in 15-character steps. Only a final remainder longer than
    // 15 minus label_length but shorter than 15 is cut to that width less 2 and ends in " ...".
    // With label_length 5, a 12-character title gives its first 8 characters plus " ...". A
    // 20-character title is kept whole, and a 40-character one is cut to 30 and returned as two
    // 15-character pieces. That cut needs label_length of 13 or less, or its substring end goes
    // negative.
    private String cutOutTitle(String title, int label_length) {
        String result_title = "";
        int title_length = title.length();
        int max_length = 15;
        int text_width = max_length - label_length;

        if (title_length <= text_width) {
            result_title = title;
        } else if (title_length < max_length) {
            result_title = title.substring(0, text_width - 2) + " ...";
        } else {
            if (title_length > 30) {
                title = title.substring(0, 30);
            }
            result_title = title.substring(0, max_length)
                    + cutOutTitle(title.substring(max_length), label_length);
        }

        return result_title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("tinglog", "getview out");
        ViewHolder orderHolder = null;
        final OrderModel orderModel = mListData.get(position);

        // Only new rows inflate and look up views, and recycled ones take the holder from their
        // tag.
        if (convertView == null) {
            orderHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_item_layout, null);
            orderHolder.carAmount = (TextView) convertView.findViewById(R.id.car_amount);
            orderHolder.carTotalCount = (TextView) convertView.findViewById(R.id.car_total_count);
            orderHolder.transFare = (TextView) convertView.findViewById(R.id.trans_fare);
            orderHolder.orderInfo = (TextView) convertView.findViewById(R.id.order_info);
            orderHolder.helpLayout = (LinearLayout) convertView.findViewById(R.id.help_layout);
            orderHolder.successLayout = (LinearLayout) convertView.findViewById(R.id.success_layout);
            orderHolder.listViewCarInfo = (NoScrollListView) convertView.findViewById(R.id.list_car_info);
            orderHolder.carToAddress = (TextView) convertView.findViewById(R.id.car_to_address);
            orderHolder.orderId = (TextView) convertView.findViewById(R.id.order_id);
            orderHolder.orderStat = (TextView) convertView.findViewById(R.id.order_stat);
            orderHolder.orderTime = (TextView) convertView.findViewById(R.id.order_date);
            orderHolder.buttonConfirm = (TextView) convertView.findViewById(R.id.button_confirm);

            orderHolder.reason = (TextView) convertView.findViewById(R.id.reason);
            orderHolder.failReason = (TextView) convertView.findViewById(R.id.fail_reason);
            orderHolder.success = (TextView) convertView.findViewById(R.id.success);
            orderHolder.yfh_note = (RelativeLayout) convertView.findViewById(R.id.yfh_note);

            convertView.setTag(orderHolder);

        } else {
            orderHolder = (ViewHolder) convertView.getTag();
        }

        // Tapping the order id hides that row's car list. The tag is set on each bind because
        // holders are reused across orders.
        orderHolder.orderId.setTag(orderHolder.listViewCarInfo);
        orderHolder.orderId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((View) v.getTag()).setVisibility(View.GONE);
            }
        });

        // Recycled rows keep the visibility of their last order, so every optional block is hidden
        // first and only the one for type is shown.
        orderHolder.reason.setVisibility(View.GONE);
        orderHolder.helpLayout.setVisibility(View.GONE);
        orderHolder.orderInfo.setVisibility(View.GONE);
        orderHolder.successLayout.setVisibility(View.GONE);
        orderHolder.failReason.setVisibility(View.GONE);
        orderHolder.reason.setVisibility(View.GONE);
        // A car list hidden by a tap on the id shows again when the row is bound anew.
        orderHolder.listViewCarInfo.setVisibility(View.VISIBLE);
        orderHolder.carToAddress.setText(orderModel.getAddress());

        // Branches on the adapter's type rather than the order's own state, so all rows show the
        // same block. 2003 is the literal the activity's right tab passes, and a type with no case
        // shows none of these blocks.
        switch (type) {
            case CarConsts.ORDER_STATUS_YFH:
                orderHolder.reason.setText("车辆到监管仓日期为："
                        + orderModel.getTowhdate());
                orderHolder.reason.setVisibility(View.VISIBLE);
                break;
            case 2003:
                orderHolder.orderInfo.setVisibility(View.VISIBLE);
                orderHolder.orderInfo.setText("请耐心等待客服介入后的调解结果！");
                break;
            case CarConsts.ORDER_STATUS_WAIT:
                orderHolder.orderInfo.setVisibility(View.VISIBLE);
                // Only the exact paystatus "applydeposited" gives the paid message, and null,
                // empty or any other value gives the unpaid one.
                if (!TextUtils.isEmpty(orderModel.getPaystatus()) && orderModel.getPaystatus().equals("applydeposited")) {
                    orderHolder.orderInfo.setText("定金&运费已支付，正在处理中");
                } else {
                    orderHolder.orderInfo.setText("定金&运费尚未支付，请尽快联系客服");
                }
                orderHolder.helpLayout.setVisibility(View.VISIBLE);
                break;
            case CarConsts.ORDER_STATUS_DFH:
                orderHolder.orderInfo.setVisibility(View.VISIBLE);
                orderHolder.orderInfo.setText("请耐心等待卖家发货");
                break;
            case CarConsts.ORDER_STATUS_CANCELED:
                orderHolder.failReason.setVisibility(View.VISIBLE);
                orderHolder.failReason.setText("取消原因:\n\n" + orderModel.getReason());
                break;
            case CarConsts.ORDER_STATUS_FINISHED:
                orderHolder.successLayout.setVisibility(View.VISIBLE);
                break;
        }

        orderHolder.orderId.setText("订单编号：" + orderModel.getOrderId());
        // fromHtml renders the description from trans2OrderStatDesc in a colored font after the
        // label.
        orderHolder.orderStat.setText(Html.fromHtml("订单状态：<font color=#FA4600 >"
                + orderModel.trans2OrderStatDesc() + "</font>"));
        orderHolder.orderTime.setText("下单时间：" + orderModel.getOrderTime());

        orderHolder.buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Each amount is shown as the model's show method returns it, followed by the
        // ten-thousand-yuan unit.
        orderHolder.carAmount.setText(orderModel.showPriceCar() + "万元");
        orderHolder.transFare.setText(orderModel.showTransportation() + "万元");
        orderHolder.carTotalCount.setText(orderModel.showTotal() + "万元");


        // A new nested adapter is built on each bind, with the order's cars and the same type.
        CarOffListItemAdapter carOffListItemAdapter = new CarOffListItemAdapter(mContext, orderModel.getCars(), type);
        orderHolder.listViewCarInfo.setAdapter(carOffListItemAdapter);

        return convertView;
    }

    // Holds views looked up once per inflated row and reused when the row is recycled.
    private class ViewHolder {
        TextView carToAddress;
        public TextView orderInfo;
        public LinearLayout helpLayout;
        LinearLayout successLayout;
        TextView orderId;
        TextView orderStat;
        TextView carAmount;
        TextView transFare;
        TextView carTotalCount;
        TextView orderTime;
        TextView buttonConfirm;
        TextView reason;
        TextView failReason;
        TextView success;
        RelativeLayout yfh_note;
        NoScrollListView listViewCarInfo;

    }
}
