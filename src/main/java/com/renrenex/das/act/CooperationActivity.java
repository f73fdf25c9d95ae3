/*
 * Shows a cooperation screen with two buttons. Each button opens WebActivity on a web page, one
 * for becoming an area agent and one for opening a shop. Both page addresses carry the current
 * area id from LocationUtil and a contact phone from Constants.CONTACT_INFO in their query
 * strings.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renrenex.das.R;
import com.renrenex.das.adapter.TabPagerAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.LocationUtil;
import com.nordavex.base.plugin.viewpagerindicator.TabPageIndicator;
import com.nordavex.base.plugin.viewpagerindicator.UnderlinePageIndicatorEx;
import com.nordavex.base.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 合作页面
 */
public class CooperationActivity extends BaseActivity {
    /*返回*/
    private ImageView back;
    /*开店*/
    private Button openBtn;
    /*代理*/
    private Button agentBtn;
    private ArrayList<Fragment> fragments;
    private TabPagerAdapter adapter;
    private List<String[]> mContentList;
    private ViewPager mPager;
    private TabPageIndicator mTabPageIndicator;
    private UnderlinePageIndicatorEx mUnderlinePageIndicator;

    @Override
    public int getContentView() {
        return R.layout.activity_cooperation;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop(getString(R.string.cooperation), getResources().getDrawable(R.drawable.more), getResources().getDrawable(R.mipmap.menu_right));
        // Shown at once, since this screen makes no request of its own.
        showContentPage();
        openBtn = (Button)findViewById(R.id.openBtn);
        agentBtn = (Button)findViewById(R.id.agentBtn);
        openBtn.setOnClickListener(this);
        agentBtn.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Read on every click, before the switch and for both buttons.
        int areaId = LocationUtil.getInstance().getAreaId(CooperationActivity.this);
        switch (v.getId()) {
            case R.id.agentBtn:
                L.e("agent");
                // A null CONTACT_INFO gives an empty phone, so with area id 3 the query ends in
                // "areaId=3&phone=".
                String agentPhone = (Constants.CONTACT_INFO != null ? Constants.CONTACT_INFO.getAgent_phone() : "");
                Intent intent01 = new Intent(CooperationActivity.this, WebActivity.class);
                // The screen title goes under "key_" and the page address under "key"; the shop
                // case uses the same two extras.
                intent01.putExtra("key_", getString(R.string.areaAgent));
                intent01.putExtra("key", "https://www.foodapp.example/app_software/agent_page.html?areaId=" + areaId + "&phone=" + agentPhone);
                startActivity(intent01);
                break;
            case R.id.openBtn:
                L.e("open");
                String shopPhone = (Constants.CONTACT_INFO != null ? Constants.CONTACT_INFO.getShop_phone() : "");
                Intent intent02 = new Intent(CooperationActivity.this, WebActivity.class);
                intent02.putExtra("key_", getString(R.string.openShop));
                intent02.putExtra("key", "https://www.foodapp.example/app_software/open_shop.html?areaId=" + areaId + "&phone=" + shopPhone);
                startActivity(intent02);
                break;
        }
    }


}
