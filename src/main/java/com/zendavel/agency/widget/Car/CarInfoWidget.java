/*
 * Shows one car as a card inflated from a layout and fills it for a given listing status.
 * Construction inflates the layout and calls initView(View), which looks up each child once into a
 * ViewHolder. initView(CarModel, int) then reads only that holder, so it must follow construction.
 * The binding method resets the optional rows and lets the status switch pick rows and labels. It
 * then writes the title, cancel reason, price, colours and count the same way for every status,
 * and reads the right-action listener from the field at bind time.
 */
package com.zendavel.agency.widget.Car;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.CarModel;

import com.nortevia.carbase.Const.CarConsts;
import com.zendavel.agency.R;

public class CarInfoWidget extends LinearLayout{

    /**
     * Takes effect only for cards bound after this call, because binding passes the field's
     * current value to the title icon; the listener is attached only for the two pending statuses.
     */
    public void setOnRightActionListener(OnClickListener onRightActionListener) {
		this.onRightActionListener = onRightActionListener;
	}

	/**
	 * Null until set; binding then hands null to the icon, which clears any click listener it had.
	 */
	protected OnClickListener onRightActionListener;
    /**
     * Filled by initView(View); binding needs it, so both constructors create it right after
     * inflating.
     */
    private ViewHolder holder;
    public CarInfoWidget(Context context) {
        super(context);
        // Inflating with this as root attaches the layout's views under this LinearLayout, so the
        // lookups below search the returned root.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.widget_innercar_detail, this);
        initView(view);
    }

