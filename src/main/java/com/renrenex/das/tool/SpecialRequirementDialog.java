/*
 * Dialog with a text field and confirm and cancel buttons. Confirm passes non-empty text to
 * SubButtonListener and closes the dialog; cancel only closes it. A listener must be set before
 * confirming with text.
 */
package com.renrenex.das.tool;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renrenex.das.R;
import com.nordavex.base.view.UyButton;

public class SpecialRequirementDialog extends BaseDialog {

	private UyButton confirmButton, cancelButton;
	private EditText editText;
	private SubButtonListener listener;
	
	public SpecialRequirementDialog(Context context) {
		super(context, R.style.ConfirmDialog);
		
		setContentView(R.layout.special_requirment_dialog);
		getWindow().setWindowAnimations(R.style.AnimationPreview);
		initView();
	}

	@Override
	public void initView() {
		confirmButton = (UyButton) findViewById(R.id.confirmButton);
		cancelButton = (UyButton) findViewById(R.id.cancelButton);
		editText = (EditText) findViewById(R.id.editText);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View clickView) {
		// The superclass handles the click first.
		super.onClick(clickView);
		switch (clickView.getId()) {
		case R.id.confirmButton:
			// Empty input skips the callback, but the dialog still closes.
			if(!TextUtils.isEmpty(editText.getText().toString())){
				listener.subOnClick(editText.getText().toString());
			}
			dismiss();
			break;
		case R.id.cancelButton:
			dismiss();
			break;
		default:
			break;
		}
	}

	public void setListener(SubButtonListener listener) {
		this.listener = listener;
	}

	public interface SubButtonListener{
		public void subOnClick(String text);
	}
}
