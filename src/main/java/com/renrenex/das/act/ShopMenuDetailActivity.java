/*
 * Shows one menu item: the item chosen on an earlier screen is read from the shared
 * Constants.SELECT_MENU_LIST, its title and small picture are shown at once, and a POST request
 * then fetches its description. The reply comes to onSuccess under request number 1 and is parsed
 * with Gson. On result code 1 the description in the current language fills the content view. Any
 * other outcome shows the error page, and retryMethod sends the same request again.
 */
package com.renrenex.das.act;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.MenuDetailResult;
import com.renrenex.das.modal.MenuList;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.Params;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.squareup.picasso.Picasso;

public class ShopMenuDetailActivity extends BaseActivity {


    private TextView foodName;
    private TextView descrtptTitle;
    private TextView descriptContent;
    private MenuList menuList;
    private ImageView foodIcon;
    private int menuId = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_shop_menu_detail;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop("", getResources().getDrawable(R.drawable.more), getResources().getDrawable(R.mipmap.menu_right));
        // Read once per initWidget; when it is null no title, picture or request is set up, so
        // loadData sends nothing and no page switch happens.
        menuList = Constants.SELECT_MENU_LIST;
        foodName = (TextView) findViewById(R.id.foodName);
        foodIcon = (ImageView) findViewById(R.id.foodIcon);
        descrtptTitle = (TextView) findViewById(R.id.desciptTitle);
        descriptContent = (TextView) findViewById(R.id.desciptContent);
        if (menuList != null) {
            foodName.setText(menuList.getMenu_title());
            // The item's small-picture file name is appended to a fixed image path, and Picasso
            // loads it into the icon in the background.
            Picasso.with(this)
                    .load("https://images.example/" + menuList.getMenu_pic_small())
                    .into(foodIcon);
        }

        loadData();
    }

    @Override
    public void retryMethod() {
        super.retryMethod();
        loadData();
    }

    private void loadData() {
        if (menuList != null) {
            RequestParams params = Params.getParams(this);
            // The id is sent as a string, so menu id 42 becomes "42".
            params.addBodyParameter("menuId", menuList.getMenu_id() + "");

            // The trailing 1 is the request number that onSuccess checks to recognise this reply.
            HttpTools.httpRequest("https://api.example/api/app/v1.2/getMenuDetail", "POST", params, this, 1);
            // The loading page stays until initResult shows the content or onSuccess falls through
            // to the error page.
            showLoadingPage();
        }
    }

    private MenuDetailResult menuDetailResult;

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);

        if (orderNum == 1) {
            try {
                Gson gson = new Gson();
                menuDetailResult = gson.fromJson(responseInfo.result, MenuDetailResult.class);
                // Only result code 1 fills the page; the early return keeps the error page from
                // replacing it. A parse error, a null result or any other code falls through to
                // showErrorPage.
                if (menuDetailResult.getResultCode() == 1) {
                    initResult();
                    return;
                }
            } catch (Exception e) {

            }
            showErrorPage();

        }

    }

    private void initResult() {

        showContentPage();
        // Language id 0 selects menu_intro and any other id selects menu_intro_ch; a null text is
        // shown as an empty string.
        if (getLanguageId() == 0) {
            descriptContent.setText(menuDetailResult.getResultData().getMenu_intro() == null ? "" : menuDetailResult.getResultData().getMenu_intro());
        } else {
            descriptContent.setText(menuDetailResult.getResultData().getMenu_intro_ch() == null ? "" : menuDetailResult.getResultData().getMenu_intro_ch());
        }

    }
}