    public CarInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(
                R.layout.widget_innercar_detail, this);
        initView(view);
    }

    /**
     * Public and callable again; each call replaces the holder with fresh lookups from the given
     * view.
     */
    public void initView(View view) {
        holder = new ViewHolder();
        holder.carTitle = (TextView) view.findViewById(R.id.car_title);
        holder.carPrice = (TextView) view.findViewById(R.id.car_price);
        holder.carPriceLabel = (TextView) view.findViewById(R.id.price_label);
        holder.carMoreInfoValue = (TextView) view
                .findViewById(R.id.moreinfo_value);
        holder.carMoreInfoLabel = (TextView) view
                .findViewById(R.id.moreinfo_label);
        holder.arriveDate = (TextView) view.findViewById(R.id.arrive_date);
        holder.carColorIn = (TextView) view.findViewById(R.id.car_color_in);
        holder.carColorOut = (TextView) view.findViewById(R.id.car_color_out);
        holder.carNumber = (TextView) view.findViewById(R.id.car_number);
        holder.carCancelReason = (TextView) view.findViewById(R.id.car_cancel_reason);
        holder.titleRightAction = (ImageView) view.findViewById(R.id.enter_detail);
        holder.detailLayout = (LinearLayout) view.findViewById(R.id.detail_layout);
        holder.moreInfoLayout = (RelativeLayout) view.findViewById(R.id.layout_more_info);
        holder.arriveDateLayout =  (RelativeLayout) view.findViewById(R.id.layout_arrive_date);
        holder.cancelLayout =  (RelativeLayout) view.findViewById(R.id.car_cancel_layout);
    }

    /**
     * Binds a car to the card. The three optional rows are hidden first, and the detail block and
     * price label put back, so a reused card never keeps rows from an earlier type. Each case then
     * turns on only what it needs.
     */
    public void initView(CarModel car, int detailType) {
        holder.cancelLayout.setVisibility(View.GONE);
        holder.moreInfoLayout.setVisibility(View.GONE);
        holder.arriveDateLayout.setVisibility(View.GONE);
        holder.detailLayout.setVisibility(View.VISIBLE);
        // This is the default quote label; four of the status cases swap it for the
        // estimated-price label.
        holder.carPriceLabel.setText("报价");
        // Appended to the title as HTML before parsing, so any img tag in it goes through the
        // image getter below.
        String carLabelImageRes = "";
        switch (detailType) {
            case CarConsts.AD_STATUS_ALL:
                holder.moreInfoLayout.setVisibility(View.VISIBLE);
                holder.carMoreInfoLabel.setText("车源所在地：");
                holder.carMoreInfoValue.setText(car.getLocal());// 地区
                break;
            case CarConsts.AD_STATUS_INSELL:
                holder.carPriceLabel.setText("预估价");
                break;
            // Falls through into AD_STATUS_PENDING on purpose. AD_STATUS_PENDING_PHASE shows the
            // estimated-price label plus everything AD_STATUS_PENDING shows.
            case CarConsts.AD_STATUS_PENDING_PHASE:
                holder.carPriceLabel.setText("预估价");
            case CarConsts.AD_STATUS_PENDING:
            	holder.moreInfoLayout.setVisibility(View.VISIBLE);
            	// Pending cards hide the detail block, so whatever is written into it after the
            	// switch stays out of sight.
            	holder.detailLayout.setVisibility(View.GONE);
                holder.carMoreInfoValue.setText(car.getVin());
                holder.carMoreInfoLabel.setText("车架号：");
                holder.titleRightAction.setOnClickListener(onRightActionListener);
                holder.cancelLayout.setVisibility(View.VISIBLE);
                break;
            // Reuses the more-info row for the origin but keeps whatever label the layout holds.
            // Only AD_STATUS_ALL and AD_STATUS_ALL_ABOARD set that label.
            case CarConsts.AD_STATUS_INSELL_PHASE:
                holder.moreInfoLayout.setVisibility(View.VISIBLE);
                holder.arriveDateLayout.setVisibility(View.VISIBLE);
                holder.carMoreInfoValue.setText(car.getOrigin());// 来源地
                holder.arriveDate.setText(car.getArrivedate());
                break;
            case CarConsts.AD_STATUS_OFF_PHASE:
                holder.carPriceLabel.setText("预估价");
                break;
            case CarConsts.AD_STATUS_ALL_ABOARD:
                holder.moreInfoLayout.setVisibility(View.VISIBLE);
                holder.carPriceLabel.setText("预估价");
                holder.carMoreInfoLabel.setText("车源来源地：");
                holder.carMoreInfoValue.setText(car.getOrigin());// 来源地
            	break;
            // Unknown statuses keep the reset state: optional rows hidden, detail shown, quote
            // label.
            default:
                break;
        }
        holder.carTitle.setText(car.getTitle());

        // Replaces the plain title set just above with the parsed HTML version.
        holder.carTitle.setText(Html.fromHtml(car.getTitle() + carLabelImageRes,
                new Html.ImageGetter() {

                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        int id = 0;
                        try {
                            // Image sources are read as resource ids; a non-numeric source leaves
                            // id at 0 and yields no image.
                            id = Integer.parseInt(source);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (id == 0) {
                            drawable = null;
                        } else {
                            drawable = getResources().getDrawable(id);
                            // Bounds are 1.5 times the intrinsic size with integer division, so a
                            // 20×15 drawable becomes 30×22.
                            drawable.setBounds(0, 0, drawable
                                    .getIntrinsicWidth() * 3 / 2, drawable
                                    .getIntrinsicHeight() * 3 / 2);
                        }
                        return drawable;
                    }
                }, null));
        // Written for every status, though its row is visible only for the pending ones; the font
        // tag colours only the prefix.
        holder.carCancelReason.setText(Html.fromHtml("<font color=#FA4600>审核未过原因:</font>"+car.getCancelReason()));
        holder.carPrice.setText(car.showPrice());
        holder.carColorIn.setText(car.getColorint());
        holder.carColorOut.setText(car.getColorext());
        // The count is followed by a unit character, so 3 shows as "3台".
        holder.carNumber.setText(car.getNumber() + "台");
    }

    /**
     * Caches the child views found once, so binding does not search the tree again.
     */
    static class ViewHolder {
        TextView carTitle;
        TextView carCancelReason;
        public TextView carMoreInfoLabel;
        TextView carMoreInfoValue;
        public TextView carPriceLabel;
        TextView carPrice;
        public TextView carColorIn;
        public TextView carColorOut;
        public TextView arriveDate;
        TextView carNumber;
        public ImageView titleRightAction;
        LinearLayout detailLayout;
        RelativeLayout moreInfoLayout;
        public RelativeLayout cancelLayout;
		public RelativeLayout arriveDateLayout;
    }

}
