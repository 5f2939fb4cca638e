/*
 * Shows one car's details: onCreate sets the title and mStat, then either draws the car passed in
 * the intent at once or fetches it by id behind a loading indicator. showCar is the single drawing
 * path for both, so subclasses change the screen by overriding getScreenTitle, getDefaultStat and
 * showCar. mStat must be set before showCar runs, because the info widget and the id list both
 * take it. The add-to-cart button puts the car into the stored cart, saves it and opens the cart
 * list.
 */
package com.zendavel.agency.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.CarModel;
import carbase.nortevia.carbasedata.model.ImageModel;

import com.jalsaria.network.ErrorInfo;
import com.nortevia.carbase.Const.CarConsts;
import com.nortevia.carbase.activity.ActionbarUtil;
import com.nortevia.carbase.activity.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendavel.agency.Activity.CarLIst.Adapter.CarIdShowAdapter;
import com.zendavel.agency.Activity.Shopping.ShoppingListActivity;
import com.zendavel.agency.R;
import com.zendavel.agency.Store;
import com.zendavel.agency.connection.Api.ApiCar;
import com.zendavel.agency.connection.CommonCallback;
import com.zendavel.agency.model.ShoppingCart;
import com.zendavel.agency.utils.DisplayUtil;
import com.zendavel.agency.widget.Car.CarInfoWidget;
import com.zendavel.agency.widget.NoScrollListView;

/**
 * One car in stock: the car handed in as "car_detail", or the one loaded by its id
 * "car_detail_id". "car_stat" chooses the rows shown (1000 in stock, 1008 forward).
 */
public class CarDetailActivity extends BaseActivity {
    protected int mStat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_detail_layout);
        ActionbarUtil.init(this, ActionbarUtil.WEBVIEW);
        ActionbarUtil.setTitle(this, getScreenTitle());
        // Set before either branch below can reach showCar, which reads it.
        mStat = getIntent().getIntExtra("car_stat", getDefaultStat());

        CarModel car = (CarModel) getIntent().getSerializableExtra("car_detail");
        if (car != null) {
            showCar(car);
        } else {
            showLoading();
            ApiCar.getCar(getIntent().getStringExtra("car_detail_id")).enqueue(new CommonCallback<CarModel>() {
                @Override
                public void success(@NonNull CarModel result) {
                    dismissLoading();
                    showCar(result);
                }

                @Override
                public void error(ErrorInfo error) {
                    // Hides the loading indicator before the base callback shows the error
                    // message; the screen is then left without car data.
                    dismissLoading();
                    super.error(error);
                }
            });
        }
    }

    protected String getScreenTitle() {
        return "现车详情";
    }

    /**
     * Subclasses override this to choose the status a screen uses when the intent gives none.
     */
    protected int getDefaultStat() {
        return CarConsts.AD_STATUS_ALL;
    }

    protected void showCar(final CarModel car) {
        ((CarInfoWidget) findViewById(R.id.car_info)).initView(car, mStat);

        LinearLayout images = (LinearLayout) findViewById(R.id.car_images);
        // Cleared first so that a second showCar call does not add the pictures again.
        images.removeAllViews();
        if (car.getImages() != null) {
            // Square thumbnails with a right gap of a sixteenth of their side; if dip2px returns
            // 360 px, the gap is 360 / 16 = 22 px by integer division.
            int size = DisplayUtil.dip2px(this, 120);
            for (ImageModel image : car.getImages()) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = size / 16;
                images.addView(imageView, params);
                ImageLoader.getInstance().displayImage(image.getPath(), imageView);
            }
        }
        // Hidden when the car has no image list or an empty one, so an empty strip takes no space.
        images.setVisibility(images.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        ((TextView) findViewById(R.id.car_supplier)).setText(car.getSupplier());
        ((TextView) findViewById(R.id.car_description)).setText(car.getDescription());
        ((TextView) findViewById(R.id.car_remark)).setText(car.getRemark());
        ((NoScrollListView) findViewById(R.id.car_id_list)).setAdapter(new CarIdShowAdapter(this, car.getCarIds(), mStat));

        // The listener captures the car as drawn; a later showCar call replaces it with one for
        // the new car.
        findViewById(R.id.add_to_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null cart means none is stored yet, so a new one is started; the whole cart is
                // saved before the cart list is started.
                ShoppingCart cart = Store.getShoppingCart();
                if (cart == null) {
                    cart = new ShoppingCart();
                }
                cart.addCar(car);
                Store.saveShoppingCart(cart);
                startActivity(new Intent(CarDetailActivity.this, ShoppingListActivity.class));
            }
        });
    }
}
