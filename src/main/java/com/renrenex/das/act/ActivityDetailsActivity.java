/*
 * Shows one promotion's details and its shop's contact information, all read from the static
 * Constants.ACTIVITY_INFO. initWidget binds the views, wires the enter-shop and phone items, and
 * then calls init to fill them. Tapping the shop item puts the promotion's shop into
 * Constants.SELECT_SHOP and its parsed rebate, add-price and coordinates into GlobalInfo. It then
 * opens RestaurantActivity_ with the shop id under "key". A tap on the phone item, whether through
 * its listener or through itemClick, dials the number shown as that item's title.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.ActivityInfo;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.Phone;
import com.renrenex.das.view.UserCenterItemLayout;
import com.squareup.picasso.Picasso;

/**
 * Des 活动详情页面
 */
public class ActivityDetailsActivity extends BaseActivity {

    private ImageView iconImg;
    private TextView titleTxt;
    private TextView activityContentTxt;
    private TextView activityTitleTxt;
    private UserCenterItemLayout shopPhoneItem,shopLocationItem,shopOpenItem,enterShop;
    private ActivityInfo activityInfo;
    /**
     * Holds this screen so the anonymous listeners and init can pass it as the Context to Phone
     * and Picasso.
     */
    private ActivityDetailsActivity instance;
    @Override
    public int getContentView() {
        return R.layout.activity_details_activity;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop(getResources().getString(R.string.activity_content),getResources().getDrawable(R.drawable.more) ,getResources().getDrawable(R.mipmap.menu_right));
        // The activity reads its data from the static Constants.ACTIVITY_INFO, so the caller must
        // set it before starting this screen; if it is null, init() leaves every view empty and
        // the shop item does nothing.
        activityInfo = Constants.ACTIVITY_INFO;
        instance = this;
        iconImg = (ImageView) findViewById(R.id.iconImg);
        titleTxt = (TextView) findViewById(R.id.titleTxt);
        activityContentTxt = (TextView) findViewById(R.id.activityContentTxt);
        activityTitleTxt = (TextView) findViewById(R.id.activityTitleTxt);
        shopPhoneItem = (UserCenterItemLayout) findViewById(R.id.shopPhoneItem);
        shopLocationItem = (UserCenterItemLayout) findViewById(R.id.shopLocationItem);
        shopOpenItem = (UserCenterItemLayout) findViewById(R.id.shopOpenItem);
        enterShop = (UserCenterItemLayout) findViewById(R.id.enterShop);
        enterShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityInfo == null) return;
                // The GlobalInfo fields are filled from the shop just placed in
                // Constants.SELECT_SHOP, so this assignment has to come before the parsing lines.
                Constants.SELECT_SHOP = activityInfo.getShop();
                // 初始化商店信息
                GlobalInfo.shop_rebate = Float.parseFloat(Constants.SELECT_SHOP.getShop_rebate());
                GlobalInfo.shop_addprice = Float.parseFloat(Constants.SELECT_SHOP.getShop_addprice());// 店铺加价
                GlobalInfo.curShopLat = Double.parseDouble(Constants.SELECT_SHOP.getShop_position_lat());
                GlobalInfo.curShopLng = Double.parseDouble(Constants.SELECT_SHOP.getShop_position_lng());
                // 转跳到具体的商店页面即可
                Intent intent = new Intent(ActivityDetailsActivity.this, RestaurantActivity_.class);
                // The shop id is sent as text: the "" + concatenation turns a numeric id such as
                // 42 into "42".
                intent.putExtra("key", "" + activityInfo.getShop_id());
                startActivity(intent);
            }
        });
        shopPhoneItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read back from the item's title, which init sets to shop_tel, or
                // to "" when that is null; in that case callPhone receives an empty string.
                Phone.callPhone(instance, shopPhoneItem.getTitleText().getText().toString());
            }
        });
        init();
    }

    private void init() {
        if(activityInfo != null) {
            // The image path is the fixed image base plus shop_pic_small, and the image is resized
            // to 100 by 100 pixels before it is shown in iconImg.
            Picasso.with(instance).load("https://images.example/" + activityInfo.getShop().getShop_pic_small()).resize(100,100).into(iconImg);
            titleTxt.setText(activityInfo.getShop().getShop_name());
            activityContentTxt.setText(activityInfo.getContent());
            activityTitleTxt.setText(activityInfo.getTitle());
            shopPhoneItem.setTitle(activityInfo.getShop().getShop_tel() != null ? activityInfo.getShop().getShop_tel() : "");
            shopLocationItem.setTitle(activityInfo.getShop().getShop_address() != null ? activityInfo.getShop().getShop_address() : "");
            if(activityInfo.getShop().getShop_opentime() != null) {
                // Only the part after the first ";" is shown. For example, "a;b" shows "b", and a
                // value without ";" gives one element and shows "". A null opening time leaves the
                // item's second title untouched.
                String[] arr = activityInfo.getShop().getShop_opentime().split(";");
                shopOpenItem.setSecondTitleText(arr.length > 1 ? arr[1] : "");
            }
        }
    }

    @Override
    public void itemClick(View view) {
        super.itemClick(view);
        // This dials the same way as the listener set in initWidget, for when a tap on the phone
        // item reaches itemClick.
        if(view.getId() == R.id.shopPhoneItem) {
            Phone.callPhone(instance, shopPhoneItem.getTitleText().getText().toString());
        }
    }
}
