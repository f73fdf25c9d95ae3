/*
 * Runs the checkout screen for the cart held by Order.getOrder(). It shows the totals and the
 * freight, collects a delivery address, an arrival time, a remark and one payment slot, and then
 * submits the order. Child screens are started with request code 11 and report back through
 * onActivityResult, which tells them apart by result code. Network calls go through HttpTools with
 * an integer tag that comes back as orderNum in onSuccess or onFailure, and each tag has its own
 * branch there. initSub validates the input and calls createOrder; the CREATE_ORDER reply then
 * opens the order details, charges the balance and calls payOrder, or starts weChatPay, which
 * actState finishes on resume.
 */
package com.renrenex.das.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.yhq.dialog.core.DialogBuilder;

import com.amap.api.maps.model.LatLng;
import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.renrenex.das.adapter.RefreshOrderListener;
import com.renrenex.das.adapter.ShoppingCartAdapter;
import com.renrenex.das.constant.Api;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.constant.Order;
import com.renrenex.das.entity.AliPayJson;
import com.renrenex.das.entity.BalanceJson;
import com.renrenex.das.entity.BaseJson;
import com.renrenex.das.entity.CityInfo;
import com.renrenex.das.entity.GetTimeJson;
import com.renrenex.das.entity.OrderDetailsJson;
import com.renrenex.das.modal.AddressInfo;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.das.modal.TakeOrderResult;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.AddNewAddressDialog;
import com.renrenex.das.tool.AliPay;
import com.renrenex.das.tool.ConfirmDialog;
import com.renrenex.das.tool.DialogConfirmListener;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.ICalcCall;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.LocationUtil;
import com.renrenex.das.tool.Params;
import com.renrenex.das.tool.ShoppingCartDialog;
import com.renrenex.das.tool.SpecialRequirementDialog;
import com.renrenex.das.tool.WeChatPay;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.utils.TimeUtils;
import com.renrenex.das.view.SettingItemLayout;
import com.renrenex.das.view.UserCenterItemLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.constant.ActState;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements four callback interfaces so the requirement dialog, the time list dialog, aliPay and
 * the cart adapter can call back into this page directly.
 */
