/*
 * Offers a three-level car picker (brand, then series, then model) and reports the choice to a
 * caller's Handler as a MSG_BRAND message. The message object is the chosen BrandModel, or null
 * when the header row is clicked. With needPrepareData, the constructor opens the car database on
 * a background thread and defers view and listener setup until dataLoadedHandler runs them on the
 * widget's thread; otherwise setup happens at once. Clicks fill one shared BrandModel level by
 * level, and the series and model lists finish the pick. setListType depends on initViews having
 * already created the first adapter.
 */
package com.zendavel.agency.widget.sectionsortlistview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortevia.carbase.Const.CarConsts;
import com.zendavel.agency.Adapter.BrandModelComparator;
import com.zendavel.agency.Adapter.BrandModelListViewAdapter;
import com.zendavel.agency.R;
import com.zendavel.agency.db.CarInforDatabase;
import com.zendavel.agency.model.BrandModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CarBrandSelectWidget extends FrameLayout {

	public static final int CAR_LIST_TYPE_PUBLISH = 2;
	public static final int CAR_LIST_TYPE_FILTER = 1;
	public static final int CAR_LIST_TYPE_PURCHASE = 3;
    private CharacterParser characterParser;
    private int type;
    @SuppressWarnings("unused")
	private String from;
    private CarInforDatabase mDataBase;

    private List<BrandModel> firstList = new ArrayList<BrandModel>();
    private List<BrandModel> secondList = new ArrayList<BrandModel>();
    private List<BrandModel> thirdList = new ArrayList<BrandModel>();

    private ListView firstListView;
    private View secondListLayout;
    private View thirdListLayout;
    private ListView secondListView;
    private ListView thirdListView;

    private BrandModelListViewAdapter adapterFirst;
    private BrandModelListViewAdapter adapterSecond;
    private BrandModelListViewAdapter adapterThird;

    @SuppressWarnings("unused")
	private HashMap<String, Object> postCarMap = new HashMap<String, Object>();
    private BrandModelComparator pinyinBrandComparator;
    private BrandModel brandModel = new BrandModel();

    private Handler mHandler;

    private SideBar sideBar;
    private TextView dialog;

    private View headView;

    private final Context mContext;
    public CarBrandSelectWidget(Context context,boolean needPrepareData) {
		super(context);
		this.mContext=context;
        View view = LayoutInflater.from(context).inflate(R.layout.listview_selection, this);

        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        dialog = (TextView) view.findViewById(R.id.dialog);

        firstListView = (ListView) view.findViewById(R.id.first_list_view);
        secondListLayout = view.findViewById(R.id.second_list_view);
        thirdListLayout = view.findViewById(R.id.third_list_view);

        secondListView = (ListView) view.findViewById(R.id.list_second);
        thirdListView = (ListView) view.findViewById(R.id.list_third);

        // Publish is the default type, which has no header row and no offset in the letter index.
        type=CAR_LIST_TYPE_PUBLISH;
        if(needPrepareData){
        	prepareData();
        }else{
        	 initViews();
             initListener();
        }
	}

    /**
     * Builds the database off the calling thread, then hands control back through
     * dataLoadedHandler instead of touching views here.
     */
    class LoadDataThread extends Thread {
		public void run() {
			mDataBase = new CarInforDatabase(mContext);
			dataLoadedHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Created with no Looper argument, so it runs on the thread that built the widget; the message
	 * content is ignored.
	 */
	private Handler dataLoadedHandler = new Handler() {
		public void handleMessage(Message msg) {
			initViews();
			initListener();
			// Sent only if setHandler ran before loading finished.
			if (mHandler != null)
				mHandler.sendEmptyMessage(CarConsts.MSG_LOAD_FINISHED);
			super.handleMessage(msg);
		};
	};

    public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
    }

    public void setListType(int type) {
        this.type = type;
        // A header row is built for the filter and purchase types but attached to the list only
        // for filter.
        if(type != CAR_LIST_TYPE_PUBLISH){
            headView = LayoutInflater.from(mContext).inflate(R.layout.sort_adapter_item, null);
            TextView headTitle = (TextView) headView.findViewById(R.id.title);
            if (type == CAR_LIST_TYPE_FILTER) {
                headTitle.setText("不限品牌");
            } else {
                headTitle.setText("全部车型");
            }
            TextView headCatalog = (TextView) headView.findViewById(R.id.catalog);
            headCatalog.setVisibility(View.VISIBLE);
            headCatalog.setText("*");
            headView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A null model tells the receiver that the header row, not a brand, was
                    // chosen.
                    brandModel = null;
                    goFinish();
                }
            });
            // Detaching the adapter first lets addHeaderView run, since older ListView versions
            // reject headers added while an adapter is set.
            firstListView.setAdapter(null);
            if (type == CAR_LIST_TYPE_FILTER) {
            	firstListView.addHeaderView(headView);
            }
            firstListView.setAdapter(adapterFirst);
        }
    }

    private void prepareData(){
    	// Called from the constructor, before setHandler can have run.
    	if(mHandler!=null){
    		mHandler.sendEmptyMessage(CarConsts.MSG_LOAD_START);
    	}
    	new LoadDataThread().start();
    }

    private void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinBrandComparator = new BrandModelComparator();
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
            	int position = adapterFirst.getPositionByChar(s.toLowerCase().charAt(0));
                if (position != -1) {
                    if (type == CAR_LIST_TYPE_FILTER) {
                        firstListView.setSelection(position + 1);
                    } else {
                        firstListView.setSelection(position);
                    }
                }

            }
        });
        Collections.sort(firstList, pinyinBrandComparator);
        adapterFirst = new BrandModelListViewAdapter(mContext, firstList, true, 1);//第一个ListView的Adapter
        adapterSecond = new BrandModelListViewAdapter(mContext, secondList, false, 2);//第二个ListView的Adapter
        adapterThird = new BrandModelListViewAdapter(mContext, thirdList, false, 3);//第三个ListView的Adapter
        firstListView.setAdapter(adapterFirst);
        secondListView.setAdapter(adapterSecond);
        thirdListView.setAdapter(adapterThird);
    }


    private void initListener(){
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In filter mode the click position is shifted down by one to account for the
                // header row ahead of the brands.
                brandModel = firstList.get(type == CAR_LIST_TYPE_FILTER ? position - 1 : position);
                // brandModel is the list entry itself, so this name and the later series and model
                // edits change the entry held in firstList. The pick is not sent yet; the series
                // or model list finishes it.
                brandModel.setName("不限车系");
            }
        });
        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 finishes with the brand alone and keeps the placeholder series name.
                if (position == 0) {
                    goFinish();
                } else {
                    brandModel.setName(secondList.get(position).getName());
                    // A later model click overwrites these placeholders; row 0 in the model list
                    // keeps them.
                    brandModel.setCar("不限车型");
                    brandModel.setCardesc("不限车型");
                }
            }
        });
        thirdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 of the model list sends the series-level choice unchanged; every click
                // here finishes the pick.
                if (position != 0) {
                    brandModel.setCardesc((thirdList.get(position)).getCardesc());
                    brandModel.setCar(thirdList.get(position).getCar());
                }

                goFinish();
            }
        });

    }

    private void goFinish() {
        // brandModel 允许为 null
        if(mHandler != null) mHandler.sendMessage(mHandler.obtainMessage(CarConsts.MSG_BRAND, brandModel));
    }

    /**
     * Only hides the series and model panels; the current brandModel is kept until the next brand
     * or header click replaces it.
     */
    public void restartSelect(){
    	secondListLayout.setVisibility(View.GONE);
        thirdListLayout.setVisibility(View.GONE);
    }
}
