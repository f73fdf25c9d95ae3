/*
 * Shows a modal dialog that a touch outside cannot close, with a fixed size, an optional title and
 * one button that dismisses it.
 */
package com.renrenex.das.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.utils.DensityUtil;

/**
 * 提示窗口
 *
 */
public class WaitingDialog extends BaseDialog{
	
	/**
	 * Always the dialog itself, set in the constructor, so the button listener can dismiss it from
	 * inside the anonymous class.
	 */
	private WaitingDialog instance;
	private TextView titleTxt;
	private Button subBtn;
	private Activity activity;
	private String title;
	
	public WaitingDialog(Context context,String title){
		// The chained constructor runs initView before the title is known, so initView runs again
		// once the title is stored to put it on screen.
		this(context);
		this.title=title;
		initView();
	}
	
	public WaitingDialog(Context context) {
		super(context, R.style.WaitingDialog);
		setCanceledOnTouchOutside(false);
		try{
			// A context that is not an Activity throws ClassCastException here, which is
			// swallowed, and activity stays null.
			activity=(Activity) context;
		}catch (Exception e) {
		}
		setContentView(R.layout.waiting_dialog);
        
        Window win = getWindow();  
        WindowManager.LayoutParams lp = win.getAttributes();  
        // Fixed window size in density-independent units: 650 dp tall and 250 dp wide, converted
        // to pixels for this screen.
        lp.height = DensityUtil.dp2px(context, 650);
        lp.width = DensityUtil.dp2px(context, 250);
        win.setAttributes(lp);  
        instance=this;
        initView();
	}
	
	@Override
	public void initView(){
		subBtn=(Button)findViewById(R.id.subBtn);
		titleTxt=(TextView)findViewById(R.id.titleTxt);
		if(title!=null){
			titleTxt.setText(title);
		}
		subBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.dismiss();
			}
		});
	}

}
