/*
 * Shows a horizontal image gallery with a row of dots that marks the current image. initView(List)
 * must run before any selection, since the selection listener reads the image list and the dot
 * list that call builds. Each call swaps the adapter and rebuilds the dots from scratch. Selection
 * events turn the previous dot back to default and highlight the new one, tracked through
 * preSelImgIndex.
 */
package com.zendavel.agency.widget.GalleryAuto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavel.agency.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPageWidget extends LinearLayout {

	private MyGallery gallery;
	private List<String> imgList;
	private ArrayList<ImageView> portImg;
	private Context mContext;
	private int preSelImgIndex = 0;
	private LinearLayout indicator;

	public ViewPageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.viewpage_widget, this);
		gallery = (MyGallery) view.findViewById(R.id.gallery);
		indicator = (LinearLayout) findViewById(R.id.ll_focus_indicator_container);
		gallery.setFocusable(true);
		gallery.setSpacing(0);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Wraps the position onto the image list, so position 7 with 3 images lights dot
				// 1.
				int value = position % imgList.size();
				portImg.get(preSelImgIndex)
						.setImageResource(R.drawable.point_default);// 将之前的点还原
				portImg.get(value)
						.setImageResource(R.drawable.point_highlight);// 改变当前点
				preSelImgIndex = value;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void initView(List<String> imgList) {
		this.imgList = imgList;
		gallery.setAdapter(new ImgAdapter(mContext, imgList));
		initFocusIndicatorContainer();

	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		gallery.setOnItemClickListener(onItemClickListener);
	}
	/**
	 * 初始化焦点指示器容器
	 */
	private void initFocusIndicatorContainer() {
		indicator.removeAllViews();//先清空里面所有的内容
		portImg = new ArrayList<ImageView>();//存放点的集合
		// Reset along with the dots, so the next selection never restores an index from a longer,
		// discarded list.
		preSelImgIndex = 0;
		for(int i = 0;i<imgList.size();i++){
			ImageView view = new ImageView(mContext);
			view.setId(i);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			// Dot size and padding are raw pixel values, not scaled by density.
			LayoutParams params = new LayoutParams(24, 24);
			view.setLayoutParams(params);
			view.setPadding(5, 5, 5 ,5);
			view.setImageResource(R.drawable.point_default);
			portImg.add(view);
			indicator.addView(view);
		}

	}

}
