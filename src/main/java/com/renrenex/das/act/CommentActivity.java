/*
 * Runs a four-step review of a delivered order. It posts the order id from the intent extra "key"
 * to fetch the review page, fills three radio groups with options sent by the server, then leads
 * the user through delivery, food, packaging and a free-text step before posting all answers. The
 * page fetch and the submit share one onSuccess callback, told apart by request codes 1 and 2.
 * Each radio group's listener saves the chosen option's label into its own field, and each step's
 * next button will not advance while that field is still null. The submit reuses the fetched page
 * result for the courier and shop ids.
 */
package com.renrenex.das.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.BaseResult;
import com.renrenex.das.modal.CommentPageResult;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.Params;
import com.renrenex.das.view.MRadioBtn;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.squareup.picasso.Picasso;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;

/**
 * 评论
 */
public class CommentActivity extends BaseActivity {
    /*next按钮*/
    private Button nextBtn, nextBtn01, nextBtn03;
    /*提交按钮*/
    private Button subBtn;
    /*控件布局*/
    private LinearLayout userLayout, foodLayout, packageLayout, specialLayout;
    /*实例*/
    private CommentActivity instance;
    /*订单号*/
    private String key;
    /*加载*/
    private LoadingDialog loadingDialog;
    /*评论页面获得的响应内容*/
    private CommentPageResult commentPageResult;
    /*单选框*/
    private RadioGroup deliveryGroup, foodGroup, packageGroup;
    /*配送内容*/
    private String deliveryText = null;
    /*食物内容*/
    private String foodText = null;
    /*包装内容*/
    private String packageText = null;
    /*特殊要求*/
    private EditText editText;
    /*配送员姓名和到达时间*/
    private TextView deliveryName, arriveTime;
    /*餐馆图标*/
    private ImageView restaurantIcon;
    /*餐馆名称*/
    private TextView restaurantName;
    /*餐馆地址*/
    private TextView restaurantAddress;
    /**
     * 包装图标
     */
    private ImageView packageIcon;
    /**
     * 包装文字
     */
    private TextView packageTxt;
    /**
     * 包装页面的商户名称
     */
    private TextView packageName;

    @Override
    public int getContentView() {
        return R.layout.activity_comment;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop(getResources().getString(R.string.commentDetails), getResources().getDrawable(R.drawable.more), getResources().getDrawable(R.mipmap.menu_right));
        // Assigned first because initView and loadData both use it, for the LoadingDialog, for
        // Params.getParams and as the request callback target.
        instance = CommentActivity.this;
        // The order id; it is sent as orderId both when fetching the page and when submitting.
        key = getIntent().getStringExtra("key");
        initView();
        // Called after initView so that the radio groups and text views exist before initResult
        // writes into them.
        loadData();
    }

    /**
     * Requests the comment page with request code 1 and shows the base loading page. That page
     * stays up until initResult calls showContentPage or a parse error calls showErrorPage.
     */
    private void loadData() {
        RequestParams params = Params.getParams(instance);
        params.addBodyParameter("orderId", key);
        HttpTools.httpRequest("https://api.foodapp.example/api/app/v1.2/commentPage", "POST", params, instance, 1);
        showLoadingPage();
    }

