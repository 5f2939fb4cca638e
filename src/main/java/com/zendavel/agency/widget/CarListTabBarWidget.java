/*
 * Turns a bar of four tabs (brand, price, location, sort) into drop-down filter pickers, and
 * passes each choice on to a handler supplied from outside. A tap on a tab closes any open popup
 * and opens a new PopupWindow below that tab, with lazily built content that is reused between
 * opens. Pickers report back through the private handler, which closes the popup, shows the choice
 * on the tab and forwards it to fragmentHandler. setHandler must be called before the user picks
 * anything, because every case forwards to fragmentHandler.
 */
package com.zendavel.agency.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevia.carbase.Const.CarConsts;
import com.nortevia.carbase.activity.BaseActivity;
import com.zendavel.agency.Adapter.StringListAdapter;
import com.zendavel.agency.Const.FilterConsts;
import com.zendavel.agency.R;
import com.zendavel.agency.model.ArrayValueMetaData;
import com.zendavel.agency.model.BrandModel;
import com.nortevia.carbase.model.CityModel;
import com.zendavel.agency.widget.sectionsortlistview.CarBrandSelectWidget;
import com.zendavel.agency.widget.sectionsortlistview.PriceSelectWidget;

public class CarListTabBarWidget extends LinearLayout{


    private ImageView mPriceArrow;
    private ImageView mSortArrow;
    private ImageView mBrandArrow;
    private RelativeLayout mCarFilterLayout;
    /**
     * Of these three type keys, setType compares only NATIONAL_CAR.
     */
    public static final String NATIONAL_CAR = "national_car";
    public static final String HU_CAR = "hu_car";
    public static final String PERSONAL_CAR = "personal_car";
    private RelativeLayout mCarTypeLayout;
    private RelativeLayout mCarPriceLayout;
    private RelativeLayout mCarLocationLayout;
    private RelativeLayout mCarSortLayout;
    public View mWholeView;
    private TextView mCarTypeTextView;
    private TextView mCarPriceTextView;
    private TextView mCarLocationTextView;
    private TextView mCarSortTextView;
    private ListView listView;
    /**
     * Receives every filter choice from the bar; it is set only through setHandler.
     */
    private Handler fragmentHandler;
    public static final int REQUEST_CODE = 0x63;
    /**
     * The popup currently or most recently shown; each tap replaces it with a new instance, so
     * only one is open at a time.
     */
    private PopupWindow popupWindow;
    private CitySelectWidget citySelectWidget;
    /**
     * Also the context for each picker and the sort list; the constructor casts it, so the widget
     * must be inflated inside a BaseActivity.
     */
    private BaseActivity mContext;
    private PriceSelectWidget priceSelectWidget;
    private CarBrandSelectWidget carSelectView;
    private int click = 0;
    private OnClickListener mClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.v("tinglog", v.getId() + "");
			// Closing the old popup runs its dismiss listener, so its arrow is reset before
			// another tab opens a popup.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			switch (v.getId()) {
			case R.id.car_list_type_layout:
				if (carSelectView == null) {
					// Built once on the first tap, with handler set so its choices reach this
					// widget; later taps reuse the same view.
					carSelectView = new CarBrandSelectWidget(mContext,false);
					carSelectView.setHandler(handler);
					carSelectView.setListType(CarBrandSelectWidget.CAR_LIST_TYPE_FILTER);
				}
				// Runs on every open, not only when the view is first built.
				carSelectView.restartSelect();
				// Each open makes a new focusable PopupWindow around the reused content view; the
				// transparent background lets outside touches and back dismiss it.
				popupWindow = new PopupWindow(carSelectView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						mBrandArrow.setBackgroundResource(R.drawable.black_arrow);
					}
				});
				popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				popupWindow.showAsDropDown(mCarTypeLayout);
				// The arrow points up while the popup is open, and the dismiss listener sets it
				// back to the down arrow.
				mBrandArrow.setBackgroundResource(R.drawable.black_arrow_up);
				
				break;
			case R.id.car_list_price_layout:
				if (priceSelectWidget == null) {
					priceSelectWidget = new PriceSelectWidget(mContext);
					priceSelectWidget.setHandler(handler);
				}
				// Unlike the other pickers, the price popup is MATCH_PARENT in height as well as
				// width.
				popupWindow = new PopupWindow(priceSelectWidget, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT, true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				popupWindow.showAsDropDown(mCarPriceLayout);
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						mPriceArrow.setBackgroundResource(R.drawable.black_arrow);
						
					}
				});
				mPriceArrow.setBackgroundResource(R.drawable.black_arrow_up);
				break;
			case R.id.car_location_layout:
				// The city picker has no arrow to toggle, so this case sets no dismiss listener.
				if (citySelectWidget == null) {
					citySelectWidget = new CitySelectWidget(mContext);
					citySelectWidget.setHandler(handler);
					citySelectWidget.setFilter();
				}
				popupWindow = new PopupWindow(citySelectWidget, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				popupWindow.showAsDropDown(mCarLocationLayout);
				break;
			case R.id.car_sort_layout:
				// The sort list is built once. Its rows come from FilterConsts.sortList, so a row
				// position indexes that same list in the MSG_SORT case.
				if (listView == null) {
					listView = new ListView(mContext);
					listView.setBackgroundResource(R.color.white);
					StringListAdapter sortAdapter = new StringListAdapter(mContext, FilterConsts.sortList);
					listView.setAdapter(sortAdapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// MSG_SORT carries the clicked row position boxed as an Integer in obj.
							handler.sendMessage(handler.obtainMessage(CarConsts.MSG_SORT, position));
						}
					});
				}
				popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				popupWindow.showAsDropDown(mCarSortLayout);
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						mSortArrow.setBackgroundResource(R.drawable.black_arrow);
					}
				});
				mSortArrow.setBackgroundResource(R.drawable.black_arrow_up);
				break;
			// Any other id, such as the accurate-filter layout, only closes an open popup.
			default:
				break;
			}
		}
    };
    /**
     * Takes choices from the pickers: it closes the popup, writes the choice on its tab in the
     * highlight colour and sends it on. Each forwarded message is obtained from this handler, but
     * fragmentHandler.sendMessage retargets it, so fragmentHandler is the one that handles it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        	popupWindow.dismiss();
        	Log.v("tinglog", msg.toString());
            switch (msg.what) {
            case CarConsts.MSG_BRAND:
                BrandModel brandModel = (BrandModel) msg.obj;
                // A null brand means no brand limit: the tab shows placeholder text, keeps its
                // current colour, and null is still forwarded so the receiver can clear the brand
                // filter.
                if (brandModel == null) {
                    mCarTypeTextView.setText("不限品牌");
                    fragmentHandler.sendMessage(handler.obtainMessage(CarConsts.MSG_BRAND, brandModel));
                } else {
                    mCarTypeTextView.setText(brandModel.getBrand()+" "+brandModel.getName()+" "+brandModel.getCardesc());
                    mCarTypeTextView.setTextColor(getResources().getColor(R.color.main_tab_blue));
                    fragmentHandler.sendMessage(handler.obtainMessage(CarConsts.MSG_BRAND, brandModel));
                }

                break;
            case CarConsts.MSG_AREA:
               
                CityModel model = (CityModel)msg.obj;
                mCarLocationTextView.setText(model.getName());
                mCarLocationTextView.setTextColor(getResources().getColor(R.color.main_tab_blue));
                fragmentHandler.sendMessage(handler.obtainMessage(CarConsts.MSG_AREA, model));
                break;
            case CarConsts.MSG_SORT:
                // For example, tapping row 2 gives obj 2, so the tab shows sortList.get(2) and
                // position 2 is forwarded.
                int position = (Integer) msg.obj;
                mCarSortTextView.setText(FilterConsts.sortList.get(position));
                mCarSortTextView.setTextColor(getResources().getColor(R.color.main_tab_blue));
                fragmentHandler.sendMessage(handler.obtainMessage(CarConsts.MSG_SORT, position));
                break;
            case CarConsts.MSG_PRICE:
            	ArrayValueMetaData metaData = (ArrayValueMetaData) msg.obj;
                mCarPriceTextView.setText(metaData.label);
                mCarPriceTextView.setTextColor(getResources().getColor(R.color.main_tab_blue));
                // The same ArrayValueMetaData object is forwarded unchanged; only its label is
                // shown here.
                fragmentHandler.sendMessage(handler.obtainMessage(CarConsts.MSG_PRICE, msg.obj));
                break;
            }

            
        };
    };

    public CarListTabBarWidget(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext = (BaseActivity) context;
        // Inflating with this as the root attaches the layout to this widget and returns it, so
        // all lookups below search the widget's own children.
        mWholeView = LayoutInflater.from(context).inflate(R.layout.car_list_tab_bar_layout, this);
        mCarTypeTextView = (TextView) mWholeView.findViewById(R.id.car_list_type);
        mCarLocationTextView = (TextView) mWholeView.findViewById(R.id.car_list_location);
        mCarPriceTextView = (TextView) mWholeView.findViewById(R.id.car_list_price);
        mCarSortTextView = (TextView) mWholeView.findViewById(R.id.car_sort_text);
        mCarLocationLayout=(RelativeLayout) mWholeView.findViewById(R.id.car_location_layout);
        mCarTypeLayout = (RelativeLayout) mWholeView.findViewById(R.id.car_list_type_layout);
        mCarPriceLayout = (RelativeLayout) mWholeView.findViewById(R.id.car_list_price_layout);
        mCarSortLayout = (RelativeLayout) mWholeView.findViewById(R.id.car_sort_layout);
        mCarFilterLayout = (RelativeLayout) mWholeView.findViewById(R.id.car_filter_accurate_layout);
        // All five tabs share mClick, which tells them apart by view id.
        mCarTypeLayout.setOnClickListener(mClick);
        mCarPriceLayout.setOnClickListener(mClick);
        mCarLocationLayout.setOnClickListener(mClick);
        mCarSortLayout.setOnClickListener(mClick);
        mCarFilterLayout.setOnClickListener(mClick);
        mPriceArrow = (ImageView) mWholeView.findViewById(R.id.price_arrow);
        mSortArrow = (ImageView) mWholeView.findViewById(R.id.sort_arrow);
        mBrandArrow = (ImageView) mWholeView.findViewById(R.id.brand_arrow);
    }

    public void setHandler(Handler handler) {
        this.fragmentHandler = handler;
    }

    /**
     * Only NATIONAL_CAR makes the location tab visible; any other value leaves its visibility as
     * the layout set it.
     */
    public void setType(String type) {
        if (type.equals(NATIONAL_CAR)) {
            mCarLocationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets a tab's text from outside: type 1 is price, 2 is location, 3 is brand, and any other
     * value (for example 0) is sort. isHightlight chooses between two fixed ARGB text colours.
     */
    public void setTitleByType(int type, String title, boolean isHightlight) {
        TextView view;
        if (type == 2) {
            view = mCarLocationTextView;
        } else if (type == 1) {
            view = mCarPriceTextView;
        } else if (type == 3) {
            view = mCarTypeTextView;
        } else {
            view = mCarSortTextView;
        }
        view.setText(title);
        if (isHightlight) {
            view.setTextColor(Color.argb(0xff, 0x0b, 0x70, 0xcc));
        } else {
            view.setTextColor(Color.argb(0xff, 0x66, 0x66, 0x66));
        }
    }
}
