/*
 * Asks the server whether an order is cancelled. GetOrderState posts the order number with this
 * object as listener, tagged GET_ORDER_ISCANCEL. onSuccess parses the reply into GetCancelModal
 * and hands the first GetIsCancel entry to the stored IHttpCall. A missing or empty list gives no
 * callback, and failures are ignored.
 */
package com.renrenex.das.tool;

import android.content.Context;

import com.renrenex.das.modal.GetCancelModal;
import com.renrenex.das.modal.GetIsCancel;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

public class RequestHelper implements NetLoadingListener {
      private final Context mcontext;
      private final int GET_ORDER_ISCANCEL=0;
      private IHttpCall httpCall=null;
      public RequestHelper(Context con)
      {
    	  this.mcontext=con;
      }
      
      public void GetOrderState(String orderNo,IHttpCall ihttpcall)
      {
    	  // Stored in a field, so a second call before the first reply replaces it and both
    	  // replies go to the later callback.
    	  httpCall=ihttpcall; 
    	  RequestParams params = Params.getParams(mcontext);
    	  params.addBodyParameter("orderNo", orderNo);
    	  HttpTools.httpRequest("https://www.shop-api.example/service/view_history/app/DataBaseContext.php?action=sendToCustomer", "POST",
      				params, this, GET_ORDER_ISCANCEL);    	      	  
      }
      
	@Override
	public void beforeLoading(int orderNum) {
		
	}
	@Override
	public void onSuccess(ResponseInfo<String> info, int orderNum) {
		String data = info.result;
	    Gson gson=new Gson();
	    GetCancelModal msg=gson.fromJson(data, GetCancelModal.class);
		// Checks the tag, the callback, the parsed object and a non-empty list before get(0).
		if(orderNum==GET_ORDER_ISCANCEL&&httpCall!=null&&msg!=null&&msg.getMsgContent()!=null&&!msg.getMsgContent().isEmpty()){
		    GetIsCancel orderinfo=  msg.getMsgContent().get(0);		    
		    httpCall.onSuccess(orderinfo);
		}		
	}

	@Override
	public void onFailure(int orderNum) {
			
	}

}