    private void initView() {
        nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn01 = (Button) findViewById(R.id.nextBtn01);
        nextBtn03 = (Button) findViewById(R.id.nextBtn03);
        userLayout = (LinearLayout) findViewById(R.id.userLayout);
        foodLayout = (LinearLayout) findViewById(R.id.foodLayout);
        packageLayout = (LinearLayout) findViewById(R.id.packageLayout);
        specialLayout = (LinearLayout) findViewById(R.id.specialLayout);
        subBtn = (Button) findViewById(R.id.subButton);
        subBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        nextBtn01.setOnClickListener(this);
        nextBtn03.setOnClickListener(this);
        // Only the delivery step starts visible. The next buttons then show exactly one of the
        // four layouts at a time, in the order delivery, food, package, special.
        userLayout.setVisibility(View.VISIBLE);
        foodLayout.setVisibility(View.GONE);
        specialLayout.setVisibility(View.GONE);
        packageLayout.setVisibility(View.GONE);
        editText = (EditText) findViewById(R.id.specialEditTxt);
        loadingDialog = new LoadingDialog(instance);
        deliveryGroup = (RadioGroup) findViewById(R.id.rg);
        // Looks up the checked button by its id and stores its label. The label, not an index, is
        // what doSub later sends as str01.
        deliveryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                deliveryText = radioButton.getText().toString();
            }
        });
        foodGroup = (RadioGroup) findViewById(R.id.rg2);
        // Stores the label of the chosen food option, which doSub sends as str02.
        foodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                foodText = radioButton.getText().toString();
            }
        });
        packageGroup = (RadioGroup) findViewById(R.id.rg03);
        // Stores the label of the chosen packaging option, which doSub sends as str03.
        packageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                packageText = radioButton.getText().toString();
            }
        });
        deliveryName = (TextView) findViewById(R.id.userName);
        arriveTime = (TextView) findViewById(R.id.timeTxt);
        restaurantIcon = (ImageView) findViewById(R.id.restaurantIcon);
        restaurantName = (TextView) findViewById(R.id.restaurantName);
        restaurantAddress = (TextView) findViewById(R.id.restaurantAddress);
        packageIcon = (ImageView)  findViewById(R.id.packageIcon);
        packageTxt =(TextView) findViewById(R.id.packageTxt);
        packageName = (TextView)  findViewById(R.id.packageName);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        L.e("result --->>>" + responseInfo.result);
        // Only doSub shows this dialog. On the page fetch it is normally not showing, so the
        // dismiss is skipped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        switch (orderNum) {
            case 1:
                Gson gson = new Gson();
                try {
                    commentPageResult = gson.fromJson(responseInfo.result, CommentPageResult.class);
                    // The page is only filled when the result code is 1. Any other code leaves the
                    // loading page showing and adds no options; a parse error shows the error page.
                    if (commentPageResult.getResultCode() == 1) {
                        L.e("bargam wakit --->>>" + commentPageResult.getResultData().getBargan_wakit());
                        initResult();
                    }
                } catch (Exception e) {
                    showErrorPage();
                }
                break;
            // Reply to the submit. Code 1 shows a toast and closes the screen. Any other code
            // leaves the screen open with no message. A parse error shows a failure toast, and the
            // user can press submit again.
            case 2:
                Gson gson2 = new Gson();
                try {
                    BaseResult baseResult = gson2.fromJson(responseInfo.result, BaseResult.class);
                    if (baseResult.getResultCode() == 1) {
                        UyToast.uyToast(instance, getString(R.string.operationSuccess));
                        instance.finish();
                    }
                } catch (Exception e) {
                    UyToast.uyToast(instance, getString(R.string.operationFailed));
                }
                break;
        }

    }

    /**
     * UI 初始化
     */

    private void initResult() {
        // Builds one MRadioBtn per option string. Each button is full width, with 5 px padding and
        // margins of 5, 20, 10 and 20.
        if (commentPageResult != null) {
            // A null courier name or arrival time becomes empty text rather than failing.
            deliveryName.setText(commentPageResult.getResultData().getHadim_ismi() != null ? commentPageResult.getResultData().getHadim_ismi() : "");
            arriveTime.setText(commentPageResult.getResultData().getBargan_wakit() != null ? commentPageResult.getResultData().getBargan_wakit() : "");
            // Shop comments go into the food group (rg2). For example, three shop comment strings
            // give three food buttons.
            for (int i = 0; i < commentPageResult.getResultData().getShopComment().size(); i++) {
                MRadioBtn mRadioBtn = new MRadioBtn(instance);
                mRadioBtn.setGravity(Gravity.LEFT);
                mRadioBtn.setText(commentPageResult.getResultData().getShopComment().get(i));
                mRadioBtn.setPadding(5, 5, 5, 5);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 20, 10, 20);
                mRadioBtn.setLayoutParams(layoutParams);
                foodGroup.addView(mRadioBtn);
            }
            // Employee comments go into the delivery group (rg), which is the first step shown.
            for (int i = 0; i < commentPageResult.getResultData().getEmployeeComment().size(); i++) {
                MRadioBtn mRadioBtn = new MRadioBtn(instance);
                mRadioBtn.setGravity(Gravity.LEFT);
                mRadioBtn.setText(commentPageResult.getResultData().getEmployeeComment().get(i));
                mRadioBtn.setPadding(5, 5, 5, 5);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 20, 10, 20);
                mRadioBtn.setLayoutParams(layoutParams);
                deliveryGroup.addView(mRadioBtn);
            }
            for (int i = 0; i < commentPageResult.getResultData().getPackageComment().size(); i++) {
                MRadioBtn mRadioBtn = new MRadioBtn(instance);
                mRadioBtn.setGravity(Gravity.LEFT);
                mRadioBtn.setText(commentPageResult.getResultData().getPackageComment().get(i));
                mRadioBtn.setPadding(5, 5, 5,5);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 20, 10,20);
                mRadioBtn.setLayoutParams(layoutParams);
                packageGroup.addView(mRadioBtn);
            }
            /**
             * 加载商户图片和包装图片
             */
            Picasso.with(instance).load("https://img.foodapp.example/" + commentPageResult.getResultData().getShop().getShop_pic_small()).resize(60, 60).into(restaurantIcon);
            // The same small shop picture is reused as the packaging icon, scaled to 60 by 60 like
            // the restaurant icon.
            Picasso.with(instance).load("https://img.foodapp.example/" + commentPageResult.getResultData().getShop().getShop_pic_small()).resize(60, 60).into(packageIcon);
            restaurantName.setText(commentPageResult.getResultData().getShop().getShop_name() != null ? commentPageResult.getResultData().getShop().getShop_name() : "");
            restaurantAddress.setText(commentPageResult.getResultData().getShop().getShop_address() != null ? commentPageResult.getResultData().getShop().getShop_address() : "");
            packageName.setText(commentPageResult.getResultData().getShop().getShop_name()!=null?commentPageResult.getResultData().getShop().getShop_name():"");
            // This is the only place the content page replaces the loading page.
            showContentPage();
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // Each next case needs the choice saved by its group's listener. Without one it shows
            // a toast and returns, so the current step stays visible.
            case R.id.nextBtn:
                if (deliveryText == null) {
                    UyToast.uyToast(CommentActivity.this, getString(R.string.commentDelivery));
                    return;
                }
                userLayout.setVisibility(View.GONE);
                foodLayout.setVisibility(View.VISIBLE);
                specialLayout.setVisibility(View.GONE);
                packageLayout.setVisibility(View.GONE);
                break;
            case R.id.nextBtn01:
                if (foodText == null) {
                    UyToast.uyToast(CommentActivity.this, getString(R.string.commentFood));
                    return;
                }
                userLayout.setVisibility(View.GONE);
                foodLayout.setVisibility(View.GONE);
                specialLayout.setVisibility(View.GONE);
                packageLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.nextBtn03:
                if (packageText == null) {
                    UyToast.uyToast(CommentActivity.this, getString(R.string.commentPackage));
                    return;
                }
                userLayout.setVisibility(View.GONE);
                foodLayout.setVisibility(View.GONE);
                specialLayout.setVisibility(View.VISIBLE);
                packageLayout.setVisibility(View.GONE);
                break;
            // Submitting needs non-empty free text. An empty box only shows a toast and sends
            // nothing.
            case R.id.subButton:
                //提交
                String txt = editText.getText().toString();
                if (TextUtils.isEmpty(txt)) {
                    UyToast.uyToast(this, getString(R.string.enterSpecialRequirements));
                } else {
                    doSub();
                }
                break;
        }
    }

    /**
     * 提交
     */
    private void doSub() {
        // Reads commentPageResult, which initResult fills only after a code 1 response. The three
        // labels go out as str01 (delivery), str02 (food) and str03 (packaging). The request uses
        // code 2, and the dialog shown afterwards is dismissed in onSuccess.
        RequestParams params = Params.getParams(instance);
        params.addBodyParameter("userId", Constants.USER_GUID);
        params.addBodyParameter("hadimId", commentPageResult.getResultData().getHadim_id());
        params.addBodyParameter("orderId", key);
        params.addBodyParameter("str01", deliveryText);
        params.addBodyParameter("str02", foodText);
        params.addBodyParameter("str03", packageText);
        params.addBodyParameter("content", editText.getText().toString());
        // Appending "" turns the shop id into a string, so 42 is sent as "42".
        params.addBodyParameter("shopId", commentPageResult.getResultData().getShop().getShop_id() + "");
        HttpTools.httpRequest("https://api.foodapp.example/api/app/v1.2/sendComment", "POST", params, instance, 2);
        loadingDialog.show();
    }
}
