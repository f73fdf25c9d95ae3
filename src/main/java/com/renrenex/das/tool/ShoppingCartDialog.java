/*
 * Bottom dialog listing the current order's foods and totals, all read from Order.getOrder().
 * show_ rebuilds the adapter and the totals before showing, and the adapter calls onRefresh to
 * recompute them after edits. When GlobalInfo.is_compute_freight is 0 the order's own shipping
 * cost is shown; otherwise the fee comes from GlobalInfo.computDeliverMoney and the labels update
 * in its callback. Dismissal and the submit tap are reported through DialogDismiss.
 */
package com.renrenex.das.tool;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.renrenex.das.adapter.RefreshOrderListener;
import com.renrenex.das.adapter.ShoppingCartAdapter;
import com.renrenex.das.constant.Order;
import com.renrenex.das.entity.FoodInfo;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyTextView;

import java.util.List;

public class ShoppingCartDialog extends BaseDialog implements RefreshOrderListener {

	private ListView mListView;
	private UyTextView sumText, countText, subButton;
	private ShoppingCartAdapter adapter;
	private DialogDismiss dialogDismiss;
	private List<FoodInfo> list;
	private Activity activity;
	private LinearLayout dismissLayout;
	private UyTextView frightPrice_;
	
	public ShoppingCartDialog(Context context) {
		super(context, R.style.ShoppingCartDialog);
		setCanceledOnTouchOutside(true);
		// A context that is not an Activity throws ClassCastException here. It is caught, activity
		// stays null and the window sizing in initView is skipped.
		try{
			this.activity = (Activity) context;
		}catch(Exception e){
			
		}
		setContentView(R.layout.shopping_cart_dialog);
		initView();
	}

	@Override
	public void initView() {
		if(activity != null){
			WindowManager m = activity.getWindowManager();
			//获取当前activity的界面参数
			DisplayMetrics d = new DisplayMetrics();
			m.getDefaultDisplay().getMetrics(d);
			//设置dialog的界面参数
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Half the screen height at full width, anchored to the bottom; a 1920-pixel-tall
			// screen gives 960.
			lp.height = (int) (d.heightPixels * 0.5);
			lp.width = d.widthPixels;
			getWindow().setAttributes(lp);
			getWindow().setGravity(Gravity.BOTTOM);
			getWindow().setWindowAnimations(R.style.AnimationShoppingCartDialog);
		}
		
		dismissLayout = (LinearLayout) findViewById(R.id.showDialog);
		subButton = (UyTextView) findViewById(R.id.subButton);
		subButton.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.mListView);
		sumText = (UyTextView) findViewById(R.id.altogether);
		countText = (UyTextView) findViewById(R.id.orderCount);
		dismissLayout.setOnClickListener(this);
		frightPrice_ = (UyTextView)findViewById(R.id.frightPrice_);
		// Fills the labels straight away, while the adapter is only created in show_.
		initOrder();
		
	}
	
	private void initAdapter(){
		adapter = new ShoppingCartAdapter(getContext(), Order.getOrder().getFoods());
		adapter.setListener(this);
		mListView.setAdapter(adapter);
	}
	
	@Override
	public void dismiss() {
		// The superclass closes the dialog first, then DialogDismiss is told. A tap on the
		// showDialog area goes through this same path.
		super.dismiss();
		L.e("it is dismiss");
		if(dialogDismiss != null){
			dialogDismiss.onDismiss();
		}
	}
	
	public void show_(){
		initAdapter();
		initOrder();
		show();
	}
	
	private void initOrder(){
		// Final so that the anonymous callback below can read it.
		final float sum = Order.getOrder().getSum();
		countText.setText(Order.getOrder().getCount() +"");
		if(GlobalInfo.is_compute_freight==0){
			frightPrice_.setText(String.format(getContext().getString(R.string.shippingCost), Order.getOrder().getShoppingCost()+""));
			sumText.setText("￥" + sum);
			// When sum equals the shipping cost, e.g. 5 and 5, the button shows the minimum-price
			// text instead of pay.
			if(sum - Order.getOrder().getShoppingCost() == 0){
				subButton.setText(String.format(activity.getString(R.string.minimum), Order.getOrder().getMinumPrice()));
			}else{
				subButton.setText(R.string.pay);
			}
		}else{
			GlobalInfo.computDeliverMoney(getContext(),sum,new ICalcCall()
			{
				@Override
				public void onSuccess(float deliverMoney) {	
					frightPrice_.setText(String.format(getContext().getString(R.string.shippingCost), deliverMoney+""));
					// The fee is added for display, so 30 plus 5 shows ￥35.0. An empty order, with
					// sum 0, shows no_order.
					sumText.setText("￥" + (sum+deliverMoney));
					if(sum == 0){
						subButton.setText(R.string.no_order);
					}else{
						subButton.setText(R.string.pay);
					}
				}

			});			
		}

	}
	
	@Override
	public void onClick(View clickView) {
		// The superclass handles the click first, then this dialog's own ids.
		super.onClick(clickView);
		switch (clickView.getId()) {
		case R.id.showDialog:
			dismiss();
			break;
		case R.id.subButton:
			if(dialogDismiss != null){
				dialogDismiss.dialogOnSub();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		initOrder();
	}
	
	public interface DialogDismiss{
		public void onDismiss();
		public void dialogOnSub();
	}

	public void setDialogDismiss(DialogDismiss dialogDismiss) {
		this.dialogDismiss = dialogDismiss;
	}
	
	/**
	 * Does nothing until show_ has created the adapter; after that it updates the adapter and
	 * redraws the list.
	 */
	public void setIsCanOperation(boolean isCanOperation){
		if(adapter != null){
			adapter.setIsCanOperation(isCanOperation);
			adapter.notifyDataSetChanged();
		}
	}
}
