/*
 * A full-screen pager over local picture paths, with a delete button. mImages is the live list the
 * adapter reads, so deleteCurrent removes from it and then asks the pager to rebuild its pages.
 * mDeleted collects every removed path, and the whole list is set as the result after each
 * deletion, so leaving at any point returns all deletions made so far. The title tracks the
 * current page as position/count.
 */
package com.zendavel.agency.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nortevia.carbase.activity.ActionbarUtil;
import com.nortevia.carbase.activity.BaseActivity;
import com.nortevia.carbase.utils.BitmapUtils;
import com.zendavel.agency.R;

import java.util.ArrayList;

/**
 * Shows the pictures of "image_list" (file paths) from "current_img_position"; the right button
 * deletes the one shown. Once one is deleted the screen answers RESULT_OK with the deleted paths in
 * "delete_img_id".
 */
public class ImageShowActivity extends BaseActivity {
    private ArrayList<String> mImages;
    private ArrayList<String> mDeleted = new ArrayList<String>();
    private ViewPager mPager;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_show_layout);
        ActionbarUtil.setButtonRightText(this, "删除");
        ActionbarUtil.setButtonRightListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        mImages = (ArrayList<String>) getIntent().getSerializableExtra("image_list");
        mPager = (ViewPager) findViewById(R.id.image_pager);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageShowActivity.this);
                // Each page decodes its own bitmap from the path, with 1280 and 720 passed as the
                // target size.
                imageView.setImageBitmap(BitmapUtils.extractThumbNail(mImages.get(position), 1280, 720, false));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so after
                // a removal the pages show the shifted list instead of stale pictures.
                return POSITION_NONE;
            }
        });
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        // showTitle is called right after, because no page change fires when the pager starts on
        // page 0.
        mPager.setCurrentItem(getIntent().getIntExtra("current_img_position", 0));
        showTitle();
    }

    private void showTitle() {
        // Shown one-based, so the third of five pictures reads 3/5.
        ActionbarUtil.setTitle(this, (mPager.getCurrentItem() + 1) + "/" + mImages.size());
    }

    private void deleteCurrent() {
        // Deleting page 2 of 4 leaves the old third picture at that index; deleting the last page
        // moves the pager back one.
        mDeleted.add(mImages.remove(mPager.getCurrentItem()));
        Intent data = new Intent();
        data.putExtra("delete_img_id", mDeleted);
        // Set on every deletion, so closing with back still reports them.
        setResult(RESULT_OK, data);
        if (mImages.isEmpty()) {
            // With nothing left to show, the screen closes and returns the result set above.
            finish();
        } else {
            mPager.getAdapter().notifyDataSetChanged();
            showTitle();
        }
    }
}
