/*
 * Shows a shop's customer comments in a pull-to-refresh list, fetched five at a time from a paged
 * POST endpoint. Setup schedules an automatic refresh 100 ms later. That refresh goes through
 * retryMethod, which resets the page to 1 and requests it, while each load-more pull increments
 * the shared pageIndex and requests the next page. Responses arrive in onSuccess under request
 * number 1, are parsed with Gson and passed to initResult. initResult either replaces the list
 * (page 1) or appends to it (later pages), and decides whether another page may exist.
 */
package com.renrenex.das.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renrenex.das.R;
import com.renrenex.das.adapter.ShopCommentAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.CommentInfo;
import com.renrenex.das.modal.CommentResult;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.das.module.BaseFragment;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.Params;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.cptr.PtrClassicFrameLayout;
import com.nordavex.base.plugin.cptr.PtrDefaultHandler;
import com.nordavex.base.plugin.cptr.PtrFrameLayout;
import com.nordavex.base.plugin.cptr.PtrHandler;
import com.nordavex.base.plugin.cptr.loadmore.OnLoadMoreListener;
import com.nordavex.base.utils.L;

import java.util.List;

public class ShopCommentFragment extends BaseFragment {

    public PtrClassicFrameLayout mPtrFrame;

    private ListView mListView;
    private ShopCommentAdapter adapter;

    private CommentResult commentResult;
    private ShopInfo shopInfo;

    private LinearLayout listLayout, noContentLayout;

    /**
     * pageIndex stays 0 until the first refresh sets it to 1. pageCount is both the pageSize sent
     * to the server and the "full page" test: a page of exactly 5 items keeps load-more on, and a
     * shorter page means the last page was reached.
     */
    private int pageIndex, pageCount = 5;
    /**
     * Holds the page-1 list given to the adapter; later pages are appended to this same list.
     * Load-more is only enabled after a non-empty first page has set it, so it is non-null
     * whenever pageIndex is above 1.
     */
    private List<CommentInfo> comments;

    @Override
    public int getContentView() {
        isVisibleHeader(false);
        return R.layout.shop_comment_fragment;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // Read from static shared state; loadPage reads it again so every request uses whatever
        // shop is selected at that moment.
        shopInfo = Constants.SELECT_SHOP;
        mListView = (ListView) view.findViewById(R.id.listView);

        listLayout = (LinearLayout) view.findViewById(R.id.listLayout);
        noContentLayout = (LinearLayout) view.findViewById(R.id.noContentLayout);
        listLayout.setVisibility(View.VISIBLE);
        noContentLayout.setVisibility(View.GONE);
        showContentPage();
        initRefreshList(view);
    }

    public void initRefreshList(View view) {
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.refreshFrame);
        if (mPtrFrame != null) {
            // header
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
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });

            mPtrFrame.setDurationToClose(200);
            mPtrFrame.setDurationToCloseHeader(1000);
            mPtrFrame.setPullToRefresh(true);
            mPtrFrame.setLoadMoreEnable(false);
            mPtrFrame.setKeepHeaderWhenRefresh(true);
            // Posting with a 100 ms delay starts the first load without a user pull; autoRefresh
            // leads to onRefreshBegin and then retryMethod.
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
                    // Pre-increment advances the page before the request. After page 1, the next
                    // pull requests page 2, so initResult sees pageIndex 2 and appends instead of
                    // replacing.
                    loadPage(++pageIndex, pageCount);
                }
            });
        }

    }

    @Override
    public void retryMethod() {
        super.retryMethod();
        // Resetting to 1 makes initResult take the replace branch, discarding any appended pages.
        pageIndex = 1;
        loadPage(pageIndex, pageCount);
        L.e("shop commment fragment");
    }

    private void loadPage(int page, int count) {
        shopInfo = Constants.SELECT_SHOP;
        RequestParams params = Params.getParams(getContext());
        params.addBodyParameter("userId", Constants.USER_GUID);
        // without a selected shop, the shop page's own shop id
        params.addBodyParameter("shopId", "" + (shopInfo != null ? shopInfo.getShop_id() : getActivity().getIntent().getStringExtra("key")));
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("pageSize", "" + count);
        // Request number 1 is what onSuccess checks to route this response.
        HttpTools.httpRequest("http://android.foodshop.example/api/app/v1.2/getShopComment", "POST", params, this, 1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        L.e("result ---->>>" + responseInfo.result);
        if (orderNum == 1) {
            try {
                Gson gson = new Gson();
                commentResult = gson.fromJson(responseInfo.result, CommentResult.class);
                if (commentResult.getResultCode() == 1) {
                    initResult();
                }
            } catch (Exception e) {
                L.e("error ---->>>" + e.toString());
                // A parse failure still closes the refresh header so the pull indicator does not
                // stay open.
                mPtrFrame.refreshComplete();
            }
        }
    }

    private void initResult() {
        // Example: pageIndex 2 appends; pageIndex 1 with 3 items builds a new adapter; pageIndex 1
        // with 0 items shows the empty-content layout instead of the list.
        if (pageIndex > 1) {
            comments.addAll(commentResult.getResultData());
            adapter.notifyDataSetChanged();
            // True when the page came back full: 5 items means more may follow, while 3 means this
            // was the last page.
            mPtrFrame.loadMoreComplete(commentResult.getResultData().size() == pageCount);
        } else if (commentResult.getResultData().size() > 0) {
            listLayout.setVisibility(View.VISIBLE);
            noContentLayout.setVisibility(View.GONE);
            comments = commentResult.getResultData();
            adapter = new ShopCommentAdapter(getContext(), comments);
            mListView.setAdapter(adapter);
            // Load-more is only offered when the first page is full, so a first page of 3 comments
            // never triggers a page-2 request.
            mPtrFrame.setLoadMoreEnable(comments.size() == pageCount);
        } else {
            listLayout.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
        }
        // Reached on every branch, so the refresh header closes whether the page replaced,
        // appended or came back empty.
        mPtrFrame.refreshComplete();
    }
}
