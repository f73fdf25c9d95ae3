/*
 * Shows phone, address and opening-hours rows for the shop in Constants.SELECT_SHOP, and opens a
 * map or certificate screen on tap. initWidget fills the rows and copies the shop's coordinates
 * into the shared GlobalInfo.curShopLat/curShopLng, which the map row's click handler reads later.
 * The certificate row is routed through this fragment's onClick, while the map row has its own
 * listener.
 */
package com.renrenex.das.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.renrenex.das.act.ShopCertificateActivity;
import com.renrenex.das.amap.activitys.LocationActivity;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.das.module.BaseFragment;
import com.renrenex.das.view.UserCenterItemLayout;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;

public class ShopDetailsFragment extends BaseFragment {

    private UserCenterItemLayout shopPhoneItem, shopLocationItem, shopOpenItem, shopLocationInMap;
    private UserCenterItemLayout shopCertificateItem;

    private ShopInfo shopInfo;

    @Override
    public int getContentView() {
        isVisibleHeader(false);
        return R.layout.shop_details_fragment;
    }

    @Override
    public void initWidget(View view, Bundle savedInstances) {
        super.initWidget(view);
        showContentPage();
        shopInfo = Constants.SELECT_SHOP;
        shopPhoneItem = (UserCenterItemLayout) view.findViewById(R.id.shopPhoneItem);
        shopLocationItem = (UserCenterItemLayout) view.findViewById(R.id.shopLocationItem);
        shopLocationInMap = (UserCenterItemLayout) view.findViewById(R.id.shopLocationInMap);
        shopLocationInMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A position of exactly 0,0 is treated as "no location set": a toast is shown and
                // no map opens. When shopInfo is null, these hold whatever an earlier screen
                // stored.
                if (GlobalInfo.curShopLat == 0 && GlobalInfo.curShopLng == 0) {
                    UyToast.uyToast(getContext(), getString(R.string.no_set_location_info));
                    return;
                }
                Intent intent = new Intent(getContext(), LocationActivity.class);
                intent.putExtra("point_lat", GlobalInfo.curShopLat);
                intent.putExtra("point_lng", GlobalInfo.curShopLng);
                startActivity(intent);
            }
        });
        shopOpenItem = (UserCenterItemLayout) view.findViewById(R.id.shopOpenItem);

        shopPhoneItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                L.e("phone item click");
            }
        });

        shopCertificateItem = (UserCenterItemLayout) view.findViewById(R.id.certificateItem);
        shopCertificateItem.setOnClickListener(this);

        if (shopInfo != null) {
            shopPhoneItem.setTitle(shopInfo.getShop_tel());
            shopLocationItem.setTitle(shopInfo.getShop_address());
            // Double.parseDouble throws NumberFormatException for non-numeric text and
            // NullPointerException for null, and either one propagates out of initWidget.
            GlobalInfo.curShopLat = Double.parseDouble(shopInfo.getShop_position_lat());
            GlobalInfo.curShopLng = Double.parseDouble(shopInfo.getShop_position_lng());
        }

        if (shopInfo != null && shopInfo.getShop_opentime() != null) {
            // The opening-time string is split on ";" and only the second part is shown. For
            // example, "a;b" shows "b", and a string without ";" leaves the row empty.
            String[] arr = shopInfo.getShop_opentime().split(";");
            shopOpenItem.setSecondTitleText(arr.length > 1 ? arr[1] : "");
        }
    }

    @Override
    public void itemClick(View view) {
        super.itemClick(view);
        if (view.getId() == R.id.shopPhoneItem) {
            L.e("fragment item phone click");
        }
    }

    private void initMap() {
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        L.e("shop detail widget click");
    }

    @Override
    public void onClick(View v) {
        L.e("click");
        super.onClick(v);
        // Matches the certificate row, which was registered with this fragment as its listener in
        // initWidget.
        if (v.getId() == R.id.certificateItem) {
            getContext().startActivity(new Intent(getContext(), ShopCertificateActivity.class));
        }
    }
}
