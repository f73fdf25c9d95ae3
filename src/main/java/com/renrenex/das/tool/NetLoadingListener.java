/*
 * Callbacks for one HTTP load; orderNum tells which request an event belongs to.
 */
package com.renrenex.das.tool;

import com.lidroid.xutils.http.ResponseInfo;

public interface NetLoadingListener {

	/**
	 * 加载之前的状态
	 */
	void beforeLoading(int orderNum);

	/**
	 * 加载成功的状态
	 */
	void onSuccess(ResponseInfo<String> info, int orderNum);

	/**
	 * 加载失败的状态
	 */
	void onFailure(int orderNum);

}
