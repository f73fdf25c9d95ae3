/*
 * Lets the user pick Uyghur or Chinese, saves the choice in preferences and restarts the main
 * screen. Each button stores language_is_selected as true, and change_language as 0 for the Uyghur
 * button or 1 for the Chinese one.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renrenex.das.R;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.utils.PrefUtil;
import com.nordavex.base.view.UyButton;

public class ChangeLangActivity extends BaseActivity {
    private UyButton uyLangButton;
    private UyButton chLangButton;

    private ImageView iconImg;

    @Override
    public int getContentView() {
        return R.layout.change_lang_activity;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop(getResources().getString(R.string.selectLanguage), "", null);

        uyLangButton = (UyButton) findViewById(R.id.language_uy);
        chLangButton = (UyButton) findViewById(R.id.language_cn);

        iconImg = (ImageView) findViewById(R.id.iconImg);

        uyLangButton.setOnClickListener(this);
        chLangButton.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.language_uy:
                PrefUtil.putPref(this, "language_is_selected", true);
                PrefUtil.putPref(this, "change_language", 0);
                break;
            case R.id.language_cn:
                PrefUtil.putPref(this, "language_is_selected", true);
                PrefUtil.putPref(this, "change_language", 1);
                break;
        }
        // This runs after the switch for any view sent to widgetClick, so the main screen is
        // started and this one finished even when neither language id matched.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
