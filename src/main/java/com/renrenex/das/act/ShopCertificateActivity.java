/*
 * Shows the certificate entries of the shop last stored in Constants.SELECT_SHOP, for example by a
 * tap in the search list. On start it posts that shop's id as order 1 and shows the loading page.
 * A reply with result code 1 shows the content page; anything else shows the error page, whose
 * retry repeats the same request. Tapping the business or food licence entry puts a one-item URL
 * list into Constants.SHOW_URLS and opens PicViewerActivity at position 0.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.ShopCertificateResult;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.Params;
import com.renrenex.das.view.UserCenterItemLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.utils.L;

import java.util.ArrayList;
import java.util.List;

public class ShopCertificateActivity extends BaseActivity {

    private ShopCertificateActivity instance;
    private ShopInfo shopInfo;
    private UserCenterItemLayout businessLicence;
    private UserCenterItemLayout foodLicence;

    private ShopCertificateResult shopCertificateResult;

    @Override
    public int getContentView() {
        return R.layout.activity_shop_certificate;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop(getString(R.string.shopCertificate), getResources().getDrawable(R.drawable.more), getResources().getDrawable(R.mipmap.menu_right));
        instance = this;
        // The shop is taken from the shared static at start, so it is whichever shop the previous
        // screen stored there.
        shopInfo = Constants.SELECT_SHOP;
        businessLicence = (UserCenterItemLayout) findViewById(R.id.businessLicense);
        businessLicence.setOnClickListener(this);
        foodLicence = (UserCenterItemLayout) findViewById(R.id.foodLicence);
        foodLicence.setOnClickListener(this);

        loadData();
    }

    /**
     * Click handling overrides onClick directly, with the base class's handling run first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.businessLicense:
                L.e("business license");
                // shopCertificateResult stays null until a reply is parsed, so a tap before the
                // load finishes, or after a failed load, does nothing.
                if (shopCertificateResult != null && shopCertificateResult.getResultData() != null
                        && shopCertificateResult.getResultData().getShop_zhizhao() != null) {
                    List<String> urls = new ArrayList<>();
                    // The path from the reply is appended to the media host, and the one-item list
                    // is handed to the viewer through the shared Constants.SHOW_URLS.
                    urls.add("https://media.food-order.example/" + shopCertificateResult.getResultData().getShop_zhizhao());
                    Constants.SHOW_URLS = urls;
                    Intent intent = new Intent(instance, PicViewerActivity.class);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
                break;
            case R.id.foodLicence:
                L.e("food license");
                if (shopCertificateResult != null && shopCertificateResult.getResultData() != null
                        && shopCertificateResult.getResultData().getShop_spjyxkz() != null) {
                    List<String> urls = new ArrayList<>();
                    // Same steps as for the business licence, using the food licence path.
                    urls.add("https://media.food-order.example/" + shopCertificateResult.getResultData().getShop_spjyxkz());
                    Constants.SHOW_URLS = urls;
                    Intent intent = new Intent(instance, PicViewerActivity.class);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void loadData() {
        // With no selected shop, no request is sent and the loading page is never shown.
        if (shopInfo != null) {
            RequestParams params = Params.getParams(this);
            params.addBodyParameter("shopId", "" + shopInfo.getShop_id());
            HttpTools.httpRequest("https://api.food-order.example/api/app/v1.2/getShopCertificate", "POST", params, this, 1);
            showLoadingPage();
        }
    }

    @Override
    public void retryMethod() {
        super.retryMethod();
        loadData();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        if (orderNum == 1) {
            try {
                Gson gson = new Gson();
                // The parsed reply is kept even when its result code is not 1, so the tap handlers
                // can still use any data it holds.
                shopCertificateResult = gson.fromJson(responseInfo.result, ShopCertificateResult.class);
                if (shopCertificateResult.getResultCode() == 1) {
                    initResult();
                    return;
                }
            } catch (Exception e) {
            }
            showErrorPage();
        }
    }

    /**
     * Only switches to the content page; nothing on screen is filled from the reply here, and the
     * data is used only when an entry is tapped.
     */
    private void initResult() {
        showContentPage();
    }
}
