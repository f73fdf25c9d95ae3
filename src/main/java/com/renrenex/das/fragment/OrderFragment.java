/*
 * Lists the signed-in user's orders in one of two tabs, chosen by the "key" argument that
 * getInstance sets. Position 0 shows every returned order and position 1 only orders whose
 * order_time is today. A refresh, retryMethod or loadOrder posts page 1 to getUserOrders as
 * request 1. onSuccess parses the reply into ordersResult and initList builds shownOrdersResult
 * and the adapter from it. Row taps open order details and pay taps start a WeChat payment; both
 * index shownOrdersResult by row position. onResume switches between the signed-in and signed-out
 * layouts and acts once on a pending payment outcome stored in Api.
 */
package com.renrenex.das.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renrenex.das.R;
import com.renrenex.das.act.OrderDetailsActivity;
import com.renrenex.das.act.RegisterActivity;
import com.renrenex.das.act.SignPageActivity;
import com.renrenex.das.adapter.OrderAdapter;
import com.renrenex.das.constant.Api;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.entity.OrderJson;
import com.renrenex.das.modal.OrderInfo;
import com.renrenex.das.modal.OrdersResult;
import com.renrenex.das.module.BaseFragment;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.Params;
import com.renrenex.das.tool.WeChatPay;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.utils.TimeUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.cptr.PtrClassicFrameLayout;
import com.nordavex.base.plugin.cptr.PtrDefaultHandler;
import com.nordavex.base.plugin.cptr.PtrFrameLayout;
import com.nordavex.base.plugin.cptr.PtrHandler;
import com.nordavex.base.plugin.cptr.loadmore.OnLoadMoreListener;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyButton;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements AdapterView.OnItemClickListener ,OrderAdapter.OnPayClick{
    /**
     * 0 shows all orders and 1 shows only today's; read from the "key" argument.
     */
    private int pagePosition;
    private ListView mListView;
    /**
     * Set back to 1 before every load and never advanced, so only the first page is ever
     * requested.
     */
    private int pageIndex = 1;
    /**
     * Sent as pageSize, so each request asks for 5 orders.
     */
    private int pageCount = 5;
    private OrderJson orderJson;
    private RequestParams params;
    private UyButton loginButton, registerButton;
    public PtrClassicFrameLayout mPtrFrame;
    private LinearLayout loginLayout, unloginLayout;
    private RelativeLayout noOrderLayout;
    /**
     * ordersResult holds the raw reply. shownOrdersResult is what the adapter, row taps and pay
     * taps all index.
     */
    private OrdersResult ordersResult,shownOrdersResult;
    /**
     * Starts at -1 and is set to 0 by retryMethod; both values make initList build a new adapter,
     * while 1 would swap the list into the existing adapter.
     */
    private int listUpdateMode = -1;
    /**
     * Set once loadOrder posts its request, after which further loadOrder calls do nothing;
     * retryMethod does not check it.
     */
    private boolean isLoading = false;
    private OrderAdapter adapter;
    private WeChatPay weChatPay;

    /**
     * The position is stored under "key" and read back in initWidget to choose the all-orders or
     * today's-orders view.
     */
    public static OrderFragment getInstance(int position) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", position);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        try {
            isVisibleHeader(false);
            initTop(getResources().getString(R.string.myOrder), null, null);
            // A fragment built without getInstance has no arguments; the exception is caught below
            // and the rest of setup is skipped.
            pagePosition = getArguments().getInt("key");
            weChatPay = new WeChatPay(getContext());
            params = Params.getParams(getContext());
            params.addBodyParameter("userID", PrefUtil.getStringPref(getContext(), "userID"));
            pageIndex = 1;
            showLoadingPage();
            mListView = (ListView) view.findViewById(R.id.listView);
            mListView.setOnItemClickListener(this);
            noOrderLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);
            loginButton = (UyButton) view.findViewById(R.id.subButton);
            registerButton = (UyButton) view.findViewById(R.id.confirmButton);
            loginButton.setOnClickListener(this);
            registerButton.setOnClickListener(this);
            loginLayout = (LinearLayout) view.findViewById(R.id.loginLayout);
            unloginLayout = (LinearLayout) view.findViewById(R.id.unloginLayout);
            initRefreshList(view);
            showContentPage();
            // Shows the loading page again and posts only when signed in and not already loading.
            loadOrder();
        } catch (Exception e) {

        }
    }

    public void initRefreshList(View view) {
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.refreshFrame);
        if (mPtrFrame != null) {
            mPtrFrame.setLastUpdateTimeRelateObject(this);
            mPtrFrame.setPullToRefresh(true);
            mPtrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    L.e("refresh");
                    retryMethod();

                    if (!mPtrFrame.isLoadMoreEnable()) {
                        mPtrFrame.setLoadMoreEnable(false);
                    }
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Refresh starts only when the list cannot scroll further up, so pulling
                    // mid-list scrolls instead of refreshing.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
            // Both durations are in milliseconds.
            mPtrFrame.setDurationToClose(200);
            mPtrFrame.setDurationToCloseHeader(1000);
            mPtrFrame.setPullToRefresh(true);
            // Load-more stays off, and the listener below only logs.
            mPtrFrame.setLoadMoreEnable(false);
            mPtrFrame.setKeepHeaderWhenRefresh(true);

            // autoRefresh(false) is posted 100 ms later; the refresh it starts reaches
            // onRefreshBegin and so calls retryMethod.
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh(false);
                }
            }, 100);

            mPtrFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void loadMore() {
                    L.e("loadMore ");

                }
            });
        }
    }

    @Override
    public void retryMethod() {
        super.retryMethod();
        pageIndex = 1;
        if (isLogin) {
            loadPage(pageIndex, pageCount);
        } else {
            showContentPage();
            loginLayout.setVisibility(View.GONE);
            unloginLayout.setVisibility(View.VISIBLE);
        }
        listUpdateMode = 0;
    }

    public void loadOrder() {
        if (!isLoading) {
            if (isLogin) {
                showLoadingPage();
                loadPage(pageIndex, pageCount);
                isLoading = true;
            }
        }
    }

    /**
     * Builds new params each time, with Constants.USER_GUID as the user id. Request number 1 is
     * the case that onSuccess parses.
     */
    private void loadPage(int index, int pageSize) {
        params = Params.getParams(getContext());
        params.addBodyParameter("userId", Constants.USER_GUID);
        params.addBodyParameter("page", "" + index);
        params.addBodyParameter("pageSize", "" + pageSize);
        HttpTools.httpRequest("https://android.foodorder.example/api/app/v1.2/getUserOrders", "POST", params, this, 1);
    }

    private void initNoOrder() {
        mListView.setVisibility(View.GONE);
        noOrderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Any exception, such as a reply with no result data, ends on the error page.
     */
    private void initList() {
        try {
            mListView.setVisibility(View.VISIBLE);
            noOrderLayout.setVisibility(View.GONE);
            boolean isToday = false;
            // position 0 shows the full list, 1 only today's
            if (pagePosition==0){
                shownOrdersResult = ordersResult;
            }else {
                // keep only today's orders
                List<OrderInfo> list = new ArrayList<>();
                for (OrderInfo order:ordersResult.getResultData()){
                    try {
                        // order_time is checked in "yyyy-MM-dd" form. An order whose time cannot
                        // be parsed is logged and left out, and the loop goes on.
                        if (TimeUtils.isToday(order.getOrder_time(),"yyyy-MM-dd")){
                            list.add(order);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                shownOrdersResult = new OrdersResult();
                shownOrdersResult.setResultData(list);
                // Tells the adapter it is showing the today-only list.
                isToday = true;
            }
            if (listUpdateMode == -1 || listUpdateMode == 0) {
                // Click and pay handlers index into shownOrdersResult, so the adapter must be given
                // the same list to keep positions aligned.
                adapter = new OrderAdapter(getContext(), shownOrdersResult.getResultData(),isToday);
                adapter.setPayClick(this);
                mListView.setAdapter(adapter);
            } else if (listUpdateMode == 1) {
                adapter.setList(ordersResult.getResultData());
            }
        } catch (Exception e) {
            showErrorPage();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo, int orderNum) {
        super.onSuccess(stringResponseInfo, orderNum);
        switch (orderNum) {
            case 1:
                // Called before parsing, so the pull indicator closes on success, on an error
                // result code and on a parse failure.
                mPtrFrame.refreshComplete();
                try {
                    Gson gson = new Gson();
                    ordersResult = gson.fromJson(stringResponseInfo.result, OrdersResult.class);
                    // A result code other than 1 shows the error page.
                    if (ordersResult.getResultCode() == 1) {//把信息保存下来
                        if (pagePosition==0){
                            shownOrdersResult = ordersResult;
                        }
                        initList();
                        showContentPage();
                    } else {
                        showErrorPage();
                    }
                } catch (Exception e) {
                    L.e("order error-->>" + e.toString());
                    // pageIndex is 1 for every request in this class, so a parse failure always
                    // shows the error page.
                    if (pageIndex == 1) {
                        showErrorPage();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(int orderNum) {
        super.onFailure(orderNum);
        showErrorPage();
    }

    @Override
    public int getContentView() {
        return R.layout.order_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLogin) {
            loginLayout.setVisibility(View.VISIBLE);
            unloginLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.GONE);
            unloginLayout.setVisibility(View.VISIBLE);
        }

        // Api.isPay and Api.payCode are shared static fields. isPay is cleared first, so an
        // outcome is handled once, by whichever order tab resumes first. payCode 0 reloads the
        // list; any other code shows a failure toast.
        if (Api.isPay) {
            Api.isPay = false;
            if (Api.payCode == 0) {
                retryMethod();
            } else {
                UyToast.uyToast(getContext(), getString(R.string.operationFailed));
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.confirmButton:
                // Request code 13 goes to the host activity's onActivityResult; the sign-in button
                // below uses the same code.
                getActivity().startActivityForResult(new Intent(getActivity(), RegisterActivity.class), 13);
                break;
            case R.id.subButton:
                getActivity().startActivityForResult(new Intent(getActivity(), SignPageActivity.class), 13);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        L.e("position is -->>"+position);
        Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
        intent.putExtra("key", shownOrdersResult.getResultData().get(position).getOrder_id());
        startActivity(intent);
    }

    @Override
    public void payClick(boolean isOrderPage,int position) {
        OrderInfo order = shownOrdersResult.getResultData().get(position);
        weChatPay.pay(order.getOrder_total_pay(), "", order.getOrder_id());
    }
}