public class PayPageActivity extends BaseActivity
        implements SpecialRequirementDialog.SubButtonListener, AddNewAddressDialog.OnItemClicked, AliPay.AliPayCallBack, RefreshOrderListener {

    private ShoppingCartAdapter adapter;
    private SpecialRequirementDialog requirementDialog;
    private UserCenterItemLayout selectAddress;
    private UserCenterItemLayout specialRequirementItem;
    private UserCenterItemLayout arriveTimeItem;
    private UserCenterItemLayout payWayOfItem;
    private EditText specialRequirementEdit;
    private LinearLayout showDialogLayout;
    private ShoppingCartDialog shoppingCartDialog;
    private UyTextView sumText;
    private UyTextView countText;
    private SettingItemLayout arriveTime;
    private UyTextView frightPrice_;
    private ListView mListView;
    private AddNewAddressDialog timeDialog;
    private List<CityInfo> timeList;

    /**
     * Stays -1 until a row is picked in timeDialog; onItemClicked then stores the row position.
     */
    private int timeIndex = -1;

    /**
     * Set in initWidget and used as the Context for intents and dialogs started from listeners and
     * callbacks.
     */
    private PayPageActivity instance;

    /**
     * Request tags passed to HttpTools; the same number comes back as orderNum, so each tag must
     * stay unique within this page.
     */
    private static final int GET_NOW_TIME = 2; // 获取当前时间
    private static final int PAY_ORDER = 3; // 提交支付信息

    private LoadingDialog loadingDialog;

    private LinearLayout addressLayout;
    private TextView addressName;
    private TextView addressPhone;

    private UserCenterItemLayout payOfCash;
    private UserCenterItemLayout payOfBalance;
    private UserCenterItemLayout payOfAliPay;
    private UserCenterItemLayout payOfWeChat;
    private UserCenterItemLayout payOfLuckyMoney;
    private static final int GET_BALANCE = 12; // 获取余额
    private static final int PAY_BALANCE = 13;
    private static final int CREATE_ORDER = 15;
    private final int GET_ORDER = 22;

    private AliPay aliPay;
    private WeChatPay weChatPay;

    private OrderDetailsJson orderDetailsJson;

    /**
     * Kept as a string from the balance reply and parsed with Float.parseFloat in initView; the
     * initial "0" is what initView sees before the balance arrives.
     */
    private String balanceCount = "0";

    /**
     * One flag per payment slot: 0 cash on delivery, 1 balance, 2 weChatPay, 3 aliPay, 4 lucky
     * money. initPay keeps at most one flag true.
     */
    private boolean[] wayOfPay;
    /**
     * Slots flagged here cannot be turned on by initPay; initView rebuilds the flags.
     */
    private boolean[] unClickablePay;

    /**
     * Copied from wayOfPay in initSub and read later by createOrder and by the CREATE_ORDER
     * branch, after the network reply arrives.
     */
    private int selectedPayIndex = -1;

    /**
     * Holds the CREATE_ORDER reply; payBalance, payOrder, the PAY_ORDER branch and actState read
     * its order id or total, so they need a successful create first.
     */
    private TakeOrderResult takeOrderResult;

    private UyTextView subButton;

    /**
     * Taken from Constants.SELECT_SHOP when the activity object is built; initSub reads its
     * dispatch price as the minimum order.
     */
    ShopInfo shopInfo = Constants.SELECT_SHOP;

    /**
     * Stays null until the address screen returns result code 12; initSub refuses to submit while
     * it is null, and createOrder reads its fields.
     */
    private AddressInfo addressInfo; // 外卖地址

    /**
     * Stays null until ArriveTimeAct returns result code 100; initSub blocks submission until
     * then, and it is sent as arriveTime.
     */
    private String timeTxt = null;

    @Override
    public int getContentView() {
        return R.layout.activity_pay_page;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop(getString(R.string.payPage), getResources().getDrawable(R.drawable.more), getResources().getDrawable(R.mipmap.menu_right));
        specialRequirementEdit = (EditText) findViewById(R.id.specialRequirementEdit);
        specialRequirementEdit.setOnClickListener(this);
        requirementDialog = new SpecialRequirementDialog(this);
        requirementDialog.setListener(this);
        selectAddress = (UserCenterItemLayout) findViewById(R.id.addressItem);
        selectAddress.setOnClickListener(this);
        specialRequirementItem = (UserCenterItemLayout) findViewById(R.id.specialRequirementItem);
        specialRequirementItem.setOnClickListener(this);
        arriveTimeItem = (UserCenterItemLayout) findViewById(R.id.arriveTimeItem);
        arriveTimeItem.setOnClickListener(this);
        payWayOfItem = findViewById(R.id.payOfWayItem_);
        payWayOfItem.setOnClickListener(this);
        showDialogLayout = (LinearLayout) findViewById(R.id.showDialog);
        sumText = (UyTextView) findViewById(R.id.altogether);
        countText = (UyTextView) findViewById(R.id.orderCount);
        arriveTime = (SettingItemLayout) findViewById(R.id.arriveTime);
        frightPrice_ = findViewById(R.id.frightPrice_);
        mListView = (ListView) findViewById(R.id.mListView);
        addressLayout = findViewById(R.id.addressLayout);
        addressName = findViewById(R.id.addressName);
        addressPhone = findViewById(R.id.addressPhone);
        // The address block stays hidden until onActivityResult has an address to show.
        addressLayout.setVisibility(View.GONE);
        instance = this;
        subButton = (UyTextView) findViewById(R.id.subButton);
        subButton.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        showDialogLayout.setOnClickListener(this);
        shoppingCartDialog = new ShoppingCartDialog(this);
        timeDialog = new AddNewAddressDialog(this);
        timeList = new ArrayList<>();
        // aliPay shares the page's loadingDialog, so either side can show or dismiss the same
        // dialog.
        aliPay = new AliPay(this, loadingDialog);
        weChatPay = new WeChatPay(this);
        initAdapter();
        // Closing the cart dialog re-runs initOrder because the cart may have changed; its submit
        // action closes the dialog and goes through the same checks as the pay button.
        shoppingCartDialog.setDialogDismiss(new ShoppingCartDialog.DialogDismiss() {
            @Override
            public void onDismiss() {
                initOrder();
            }

            @Override
            public void dialogOnSub() {
                shoppingCartDialog.dismiss();
                initSub();
            }
        });
        // initView runs here while balanceCount is still "0", so for any positive sum the balance
        // slot starts disabled until the balance reply arrives.
        initOrder();
        initView();
        // The reply comes back through onSuccess as GET_BALANCE, which stores the balance and
        // rebuilds the payment slots.
        RequestParams params = Params.getParams(this);
        params.addBodyParameter("userID", PrefUtil.getStringPref(this, "userID"));
        HttpTools.httpRequest("http://api.shop.example/api/app/User/getBalance", "POST", params, this, GET_BALANCE);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        L.e("result -->>" + responseInfo.result);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // On state 1 this chains a balance query and shows the loading dialog again; anything else
        // shows the error page.
        if (orderNum == GET_ORDER) {
            try {
                Gson gson = new Gson();
                orderDetailsJson = gson.fromJson(responseInfo.result, OrderDetailsJson.class);
                if (orderDetailsJson.getState() == 1) {
                    // 查询余额信息。
                    RequestParams params = Params.getParams(this);
                    params.addBodyParameter("userID", PrefUtil.getStringPref(this, "userID"));
                    HttpTools.httpRequest("http://api.shop.example/api/app/User/getBalance", "POST", params, this, GET_BALANCE);
                    loadingDialog.show();
                    return;
                }
            } catch (Exception e) {
            }
            showErrorPage();
        }
        // A successful reply replaces balanceCount and calls initView, which re-decides whether
        // the balance slot is usable. initView also rebuilds wayOfPay, so any slot picked earlier
        // is cleared.
        if (orderNum == GET_BALANCE) {
            try {
                Gson gson = new Gson();
                BaseJson baseJson = gson.fromJson(responseInfo.result, BaseJson.class);
                if (baseJson.getState() == 1) {
                    // 查询成功。
                    // 余额查询成功
                    BalanceJson balanceJson = gson.fromJson(responseInfo.result, BalanceJson.class);
                    balanceCount = balanceJson.getResult();
                    L.e("balanceCount -->" + balanceCount);
                    initView();
                    showContentPage();
                    return;
                }
            } catch (Exception e) {
            }
            UyToast.uyToast(this, getString(R.string.operationFailed));
        }
        // Wraps each returned string in a CityInfo name so the list dialog can show it; tag 1
        // routes the pick back to onItemClicked.
        if (orderNum == GET_NOW_TIME) {
            try {
                Gson gson = new Gson();
                GetTimeJson baseJson = gson.fromJson(responseInfo.result, GetTimeJson.class);
                if (baseJson.getResultCode() == 1) {
                    // 查询成功
                    L.e("time -->>" + baseJson.getResultData());
                    timeList.clear();
                    for (int i = 0; i < baseJson.getResultData().size(); i++) {
                        CityInfo cInfo = new CityInfo();
                        cInfo.setName(baseJson.getResultData().get(i));
                        timeList.add(cInfo);
                    }
                    timeDialog.showDialog(getString(R.string.selectArriveTime), timeList, 1);
                    return;
                }
            } catch (Exception e) {
            }
            UyToast.uyToast(this, getString(R.string.operationFailed));
        }
        // The server accepted the payment info: the page opens the details for the order id in
        // takeOrderResult and closes.
        if (orderNum == PAY_ORDER) {
            try {
                Gson gson = new Gson();
                BaseJson baseJson = gson.fromJson(responseInfo.result, BaseJson.class);
                if (baseJson.getState() == 1) {
                    // 查询成功
                    UyToast.uyToast(this, getString(R.string.orderSuccess));
                    Intent orderDetails = new Intent(this, OrderDetailsActivity.class);
                    orderDetails.putExtra("key", takeOrderResult.getResultData().getOrderId());
                    startActivity(orderDetails);
                    finish();
                    return;
                }
            } catch (Exception e) {
            }
            UyToast.uyToast(this, getString(R.string.operationFailed));
        }
        // The reply carries a payment string that goes to aliPay.pay with the shop, the sum and
        // the order number from Order.getOrder().
        if (orderNum == AliPay.ALI_PAY_ORDER) {
            try {
                Gson gson = new Gson();
                BaseJson baseJson = gson.fromJson(responseInfo.result, BaseJson.class);
                if (baseJson.getState() == 1) {
                    // 查询成功
                    AliPayJson aliPayJson = gson.fromJson(responseInfo.result, AliPayJson.class);
                    aliPay.pay(aliPayJson.getResult(), Order.getOrder().getShopName(), Order.getOrder().getShopID(), Order.getOrder().getSum() + "", Order.getOrder().getOrderNo());
                    return;
                }
            } catch (Exception e) {
            }
            UyToast.uyToast(this, getString(R.string.toastError));
        }
        // After the balance is charged, payOrder(1) sends isOnlinePay as 1, matching the balance
        // slot.
        if (orderNum == PAY_BALANCE) {
            try {
                Gson gson = new Gson();
                BaseJson baseJson = gson.fromJson(responseInfo.result, BaseJson.class);
                if (baseJson.getState() == 1) {
                    payOrder(1);
                    return;
                }
            } catch (Exception e) {
            }
            UyToast.uyToast(this, getString(R.string.toastError));
        }
        // On resultCode 1 the cart lists in Order.getOrder() are emptied and the next step is
        // chosen by selectedPayIndex. A different resultCode shows no message; an exception shows
        // the failure toast.
        if (orderNum == CREATE_ORDER) {
            loadingDialog.dismiss();
            try {
                Gson gson = new Gson();
                takeOrderResult = gson.fromJson(responseInfo.result, TakeOrderResult.class);
                if (takeOrderResult.getResultCode() == 1) {
                    L.e("orderId --->>>" + takeOrderResult.getResultData().getOrderId());
                    UyToast.uyToast(this, getString(R.string.sendOk));
                    // Emptying both lists makes the cart start empty after the order is created.
                    Order.getOrder().getFoods().clear();
                    Order.getOrder().getCountInfos().clear();
                    // 外卖订单生成成功
                    if (selectedPayIndex == 0) {
                        startOrderDetails(takeOrderResult.getResultData().getOrderId());
                        instance.finish();
                    }
                    // The balance slot charges the account; its PAY_BALANCE reply then calls
                    // payOrder.
                    if (selectedPayIndex == 1) {
                        payBalance();
                    }
                    // weChatPay gets the server's total; the result is handled in actState when
                    // the page resumes.
                    if (selectedPayIndex == 2) {
                        weChatPay.pay(takeOrderResult.getResultData().getTotalPay(), "", takeOrderResult.getResultData().getOrderId());
                    }
                }
            } catch (Exception e) {
                L.e("ok");
                UyToast.uyToast(this, getString(R.string.operationFailed));
            }
        }
    }

    private void initAdapter() {
        // The adapter works on the same foods list that CREATE_ORDER clears; it reports changes
        // through onRefresh, which recomputes the totals.
        adapter = new ShoppingCartAdapter(this, Order.getOrder().getFoods());
        adapter.setListener(this);
        mListView.setAdapter(adapter);
    }

    /**
     * Only starts the details screen; callers call finish themselves.
     */
    private void startOrderDetails(String orderId) {
        Intent intent = new Intent(instance, OrderDetailsActivity.class);
        intent.putExtra("key", orderId);
        startActivity(intent);
    }

    @Override
    public void onFailure(int orderNum) {
        super.onFailure(orderNum);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        UyToast.uyToast(this, getString(R.string.operationFailed));
    }


    /**
     * Rebuilds both flag arrays, so every selection is cleared each time this runs.
     */
    private void initView() {
        wayOfPay = new boolean[5];
        unClickablePay = new boolean[5];
        // For example, balance "20" and sum 35.5: 20 < 35.5, so slot 1 cannot be selected.
        if (Float.parseFloat(balanceCount) < Order.getOrder().getSum()) {
            // 不够支付订单
            unClickablePay[1] = true;
        }
        // 红包支付方式 ，暂不支持
        unClickablePay[4] = true;
        // The views are looked up on every call, so initPaySelected can always redraw them.
        payOfCash = (UserCenterItemLayout) findViewById(R.id.payOfCash);
        payOfBalance = (UserCenterItemLayout) findViewById(R.id.payOfBalance);
        payOfAliPay = (UserCenterItemLayout) findViewById(R.id.payOfAliPay);
        payOfWeChat = (UserCenterItemLayout) findViewById(R.id.payOfWeChat);
        payOfLuckyMoney = (UserCenterItemLayout) findViewById(R.id.payOfLuckyMoney);
        initPaySelected();
    }

    /**
     * Fills the count, freight, total and button labels. The fixed-freight path is synchronous;
     * the computed path fills them in GlobalInfo's callback.
     */
    private void initOrder() {
        try {
            final float sum = Order.getOrder().getSum();
            countText.setText(Order.getOrder().getCount() + "");
            if (GlobalInfo.is_compute_freight == 0) {// 固定运费
                frightPrice_.setText(String.format(getString(R.string.shippingCost), Order.getOrder().getShoppingCost() + ""));
                sumText.setText("￥" + sum);
                // Here the sum includes the fixed shipping cost, so a sum equal to that cost means
                // nothing was ordered, and the button shows the minimum price instead.
                if (sum - Order.getOrder().getShoppingCost() == 0) {
                    subButton.setText(String.format(getString(R.string.minimum), Order.getOrder().getMinumPrice()));
                } else {
                    subButton.setText(R.string.pay);
                }
            } else {
                // For example, sum 30 and deliverMoney 5 show "￥35.0". A sum of 0 disables the
                // button so an empty cart cannot be submitted.
                GlobalInfo.computDeliverMoney(this, sum, (deliverMoney) -> {
                    frightPrice_.setText(String.format(getString(R.string.shippingCost), deliverMoney + ""));
                    sumText.setText("￥" + (sum + deliverMoney));
                    if (sum == 0) {
                        subButton.setText(R.string.no_order);
                        subButton.setEnabled(false);
                    } else {
                        subButton.setText(R.string.pay);
                        subButton.setEnabled(true);
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.specialRequirementItem:
                startActivityForResult(new Intent(instance, SpecialRequirementsAct.class), 11);
                break;
            case R.id.arriveTimeItem:
                startActivityForResult(new Intent(instance, ArriveTimeAct.class), 11);
                break;
            case R.id.addressItem: {
                Intent intent = new Intent(this, MyAddressActivity.class);
                intent.putExtra("key", 123);
                startActivityForResult(intent, 11);
                break;
            }
            case R.id.subButton:
                L.e("sub btn");
                initSub();
                break;
            case R.id.arriveTime:
                L.e("arrive time clicked");
                break;
            case R.id.payOfWayItem_:
                L.e("pay way of item");
                payWayDialog();
                break;
            default:
                break;
        }
    }

    private void payWayDialog() {
        L.e("pay dialog");
        // The dialog offers only two choices: row 0 maps to slot 0 and row 1 to slot 2, and the
        // label shows the picked row's text.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.payOfCash));
        list.add(getString(R.string.payOfWeChat));

        DialogBuilder.listDialog(instance).setChoiceItems(list).setChoiceType(0).setOnChoiceListener(new DialogBuilder.OnChoiceListener() {
            @Override
            public void onChoiceItem(int index, Object obj) {
                payWayOfItem.setSecondTitleText(list.get(index));
                if (0 == index) {
                    initPay(0);
                } else if (1 == index) {
                    initPay(2);
                }
                L.e("index -->>>" + index);
            }
        }).setOnChoiceClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    private void initSub() {
        // Checks run in a fixed order: minimum amount (fixed freight only), address, payment slot,
        // arrival time. The first failure shows a dialog and returns.
        L.e("init sub");
        // For example, with sum 28, shipping cost 3 and dispatch price "30": 25 < 30, so a toast
        // asks for the minimum.
        if (GlobalInfo.is_compute_freight == 0 && Order.getOrder().getSum() - Order.getOrder().getShoppingCost() < Float.parseFloat(shopInfo.getShop_dispatch_price())) {
            UyToast.uyToast(this, String.format(getString(R.string.notEnoughMinmum), shopInfo.getShop_dispatch_price()));
            return;
        }
        // A new order number is set on every attempt, including attempts that a later check
        // rejects.
        Order.getOrder().setOrderNo(TimeUtils.timeToStr());
        int payIndex = -1;
        // Takes the last true flag; since initPay keeps at most one true, this is the selected
        // slot or -1.
        for (int i = 0; i < wayOfPay.length; i++) {
            if (wayOfPay[i]) {
                payIndex = i;
            }
        }
        selectedPayIndex = payIndex;
        if (addressInfo == null) {
            new SweetAlertDialog(this).setTitleText(getString(R.string.warning))
                    .setConfirmText(getString(R.string.okSelect))
                    .setContentText(getString(R.string.selectMyAddress)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    Intent intent = new Intent(PayPageActivity.this, MyAddressActivity.class);
                    intent.putExtra("key", 123);
                    startActivityForResult(intent, 11);
                    sweetAlertDialog.dismiss();
                }
            }).show();
            return;
        }
        if (payIndex == -1) {
            new SweetAlertDialog(this).setTitleText(getString(R.string.warning))
                    .setContentText(getString(R.string.selectWayOfPay))
                    .setConfirmText(getString(R.string.okSelect))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            payWayDialog();
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
            return;
        }
        if (timeTxt == null) {
            new SweetAlertDialog(this).setTitleText(getString(R.string.warning)).setContentText(getString(R.string.selectArriveTime))
                    .setConfirmText(getString(R.string.okSelect))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            startActivityForResult(new Intent(instance, ArriveTimeAct.class), 11);
                            sweetAlertDialog.dismiss();
                        }
                    }).show();
            return;
        }
        L.e("payIndex -->>>" + payIndex);
        // Slots 0 to 2 create the order right away; slot 3 first calls aliPay.loadingInfo, and the
        // aliPay callback creates the order only after a successful payment.
        if (payIndex == 0) {
            // 货到付款
            createOrder();
        } else if (payIndex == 1) {
            // 余额支付
            createOrder();
        } else if (payIndex == 2) {
            // 微信支付
            createOrder();
        } else if (payIndex == 3) {
            // 支付宝支付
            aliPay.loadingInfo();
        }
    }

    @Override
    public void actState(ActState actState) {
        super.actState(actState);
        switch (actState) {
            case ACT_RESUME:
                if (Api.isPay) {
                    Api.isPay = false;
                    if (Api.payCode == 0) {
                        startOrderDetails(takeOrderResult.getResultData().getOrderId());
                        finish();
                    } else {
                        UyToast.uyToast(this, getString(R.string.operationFailed));
                        startOrderDetails(takeOrderResult.getResultData().getOrderId());
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择地址
        if (requestCode == 11 && resultCode == 12) {
            addressInfo = (AddressInfo) data.getSerializableExtra("addInfo");
            // The shop position is built as "lng,lat"; getDistance compares it with the customer
            // position in the same order.
            String shop_position = Constants.SELECT_SHOP.getShop_position_lng() + "," + Constants.SELECT_SHOP.getShop_position_lat();
            String[] temp = addressInfo.getAddress_position().split(",");
            // address_position is stored as "lat,lng" and swapped here, so "39.9,116.4" becomes
            // "116.4,39.9".
            String cust_position = temp[1] + "," + temp[0];
            // The distance arrives asynchronously; the callback fills the distance label and makes
            // it visible.
            GlobalInfo.getDistance(this, shop_position, cust_position, (distance) -> {
                LinearLayout distanceLayout = (LinearLayout) findViewById(R.id.distance_info);
                UyTextView distanceText = (UyTextView) findViewById(R.id.distance_text);
                String str = "تامامخانا بىلەن بولغان ئارلىقىڭىز " + distance + " كىلومېتىر.";
                // CURRENT_LAN 1 switches the label to the other language.
                if (GlobalInfo.CURRENT_LAN == 1) {
                    str = "离店铺距离" + distance + "千米";
                }
                distanceText.setText(str);
                distanceLayout.setVisibility(View.VISIBLE);
            });
            if (addressInfo != null) {
                StringBuilder sb = new StringBuilder();
                // The position name, when not null, is put in front of the street address with a
                // "/" between them.
                sb.append(addressInfo.getPosition_name() != null ? (addressInfo.getPosition_name() + "/") : "");
                sb.append(addressInfo.getAddress_address());
                addressName.setText(sb.toString());
                addressPhone.setText(addressInfo.getAddress_tel());
                addressLayout.setVisibility(View.VISIBLE);
                selectAddress.setTitle(getString(R.string.selectOtherAddress));
                selectAddress.setTextColor(getResources().getColor(R.color.base_color));
                try {
                    // Index 0 is the latitude and index 1 the longitude. The result is stored in
                    // GlobalInfo.selectedAddress, which createOrder sends back as "lng,lat".
                    String latlng = addressInfo.getAddress_position();
                    double lat = Double.parseDouble(latlng.split(",")[0]);
                    double lng = Double.parseDouble(latlng.split(",")[1]);
                    GlobalInfo.selectedAddress = new LatLng(lat, lng);
                    final float sum = Order.getOrder().getSum();
                    // Freight is recomputed for the new address; a result of 0 leaves the labels
                    // unchanged, and with fixed freight the total stays the bare sum.
                    GlobalInfo.computDeliverMoney(this, sum, (deliverMoney) -> {
                        if (deliverMoney != 0) {
                            frightPrice_.setText(String.format(getString(R.string.shippingCost), deliverMoney + ""));
                            sumText.setText("￥" + (GlobalInfo.is_compute_freight == 0 ? sum : sum + deliverMoney));
                        }
                    });
                } catch (Exception e) {
                }
            }
        }
        //选择送达时间
        if (requestCode == 11 && resultCode == 100) {
            // Storing timeTxt is what lets initSub get past its arrival-time check.
            timeTxt = data.getStringExtra("timeTxt");
            arriveTimeItem.setSecondTitleText(timeTxt);
        }
        //选择特别要求
        if (requestCode == 11 && resultCode == 103) {
            // Only the label is updated; createOrder sends this label's text as the remark.
            specialRequirementItem.setSecondTitleText(data.getStringExtra("specialTxt"));
        }
    }

    @Override
    public void itemClick(View view) {
        super.itemClick(view);
        switch (view.getId()) {
            case R.id.specialRequirementItem:
                L.e("pecial item");
                startActivityForResult(new Intent(instance, SpecialRequirementsAct.class), 11);
                break;
            case R.id.arriveTimeItem:
                startActivityForResult(new Intent(instance, ArriveTimeAct.class), 11);
                break;
            case R.id.addressItem: {
                Intent intent = new Intent(this, MyAddressActivity.class);
                intent.putExtra("key", 123);
                startActivityForResult(intent, 11);
                break;
            }
            case R.id.payOfCash:
                initPay(0);
                break;
            case R.id.payOfBalance:
                initPay(1);
                break;
            case R.id.payOfAliPay:
                initPay(3);
                break;
            case R.id.payOfLuckyMoney:
                initPay(4);
                break;
            case R.id.payOfWeChat:
                initPay(2);
                break;
            case R.id.payOfWayItem_:
                L.e("pay item");
                payWayDialog();
                break;
            default:
                break;
        }
    }

    private void initPay(int index) {
        // Toggles the chosen slot unless it is disabled and clears all the others. With all slots
        // false, initPay(2) gives only slot 2 true; calling it again clears slot 2; initPay(1)
        // with slot 1 disabled leaves every slot false.
        for (int i = 0; i < wayOfPay.length; i++) {
            if (i == index && !unClickablePay[i]) {
                wayOfPay[i] = !wayOfPay[i];
            } else {
                wayOfPay[i] = false;
            }
        }
        initPaySelected();
    }

    /**
     * Draws the selected or unselected icon for each of the five rows from wayOfPay; it must run
     * after initView has bound the row views.
     */
    private void initPaySelected() {
        if (wayOfPay[0]) {
            // 货到付款
            payOfCash.setLeftIconSrc(getResources().getDrawable(R.mipmap.selected));
        } else {
            payOfCash.setLeftIconSrc(getResources().getDrawable(R.mipmap.unselected));
        }
        if (wayOfPay[1]) {
            // 余额支付
            payOfBalance.setLeftIconSrc(getResources().getDrawable(R.mipmap.selected));
        } else {
            payOfBalance.setLeftIconSrc(getResources().getDrawable(R.mipmap.unselected));
        }
        if (wayOfPay[2]) {
            payOfWeChat.setLeftIconSrc(getResources().getDrawable(R.mipmap.selected));
        } else {
            payOfWeChat.setLeftIconSrc(getResources().getDrawable(R.mipmap.unselected));
        }
        if (wayOfPay[3]) {
            payOfAliPay.setLeftIconSrc(getResources().getDrawable(R.mipmap.selected));
        } else {
            payOfAliPay.setLeftIconSrc(getResources().getDrawable(R.mipmap.unselected));
        }
        if (wayOfPay[4]) {
            // 红包支付
            payOfLuckyMoney.setLeftIconSrc(getResources().getDrawable(R.mipmap.selected));
        } else {
            payOfLuckyMoney.setLeftIconSrc(getResources().getDrawable(R.mipmap.unselected));
        }
    }

    @Override
    public void subOnClick(String str) {
        specialRequirementItem.setSecondTitleText(str);
    }

    @Override
    public void onItemClicked(int position, int orderNum) {
        if (orderNum == 1) {
            // 时间
            timeIndex = position;
            L.e("select time -->>" + timeList.get(timeIndex).getName());
            arriveTimeItem.setSecondTitleText(timeList.get(timeIndex).getName());
        }
    }

    @Override
    public void aliPay(boolean paySuccess, boolean payWaiting) {
        if (paySuccess) {
            L.e("aliPay success");
            createOrder();
        } else {
            UyToast.uyToast(this, getString(R.string.toastError));
            L.e("aliPay failed");
        }
    }

    private void createOrder() {
        // The request is built inside the freight callback, so addPrice carries the computed
        // freight. Every slot except 0 is sent as "onlinepayment".
        final float sum = Order.getOrder().getSum();
        GlobalInfo.computDeliverMoney(this, sum, (deliverMoney) -> {
            String cartIds = Order.getOrder().getIdCarts();
            RequestParams params = Params.getParams(PayPageActivity.this);
            String payMethod = "onlinepayment";
            if (selectedPayIndex == 0) payMethod = "afterpayment";
            params.addBodyParameter("areaId", LocationUtil.getInstance().getAreaId(instance) + "");
            params.addBodyParameter("areaName", LocationUtil.getInstance().getAreaName(instance));
            params.addBodyParameter("userName", addressInfo.getAddress_name());
            params.addBodyParameter("userPhone", addressInfo.getAddress_tel());
            params.addBodyParameter("address", addressInfo.getPosition_name() + addressInfo.getAddress_address());
            params.addBodyParameter("cartIds", cartIds);
            params.addBodyParameter("userId", Constants.USER_GUID);
            params.addBodyParameter("arriveTime", timeTxt);
            params.addBodyParameter("addPrice", (deliverMoney + ""));
            params.addBodyParameter("payMethod", payMethod);
            // Uses the position stored when the address was chosen, in "lng,lat" order.
            String cust_position = GlobalInfo.selectedAddress.longitude + "," + GlobalInfo.selectedAddress.latitude;
            params.addBodyParameter("addressPosition", cust_position);
            // The remark comes from the requirement row's label, not from specialRequirementEdit.
            params.addBodyParameter("remark", specialRequirementItem.getSecondTitle().getText().toString());
            HttpTools.httpRequest("http://api.shop.example/api/app/v1.2/takeOrder", "POST", params, this, CREATE_ORDER);
            loadingDialog.show();
        });
    }

    private void initPay() {
        switch (selectedPayIndex) {
            case 2: // 微信
            case 0: // 货到付款
            case 3: // 支付宝
                payOrder(selectedPayIndex);
                break;
            case 1: // 余额
                payBalance();
                break;
            default:
                break;
        }
    }

    private void payBalance() {
        // Sends the order total as a negative amount, so a total of 25.5 is sent as "-25.5".
        RequestParams params = Params.getParams(this);
        params.addBodyParameter("amount", "-" + takeOrderResult.getResultData().getTotalPay());
        params.addBodyParameter("userName", PrefUtil.getStringPref(this, "userName"));
        params.addBodyParameter("userID", PrefUtil.getStringPref(this, "userID"));
        HttpTools.httpRequest("http://api.shop.example/api/app/Pay/rechargeAliPay", "POST", params, this, PAY_BALANCE);
    }

    /**
     * 提交支付信息
     */
    private void payOrder(int onlineNum) {
        // The order id comes from takeOrderResult, so this runs only after a successful
        // CREATE_ORDER.
        RequestParams params = Params.getParams(this);
        params.addBodyParameter("ID", takeOrderResult.getResultData().getOrderId());
        params.addBodyParameter("arriveTime", timeTxt);

        // An empty requirement is sent as a single space rather than an empty value.
        String req = specialRequirementEdit.getText().toString();
        if (req == null || TextUtils.isEmpty(req)) {
            req = " ";
        }
        params.addBodyParameter("requirement", req);
        L.e("requirement--->>" + specialRequirementEdit.getText().toString());
        // Sends the slot number the caller passed; the PAY_BALANCE branch passes 1.
        params.addBodyParameter("isOnlinePay", onlineNum + "");
        HttpTools.httpRequest("http://api.shop.example/api/app/Order/payOrder", "POST", params, this, PAY_ORDER);
        loadingDialog.show();
    }

    /**
     * On confirm it asks the server to delete the order with Order.getOrder().getID() and closes
     * at once; tag 111 matches no branch in onSuccess, so the reply only dismisses the loading
     * dialog.
     */
    public void backPayPage() {
        new ConfirmDialog(this, getString(R.string.payPageQuit), new DialogConfirmListener() {
            @Override
            public void confirmYes() {
                // 离开页面删除未支付订单。
                RequestParams requestParams = Params.getParams(PayPageActivity.this);
                requestParams.addBodyParameter("ID", Order.getOrder().getID());
                HttpTools.httpRequest("http://api.shop.example/api/app/Order/deleteOrder", "POST", requestParams, PayPageActivity.this, 111);
                finish();
            }

            @Override
            public void confirmNo() {

            }
        }).show();
    }

    @Override
    public void onRefresh() {
        initOrder();
    }

}
