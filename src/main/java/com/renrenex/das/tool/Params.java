/*
 * Builds a new RequestParams on each call, carrying the stored language id as the "lan" body
 * parameter in text form.
 */
package com.renrenex.das.tool;

import android.content.Context;

import com.renrenex.das.utils.PrefUtil;
import com.lidroid.xutils.http.RequestParams;
import com.nordavex.base.utils.L;

public class Params {

	public static RequestParams getParams(Context context){
		RequestParams params = null;
		
		if(params == null){
			params = new RequestParams();
			L.e("languageID-->>" + PrefUtil.getIntPref(context, "change_language"));
			params.addBodyParameter("lan", PrefUtil.getIntPref(context, "change_language") + "");
		}
		return params;
	}
}
