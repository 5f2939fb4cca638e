/*
 * Lets the user pick a range on a 0–100 RangeSeekBar, with a row of labels above it and a floating
 * hint bubble that follows the thumb while it is dragged. The raw seek values are converted to the
 * chosen kind's units: price uses a piecewise table, and year and distance use ten equal steps.
 * The result is packed into an ArrayValueMetaData. Each change is posted to an optional Handler,
 * with the message's what set by the kind. Labels depend on mtype, so it must be set before
 * generateViews runs.
 */
package com.zendavel.agency.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavel.agency.R;
import com.zendavel.agency.model.ArrayValueMetaData;
import com.nortevia.carbase.widget.RangeSeekBar;

public class RangeSelectView extends FrameLayout {
	public static final int PRICE=0;
	public static final int YEAR=1;
	public static final int DISTANCE=2;
	
	private RangeSeekBar<Integer> mRangeSeekBar;
	/**
	 * Default kind for the two XML constructors, which never receive a type.
	 */
	private int mtype=YEAR;
	private TextView hint;
	private Handler selectionChangeHandler;
	
	
	public RangeSelectView(Context context,int type) {
		super(context);
		// Must be assigned before generateViews, because the labels and both mappings are chosen
		// from it.
		mtype=type;
		generateViews(context);
	}
	
