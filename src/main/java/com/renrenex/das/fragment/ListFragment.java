/*
 * Base for list screens inside a pull-to-refresh frame. Subclasses supply the title, the load-more
 * hooks and initResult, and fetch data by overriding retryMethod. initRefreshList wires the list,
 * the pull handler and load-more to those hooks. It ends by calling retryMethod, so the first load
 * starts during setup, and each pull-down calls it again.
 */
package com.renrenex.das.fragment;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renrenex.das.R;
import com.renrenex.das.module.BaseFragment;
import com.nordavex.base.plugin.cptr.PtrClassicFrameLayout;
import com.nordavex.base.plugin.cptr.PtrDefaultHandler;
import com.nordavex.base.plugin.cptr.PtrFrameLayout;
import com.nordavex.base.plugin.cptr.PtrHandler;
import com.nordavex.base.plugin.cptr.loadmore.OnLoadMoreListener;
import com.nordavex.base.utils.L;

/**
 * Description: 带有刷新控件的列表
 */
public abstract class ListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	public ListView mListView;
	public Adapter adapter;
	public PtrClassicFrameLayout mPtrFrame;

	public abstract String getTitleText();


    public abstract void loadMore();

    public abstract boolean canLoadMore();

	public abstract void initResult();

	@Override
	public int getContentView() {
		return R.layout.refresh_list;
	}

	@Override
	public void initWidget(View view) {
		super.initWidget(view);
        // The title is read from the subclass before the list is set up, so getTitleText must work
        // before any data has loaded.
        initTop(getTitleText(), null, null);
		initRefreshList(view);
	}
	
	
	public void initRefreshList(View view){

		mListView = (ListView)view.findViewById(R.id.listView);
		mListView.setOnItemClickListener(this);

		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.refreshFrame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				L.e("refresh is begin");
				// A pull-down reloads through retryMethod, the same path as the first load.
				retryMethod();
				if(mPtrFrame.isLoadMoreEnable() == false){
					mPtrFrame.setLoadMoreEnable(false);
				}

			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull is accepted only when the library's default check allows the content to
				// be pulled down.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(true);
		// canLoadMore is read once here, so a later change in its answer does not toggle
		// load-more.
		mPtrFrame.setLoadMoreEnable(canLoadMore());
		mPtrFrame.setKeepHeaderWhenRefresh(true);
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
				ListFragment.this.loadMore();
			}
		});


		retryMethod();
	}


	@Override
	public void retryMethod() {
		super.retryMethod();
		// The base retry runs first, then initResult lets the subclass rebuild its adapter from
		// whatever result it currently holds.
		initResult();
	}

}
