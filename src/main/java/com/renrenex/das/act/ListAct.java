/*
 * Base for list screens with pull-to-refresh and optional load-more. Subclasses supply the title,
 * whether more can be loaded, initResult to fetch data, loadMore and onItemClick. initWidget
 * builds the title bar and calls initRefreshList, which wires the list and the refresh frame. A
 * pull and retryMethod both lead to initResult. At startup initRefreshList calls retryMethod
 * directly and also posts an auto-refresh, so initResult can run twice when the frame exists.
 */
package com.renrenex.das.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renrenex.das.R;
import com.renrenex.das.module.BaseActivity;
import com.nordavex.base.plugin.cptr.PtrClassicFrameLayout;
import com.nordavex.base.plugin.cptr.PtrDefaultHandler;
import com.nordavex.base.plugin.cptr.PtrFrameLayout;
import com.nordavex.base.plugin.cptr.PtrHandler;
import com.nordavex.base.plugin.cptr.loadmore.OnLoadMoreListener;
import com.nordavex.base.utils.L;

public abstract class ListAct extends BaseActivity implements
		AdapterView.OnItemClickListener {


	public PtrClassicFrameLayout mPtrFrame;
	public ListView mListView;
	/**
	 * Never assigned here; subclasses set it.
	 */
	public Adapter adapter;

	@Override
	public void initWidget(Bundle savedInstanceState) {
		initTop(getTitleText(), getResources().getDrawable(R.drawable.more),
				getResources().getDrawable(R.mipmap.menu_right));
		initRefreshList();
	}

	public void initRefreshList() {

		mListView = (ListView) findViewById(R.id.listView);
		mListView.setOnItemClickListener(this);
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.refreshFrame);
		// The layout must provide listView, but refreshFrame is optional; without it only the
		// direct retryMethod call below loads data.
		if (mPtrFrame != null) {

			mPtrFrame.setLastUpdateTimeRelateObject(this);
			mPtrFrame.setPtrHandler(new PtrHandler() {
				@Override
				public void onRefreshBegin(PtrFrameLayout frame) {
					L.e("refresh is begin");
					// A pull reloads through retryMethod, which ends in initResult.
					retryMethod();
					if (!mPtrFrame.isLoadMoreEnable()) {
						mPtrFrame.setLoadMoreEnable(false);
					}
				}

				@Override
				public boolean checkCanDoRefresh(PtrFrameLayout frame,
						View content, View header) {
					// A pull starts a refresh only when the content can no longer scroll up.
					return PtrDefaultHandler.checkContentCanBePulledDown(frame,
							content, header);
				}
			});
			// Resistance 1.7, a pull of 1.2 times the header height to trigger, and close
			// durations of 200 ms and 1000 ms.
			mPtrFrame.setResistance(1.7f);
			mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
			mPtrFrame.setDurationToClose(200);
			mPtrFrame.setDurationToCloseHeader(1000);
			mPtrFrame.setPullToRefresh(true);
			// Load-more is enabled only when the subclass allows it.
			mPtrFrame.setLoadMoreEnable(canLoadMore());
			mPtrFrame.setKeepHeaderWhenRefresh(true);



			// The auto-refresh is posted to run 100 ms later rather than called at once.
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
					ListAct.this.loadMore();
				}
			});
		}
		// Runs whether or not the frame exists, giving one initial initResult call.
		retryMethod();
	}

	public abstract void initResult();

	public abstract String getTitleText();

	public abstract boolean canLoadMore();

	public abstract void loadMore();

	@Override
	public void retryMethod() {
		// The superclass handling runs before the subclass reloads through initResult.
		super.retryMethod();
		initResult();
		}



	@Override
	public int getContentView() {
		return R.layout.refresh_list;
	}

}
