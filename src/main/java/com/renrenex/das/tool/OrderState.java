/*
 * Inflates an order-progress layout, marks the step for the given index and adds the result to the
 * parent layout, all from the constructor. The index counts from 1. In each row LinearLayout the
 * label at position index - 1 gets the base colour, and each HasLineLayout receives 5 - index.
 */
package com.renrenex.das.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renrenex.das.R;
import com.renrenex.das.view.HasLineLayout;
import com.nordavex.base.view.UyTextView;

public class OrderState {

	private Context context;
	private LinearLayout fatherLayout;
	/**
	 * Starts at -1, but the constructor always replaces it with the caller's value before init
	 * runs.
	 */
	private int index = -1;
	private LayoutInflater inflater;
	private LinearLayout layout;
	
	public OrderState(Context context, LinearLayout fatherLayout, int index){
		super();
		this.context = context;
		this.fatherLayout = fatherLayout;
		this.inflater = LayoutInflater.from(context);
		this.index = index;
		init();
	}
	
	private void init(){
		layout = (LinearLayout) inflater.inflate(R.layout.order_state, null);
		
		for(int i = 0; i < layout.getChildCount(); i++){
			if(layout.getChildAt(i) instanceof LinearLayout){
				LinearLayout child = (LinearLayout) layout.getChildAt(i);
				for(int j = 0; j < child.getChildCount(); j++){
					// For index 3 the label at position 2 of every row is coloured. An index of 0
					// or less matches no label.
					if(child.getChildAt(j) instanceof UyTextView && j == index - 1){
						UyTextView textView = (UyTextView)child.getChildAt(j);
						textView.setTextColor(context.getResources().getColor(R.color.base_color));
					}
				}
			}
			if(layout.getChildAt(i) instanceof HasLineLayout){
				HasLineLayout hasLineLayout = (HasLineLayout) layout.getChildAt(i);
				// E.g. index 2 passes 3.
				hasLineLayout.setSelectIndex(5 - index);
			}
		}
		fatherLayout.addView(layout);
	}
	
}
