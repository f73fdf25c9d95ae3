/*
 * Collects free text for special requirements and hands it back to the calling screen. On submit,
 * empty input raises a toast and keeps the screen open. Otherwise the text is returned under
 * "specialTxt" with result code 103 and the screen closes.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renrenex.das.R;
import com.renrenex.das.module.BaseActivity;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.view.UyButton;

public class SpecialRequirementsAct extends BaseActivity {

    private EditText editText;
    private UyButton subBtn;

    @Override
    public void initWidget(Bundle savedInstanceState) {

        initTop(getString(R.string.specialRequirements), getResources().getDrawable(R.drawable.more), getResources().getDrawable(R.mipmap.menu_right));
        editText = (EditText) findViewById(R.id.editText);
        subBtn = (UyButton) findViewById(R.id.subButton);
        subBtn.setOnClickListener(this);
        // Nothing has to load first, so the content page is shown right away.
        showContentPage();

    }

    @Override
    public void retryMethod() {
        super.retryMethod();

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.subButton) {
            // TextUtils.isEmpty is false for text made only of spaces, so such input is accepted
            // and returned.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                UyToast.uyToast(this, getString(R.string.isEmpty));
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("specialTxt", editText.getText().toString());
            // The caller has to match result code 103 before reading the "specialTxt" extra.
            setResult(103, intent);
            finish();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_special_requirement;
    }
}
