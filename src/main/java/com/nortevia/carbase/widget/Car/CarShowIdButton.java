/*
 * A toggle button that shows or hides one target view and swaps its own icon and label to match. A
 * click anywhere on the inflated layout flips the shown flag, and initViewStatus applies that flag
 * to the target. Call setTargetView first: until a target is set, clicks still flip the flag but
 * nothing on screen changes.
 */
package com.nortevia.carbase.widget.Car;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavel.carbase.R;

public class CarShowIdButton extends RelativeLayout {
    private TextView actionTv;
    private ImageView actionIcon;

    private View targetView;

    /**
     * Defaults to true, and setTargetView(View) also passes true, so a newly bound target starts
     * out visible with the collapse icon and label.
     */
    private boolean isShownTarget = true;

    public CarShowIdButton(Context context) {
        super(context);
        initView();
    }

    public CarShowIdButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly to it, so
        // convertView is this view and the click listener covers the whole button.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_show_carid_button, this);
        actionTv = (TextView)convertView.findViewById(R.id.action_text);
        actionIcon = (ImageView)convertView.findViewById(R.id.action_icon);
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action();
            }
        });
    }

    public void action() {
        isShownTarget = !isShownTarget;
        initViewStatus();
    }

    /**
     * Public so callers can reapply the current flag. With a null target it returns without
     * touching the icon or text.
     */
    public void initViewStatus() {
        if(targetView != null){
            if(isShownTarget) {
                targetView.setVisibility(View.VISIBLE);
                actionIcon.setImageResource(R.drawable.shouqi);
                actionTv.setText("收起车架号");
            } else {
                targetView.setVisibility(View.GONE);
                actionIcon.setImageResource(R.drawable.zhankai);
                actionTv.setText("展开车架号");
            }
        }
    }

    public void setTargetView(View targetView) {
        this.setTargetView(targetView, true);
    }

    public void setTargetView(View targetView, boolean isShownTarget) {
        this.targetView = targetView;
        this.isShownTarget = isShownTarget;
        initViewStatus();
    }
}