	public RangeSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
       	generateViews(context);
	}

	@SuppressLint("NewApi")
	public RangeSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		generateViews(context);
	}
	
	@SuppressLint("NewApi")
	private void generateViews(Context context){
		LinearLayout container = new LinearLayout(context);
		FrameLayout.LayoutParams fparams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(fparams);
		container.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout labelContainer=new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelContainer.setLayoutParams(params);
		labelContainer.setOrientation(LinearLayout.HORIZONTAL);
		labelContainer.setPadding(30, 30, 30, 5);
		
		String[] labels;
		
		// Only PRICE reads the resource array. Every other value, including unknown types, falls
		// through to the ten distance labels.
		if(mtype==PRICE){
			labels = getResources().getStringArray(R.array.price_range_label);
		}
		else if(mtype==YEAR){
			labels = new String[]{"1年","2年","3年","4年","5年","6年","7年","8年","9年","10年"};
		}
		else{
			labels = new String[]{"1万","2万","3万","4万","5万","6万","7万","8万","9万","10万"};
		}
		
		// One params object is shared by all labels, and each has weight 1, so the labels split
		// the row width evenly.
		LinearLayout.LayoutParams labelParams=new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
		for(String label:labels){
			TextView tv=new TextView(context);
			tv.setText(label);
			tv.setTextSize(8f);
			tv.setLayoutParams(labelParams);
			tv.setGravity(Gravity.CENTER);
			labelContainer.addView(tv);
		}
		container.addView(labelContainer);
		
		mRangeSeekBar=new RangeSeekBar<Integer>(0,100,context);
		
		mRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>(){

			@Override
			public void onRangeSeekBarValuesChanged(
					RangeSeekBar<?> bar,
					Integer minValue, Integer maxValue) {
				if(selectionChangeHandler!=null){
					// Message codes are 3 for YEAR, 2 for DISTANCE, and 1 for PRICE or anything
					// else. The message object is the ArrayValueMetaData from getSelection().
					int what=1;
					if(mtype==DISTANCE)
						what=2;
					else if(mtype==YEAR){
						what=3;
					}
					selectionChangeHandler.obtainMessage(what,getSelection()).sendToTarget();
				}
			}
			
		});
		mRangeSeekBar.setmOnThumbDragListener(new RangeSeekBar.OnThumbDragListener(){
			@SuppressLint("NewApi")
			@Override
			public void onDrag(float x) {
				// hint is only created later in generateViews, but drag callbacks can only arrive
				// after construction. Subtracting half the width centres the bubble on the thumb's
				// x.
				hint.setX(x-hint.getWidth()/2);
				if(mtype==PRICE)
					hint.setText(mapPriceValue(mRangeSeekBar.getCurrentSelectedValue())+"");				
				else
					hint.setText(Math.round(mRangeSeekBar.getCurrentSelectedValue()/11.1+1)+"");
			}

			@Override
			public void onDragEnd() {
				hint.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onDragStart() {
				hint.setVisibility(View.VISIBLE);
			}
			
		});
		
		container.addView(mRangeSeekBar);

		addView(container);
		
		// Added after the container so that it draws above the seek bar inside this FrameLayout.
		hint=new TextView(context);
		hint.setBackgroundResource(R.drawable.seekbar_hint_bg);
		hint.setVisibility(View.INVISIBLE);
		FrameLayout.LayoutParams hintParams=new FrameLayout.LayoutParams(40, 50);
		hint.setLayoutParams(hintParams);
		hint.setTextSize(10);
		hint.setPadding(0, 0, 0, 5);
		hint.setTextColor(Color.WHITE);
		hint.setY(10);
		hint.setGravity(Gravity.CENTER);
		addView(hint);
	}
	
	
	
	public ArrayValueMetaData getSelection(){
		int min;
		int max;
		if(mtype==PRICE){
			min=mapPriceValue(mRangeSeekBar.getSelectedMinValue());
			max=mapPriceValue(mRangeSeekBar.getSelectedMaxValue());
		}
		else {
			// Ten equal steps of 11.1. For example, 0 gives 0/11.1+1 = 1, 50 gives 5.50, which
			// rounds to 6, and 100 gives 10.009, which rounds to 10.
			min=(int) Math.round(mRangeSeekBar.getSelectedMinValue()/11.1+1);
			max=(int) Math.round(mRangeSeekBar.getSelectedMaxValue()/11.1+1);
		}
		
		String danwei;
		if(mtype==YEAR)
			danwei="年";
		else if(mtype==DISTANCE)
			danwei="万公里";
		else
			danwei="万";

		ArrayValueMetaData data;
		
		int originMin=mRangeSeekBar.getSelectedMinValue();
		int originMax=mRangeSeekBar.getSelectedMaxValue();
		
		// The decision uses raw seek values, not mapped ones. With both ends untouched the result
		// is an empty array. With only the lower end at 0 the range is open below and starts at
		// "0". With only the upper end at 100 the second element is the literal "不限".
		if(originMin==0&&originMax==100)
				data=new ArrayValueMetaData(new String[0],"不限");
		else if(originMin==0)
			data=new ArrayValueMetaData(new String[]{"0",String.valueOf(max)},max+danwei+"以下");
		else if(originMax==100)
			data=new ArrayValueMetaData(new String[]{String.valueOf(min),"不限"},min+danwei+"以上");
		else {
			String label;
			// When both ends round into the same step, the label shows a single number instead of
			// "n-n".
			if(min==max)
				label=max+"";
			else label=min+"-"+max;
			label+=danwei;
			data=new ArrayValueMetaData(new String[]{String.valueOf(min),String.valueOf(max)},label);
			}
		return data;
	}
	
	/**
	 * Nine bands of width 11.1, each with its own base and divisor. For example, 50 falls in
	 * 44.4–55.5, giving 15+round(5.6/2.2) = 15+3 = 18. 100 gives 70+round(11.2/0.37) = 70+30 =
	 * 100, and 0 gives 0.
	 */
	private int mapPriceValue(float origin){
		int result;
		if(origin<11.1)
			result=(int) Math.round(origin/2.8);
		else if(origin<22.2)
			result=(int) (5+Math.round((origin-11.1)/3.7));
		else if(origin<33.3)
			result=(int) (8+Math.round((origin-22.2)/5.5));
		else if(origin<44.4)
			result=(int) (10+Math.round((origin-33.3)/2.2));
		else if(origin<55.5)
			result=(int) (15+Math.round((origin-44.4)/2.2));
		else if(origin<66.6)
			result=(int) (20+Math.round((origin-55.5)/1.11));
		else if(origin<77.7)
			result=(int) (30+Math.round((origin-66.6)/0.55));
		else if(origin<88.8)
			result=(int) (50+Math.round((origin-77.7)/0.55));
		else
			result=(int) (70+Math.round((origin-88.8)/0.37));
		return result;
	}
	
	public void clearSelection(){
		mRangeSeekBar.clearSelection();
	}
	
	public void setSelectionChangeHandler(Handler selectionChangeHandler){
		this.selectionChangeHandler=selectionChangeHandler;
	}
}
