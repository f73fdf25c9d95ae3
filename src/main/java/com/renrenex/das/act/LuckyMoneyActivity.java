/*
 * Shows the lucky-money layout under a titled top bar, and closes the screen when the left icon is
 * tapped.
 */
package com.renrenex.das.act;

import android.os.Bundle;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.module.BaseActivity;

public class LuckyMoneyActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_lucky_money;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop(getResources().getString(R.string.luckyMoney), getResources().getDrawable(R.drawable.more), null);
    }

    @Override
    public void itemClick(View view) {
        super.itemClick(view);
        switch (view.getId()){
            // Only the left icon is handled; every other id reaches just the base class call
            // above.
            case R.id.leftIcon:
                finish();
                break;
        }
    }
}
