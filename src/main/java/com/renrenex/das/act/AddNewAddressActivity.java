/*
 * Form for adding a new delivery address or editing an existing one; the presence of a "key"
 * intent extra selects edit mode. City, area and street are picked in a chain. Each tap posts a
 * request, onSuccess parses the CityJson list and opens addNewAddressDialog tagged with the
 * request code, and onItemClicked stores the picked index and requests the next level at once. The
 * location item fetches nearby addresses into Constants.SELECT_AROUND and opens AroundActivity_.
 * When that screen returns, onResume applies Constants.ADDRESS_SELECT_INDEX. Submit checks the
 * fields, posts to the add or the edit endpoint and, on success, finishes with result code 12.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.entity.CityInfo;
import com.renrenex.das.entity.CityJson;
import com.renrenex.das.entity.EditAddressJson;
import com.renrenex.das.modal.AddressInfo;
import com.renrenex.das.modal.AddressPool;
import com.renrenex.das.modal.BaseResult;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.AddNewAddressDialog;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.ICalcCall;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.LocationUtil;
import com.renrenex.das.tool.Params;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyButton;
import com.nordavex.base.view.UyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Des 添加新的地址页面
 */
public class AddNewAddressActivity extends BaseActivity implements AddNewAddressDialog.OnItemClicked {
    private EditText userNameEdit, userPhoneEdit, addDetailsInfoEdit;
    /** 选择城市*/
    private UyTextView addCityEdit;
    /** 选择地域*/
    private UyTextView addRegionEdit;
    /** 选择街道*/
    private UyTextView addStreetEdit;
    /**
     * The save button; its click runs the submit branch of widgetClick.
     */
    private UyButton subButton;
    /**
     * Shown whenever a request is sent and dismissed at the start of both onSuccess and onFailure.
     */
    private LoadingDialog loadingDialog;

    /**
     * Parsed results of the last city, area and street requests; the matching index fields point
     * into their result lists.
     */
    private CityJson cityJson;
    private CityJson areaJson;
    private CityJson streetJson;

    private AddNewAddressDialog addressDialog;
    private AddNewAddressDialog addNewAddressDialog;

    /**
     * Request codes are handed to HttpTools.httpRequest and come back as orderNum in onSuccess and
     * onFailure. CITY, AREA and STREET are also passed to the dialog, so onItemClicked can tell
     * which list the pick came from.
     */
    private static final int CITY = 11;
    private static final int AREA = 12;
    private static final int STREET = 13;
    private static final int SUB = 14;
    private static final int USER_ADDRESS= 15;
    private static final int AROUND = 16;
    /**
     * -1 means nothing is picked yet. The region and street taps check cityIndex and areaIndex,
     * which makes the user choose a city before an area and an area before a street.
     */
    private int cityIndex = -1;
    private int areaIndex = -1;
    private int streetIndex = -1;

    private LinearLayout addressItem;
    private UyTextView secondTxt;
    private LinearLayout manLayout,womanLayout;
    /**
     * True when the intent carries "key"; it makes the form prefill from addressInfo and makes
     * submit send addressId to the edit endpoint.
     */
    private boolean isEditPage = false;
    /**
     * -1 means no choice, and the icons stay as the layout sets them; submit then sends sex as 1.
     */
    private int sexIndex = -1;
    private AddNewAddressActivity instance;
    private String key;
    private AddressInfo addressInfo;
    private EditAddressJson editAddressJson;
    @Override
    public int getContentView() {
        return R.layout.activity_add_new_address;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        // ADDRESS_SELECT_INDEX is cleared first because onResume runs after this setup and would
        // otherwise apply a pick left in the static from an earlier visit.
        try {
            // 平时情况下为-1表示没有选中
            Constants.ADDRESS_SELECT_INDEX = -1;
            key = getIntent().getStringExtra("key");
            if(key == null) {
                isEditPage = false;
            } else {
                isEditPage = true;
                // Edit mode depends on MyAddressActivity.selectAddressInfo having been set before
                // this screen is launched with "key".
                addressInfo = MyAddressActivity.selectAddressInfo;
            }
            initTop(getResources().getString(R.string.addNewAddressTitle),getResources().getDrawable(R.drawable.more) ,getResources().getDrawable(R.mipmap.menu_right));
            userNameEdit = (EditText) findViewById(R.id.userNameEdit);
            userPhoneEdit = (EditText) findViewById(R.id.userPhoneEdit);
            /**11位长度限制*/
            userPhoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            addDetailsInfoEdit = (EditText) findViewById(R.id.addDetailInfoEdit);
            addCityEdit  = (UyTextView) findViewById(R.id.addCityEdit);
            addRegionEdit = (UyTextView) findViewById(R.id.addRegionEdit);
            addStreetEdit = (UyTextView) findViewById(R.id.addStreetEdit);
            addCityEdit.setOnClickListener(this);
            addRegionEdit.setOnClickListener(this);
            addStreetEdit.setOnClickListener(this);
            subButton = (UyButton) findViewById(R.id.subButton);
            subButton.setOnClickListener(this);
            loadingDialog = new LoadingDialog(this);
            addNewAddressDialog = new AddNewAddressDialog(this);
            addressItem = (LinearLayout) findViewById(R.id.addressItem);
            addressItem.setOnClickListener(this);
            instance =this;
            secondTxt = (UyTextView) findViewById(R.id.secondTitle);
            secondTxt.setSelected(true);
            manLayout = (LinearLayout) findViewById(R.id.manLayout);
            womanLayout = (LinearLayout) findViewById(R.id.womanLayout);
            manLayout.setOnClickListener(this);
            womanLayout.setOnClickListener(this);
            if(isEditPage) {
                userNameEdit.setText(addressInfo.getAddress_name() != null ? addressInfo.getAddress_name() : "");
                userPhoneEdit.setText(addressInfo.getAddress_tel() != null ? addressInfo.getAddress_tel() : "");
                addDetailsInfoEdit.setText((addressInfo.getAddress_address() != null ? addressInfo.getAddress_address() : ""));
                secondTxt.setText(addressInfo.getPosition_name() != null ? addressInfo.getPosition_name() : "");
                // The stored sex value drives initSexChange, so the icons match the address being
                // edited.
                sexIndex = addressInfo.getAddress_sex();
                initSexChange();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void retryMethod() {
        super.retryMethod();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // The city list comes back in onSuccess under CITY, which opens the picker dialog.
            case R.id.addCityEdit:
                HttpTools.httpRequest("http://api.example/api/app/AddressApi/getCity", "POST", Params.getParams(this), this, CITY);
                loadingDialog.show();
                break;
            case R.id.addRegionEdit:
                // If no city is picked there is no ID to send, so the user gets the city hint
                // instead of a request.
                if(cityIndex == -1) {
                    UyToast.uyToast(this, getString(R.string.addNewAddressCityNameHint));
                    return;
                }
                RequestParams params = Params.getParams(this);
                params.addBodyParameter("ID", cityJson.getResult().get(cityIndex).getID());
                HttpTools.httpRequest("http://api.example/api/app/AddressApi/getCityArea", "POST", params, this, AREA);
                loadingDialog.show();
                break;
            case R.id.addStreetEdit:
                if(areaIndex == -1) {
                    UyToast.uyToast(this, getString(R.string.addNewAddressRegioneNameHint));
                    return;
                }
                RequestParams streetParams = Params.getParams(this);
                streetParams.addBodyParameter("ID", areaJson.getResult().get(areaIndex).getID());
                HttpTools.httpRequest("http://api.example/api/app/AddressApi/getCityAreaStreet", "POST", streetParams, this, STREET);
                loadingDialog.show();
                break;
            case R.id.addressItem:// 选择所在地点
                // These fallback coordinates are used when GlobalInfo.user_location can't be read;
                // a null location throws, and the catch keeps the defaults.
                double lat = 39.502684;
                double lng = 76.001801;
                try{
                    lat = GlobalInfo.user_location.getLatitude();
                    lng = GlobalInfo.user_location.getLongitude();
                }catch(Exception e) {
                    e.printStackTrace();
                }
                // The request is sent only when Constants.location is set, even though the
                // coordinates sent come from GlobalInfo.user_location; otherwise the tap does
                // nothing.
                if (Constants.location != null) {
                    RequestParams aroundParams = Params.getParams(this);
                    aroundParams.addBodyParameter("lat", "" + lat);
                    aroundParams.addBodyParameter("lng", "" + lng);
                    // Asks for the first page only, with up to 50 nearby addresses.
                    aroundParams.addBodyParameter("page", "1");
                    aroundParams.addBodyParameter("pageSize", "50");
                    HttpTools.httpRequest(
                            "http://api.example/api/app/v1.2/aroundAddress",
                            "POST", aroundParams, this, AROUND);
                    loadingDialog.show();
                }
                break;
            case R.id.manLayout:// 选中男性
                sexIndex = 1;
                initSexChange();
                break;
            case R.id.subButton:
                try {
                    // The length rule applies only to a non-empty phone number, so "12345" gets
                    // errorPhoneNum. An empty number falls through to the emptiness check below.
                    if(!TextUtils.isEmpty(userPhoneEdit.getText().toString())) {
                        if(userPhoneEdit.getText().toString().length() != 11) {
                            UyToast.uyToast(this, getString(R.string.errorPhoneNum));
                            return;
                        }
                    }
                    if(TextUtils.isEmpty(userNameEdit.getText().toString()) || TextUtils.isEmpty(userPhoneEdit.getText().toString()) || TextUtils.isEmpty(addDetailsInfoEdit.getText().toString())) {
                        UyToast.uyToast(this, getString(R.string.isEmpty));
                        return;
                    }
                    RequestParams saveParams = Params.getParams(this);
                    saveParams.addBodyParameter("userId", Constants.USER_GUID);
                    saveParams.addBodyParameter("name", userNameEdit.getText().toString());
                    saveParams.addBodyParameter("phone", userPhoneEdit.getText().toString());
                    // The sex is sent as 0 when the female option is chosen, else as 1.
                    saveParams.addBodyParameter("sex", "" + (sexIndex == 0 ? 0 : 1));
                    // The area id comes from LocationUtil rather than from the city, area or
                    // street chosen in this form.
                    saveParams.addBodyParameter("addressAreaId", "" + LocationUtil.getInstance().getAreaId(this));
                    // Edit mode keeps the address's position name unless another around address is
                    // chosen. The addressItem tag selects the name's language: "0" gives the Uyghur
                    // name, and any other tag gives the Chinese name.
                    String address_name = isEditPage ? addressInfo.getPosition_name() : "";
                    // addressIndex indexes Constants.SELECT_AROUND and stays -1 until onResume
                    // applies a pick from AroundActivity_.
                    if(addressIndex >= 0) {
                        // getTag().toString() throws if the item has no tag, and the catch below
                        // turns that into the operationFailed toast.
                        if(addressItem.getTag().toString().equals("0")) {
                            address_name = Constants.SELECT_AROUND.get(addressIndex).getAddress_name_uy();
                        } else {
                            address_name = Constants.SELECT_AROUND.get(addressIndex).getAddress_name_ch();
                        }
                    }
                    saveParams.addBodyParameter("positionName", address_name);
                    saveParams.addBodyParameter("address", addDetailsInfoEdit.getText().toString());
                    // The position is sent as "lat,lng" from Constants.location, or as "" when
                    // that is null.
                    saveParams.addBodyParameter("addressPosition", (Constants.location != null ? (Constants.location.getLatitude() + "," + Constants.location.getLongitude()) : ""));
                    if(!isEditPage) {
                        HttpTools.httpRequest("https://api.example/api/app/v1.2/addUserAddress", "POST", saveParams, this, SUB);
                    } else {
                        // Only the edit request carries addressId, which identifies which stored
                        // address to overwrite.
                        saveParams.addBodyParameter("addressId", addressInfo.getAddress_guid());
                        HttpTools.httpRequest("https://api.example/api/app/v1.2/editUserAddress", "POST", saveParams, this, SUB);
                    }
                    loadingDialog.show();
                } catch (Exception e) {
                    // Any exception while the parameters are built shows operationFailed, and no
                    // request is sent.
                    UyToast.uyToast(this, getString(R.string.operationFailed));
                }
                break;
            case R.id.womanLayout:// 选中女性
                sexIndex = 0;
                initSexChange();
                break;
        }
    }

    /**
     * Sends the same request as tapping the region field. It runs right after a city is picked, so
     * the area list opens without a second tap.
     */
    private void selectArea() {
        RequestParams params = Params.getParams(this);
        params.addBodyParameter("ID", cityJson.getResult().get(cityIndex).getID());
        HttpTools.httpRequest("http://api.example/api/app/AddressApi/getCityArea", "POST", params, this, AREA);
        loadingDialog.show();
    }
    /**
     * Sends the same request as tapping the street field and runs right after an area is picked.
     */
    private void selectStreet() {
        RequestParams streetParams = Params.getParams(this);
        streetParams.addBodyParameter("ID", areaJson.getResult().get(areaIndex).getID());
        HttpTools.httpRequest("http://api.example/api/app/AddressApi/getCityAreaStreet", "POST", streetParams, this, STREET);
        loadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        L.e("str --->>>" + responseInfo.result);
        // The loading dialog is dismissed for every response before branching; each branch tests
        // its own code, so only one of them runs.
        loadingDialog.dismiss();
        // With state 1 the form is filled from the server and the method returns. Any other state,
        // or a parse failure, ends in showErrorPage.
        if(orderNum == USER_ADDRESS) {
            try{
                showContentPage();
                Gson gson = new Gson();
                editAddressJson = gson.fromJson(responseInfo.result, EditAddressJson.class);
                if(editAddressJson.getState() == 1) {
                    userNameEdit.setText(editAddressJson.getResult().getName());
                    userPhoneEdit.setText(editAddressJson.getResult().getPhone());
                    addDetailsInfoEdit.setText(editAddressJson.getResult().getSubAddress());
                    addCityEdit.setText(editAddressJson.getResult().getCityName());
                    addRegionEdit.setText(editAddressJson.getResult().getAreaName());
                    addStreetEdit.setText(editAddressJson.getResult().getStreetName());
                    return;
                }
            } catch (Exception e) {
                showErrorPage();
            }
            showErrorPage();
        }
        if(orderNum == SUB) {
            try{
                Gson gson = new Gson();
                BaseResult baseJson = gson.fromJson(responseInfo.result, BaseResult.class);
                // Result code 1 shows a success toast, sets result code 12 for the caller and
                // closes the screen. Any other code, or a parse failure, reaches the
                // operationFailed toast below.
                if(baseJson.getResultCode() == 1) {
                    UyToast.uyToast(this, getString(R.string.operationSuccess));
                    setResult(12);
                    finish();
                    return;
                }
            } catch (Exception e) {

            }
            UyToast.uyToast(this, getString(R.string.operationFailed));
        }
        if(orderNum == CITY) {
            try{
                Gson gson = new Gson();
                cityJson = gson.fromJson(responseInfo.result, CityJson.class);
                // A state other than 1 opens no dialog and shows no message.
                if(cityJson.getState() == 1) {
                    addNewAddressDialog.showDialog(getString(R.string.addNewAddressCityNameHint), cityJson.getResult(), CITY);
                }
            } catch (Exception e) {
                showErrorPage();
            }
        }
        if(orderNum == AREA) {
            try{
                areaJson = new Gson().fromJson(responseInfo.result, CityJson.class);
                if(areaJson.getState() == 1) {
                    addNewAddressDialog.showDialog(getString(R.string.addNewAddressRegioneNameHint), areaJson.getResult(), AREA);
                }
            } catch (Exception e) {
                showErrorPage();
            }
        }
        if(orderNum == AROUND) {
            try{
                Gson gson = new Gson();
                AddressPool aroundResult = gson.fromJson(responseInfo.result, AddressPool.class);
                if(aroundResult.getResultCode() == 1) {
                    // The list goes into Constants.SELECT_AROUND because AroundActivity reads it
                    // from there and reports the picked row back as an index into it.
                    Constants.SELECT_AROUND = aroundResult.getResultData();
                    Intent intent = new Intent(this, AroundActivity_.class);
                    startActivity(intent);
                }
            } catch (Exception e) {

            }
        }
        if(orderNum == STREET) {
            try{
                Gson gson = new Gson();
                streetJson = gson.fromJson(responseInfo.result, CityJson.class);
                if(streetJson.getState() == 1) {
                    // The street picker reuses the region hint string as its title.
                    addNewAddressDialog.showDialog(getString(R.string.addNewAddressRegioneNameHint), streetJson.getResult(), STREET);
                }
            } catch (Exception e) {
                showErrorPage();
            }
        }
    }
    /**
     * This runs when the screen first appears and each time AroundActivity_ returns.
     * ADDRESS_SELECT_INDEX is not reset here, so every later resume applies the same pick again
     * and recomputes the distance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(Constants.ADDRESS_SELECT_INDEX != -1) {
            addressIndex = Constants.ADDRESS_SELECT_INDEX;
            String tag = addressItem.getTag().toString();
            AddressPool.Address selected_address = Constants.SELECT_AROUND.get(Constants.ADDRESS_SELECT_INDEX);

            if(Constants.SELECT_SHOP != null) {
                // The shop position is built with longitude first, as "lng,lat". The customer
                // position is the address's gps string exactly as the server sent it.
                String shop_position = Constants.SELECT_SHOP.getShop_position_lng() + "," + Constants.SELECT_SHOP.getShop_position_lat();
                String cust_position = selected_address.getAddress_gps_pos();
                GlobalInfo.getDistance(this, shop_position, cust_position, new ICalcCall() {
                    @Override
                    public void onSuccess(float distance) {
                        LinearLayout distanceLayout = (LinearLayout) findViewById(R.id.distance_info);
                        UyTextView distanceText = (UyTextView) findViewById(R.id.distance_text);
                        // 默认为维吾尔文格式
                        String str = "\u062a\u0627\u0645\u0627\u0642\u062e\u0627\u0646\u0627 \u0628\u0649\u0644\u06d5\u0646 \u0628\u0648\u0644\u063a\u0627\u0646 \u0626\u0627\u0631\u0644\u0649\u0642\u0649\u06ad\u0649\u0632 " + distance + " \u0643\u0649\u0644\u0648\u0645\u06d0\u062a\u0649\u0631.";
                        // CURRENT_LAN 1 replaces the default text with the Chinese text. The
                        // distance is appended as Java prints the float, so 2.5 appears as "2.5".
                        if(GlobalInfo.CURRENT_LAN == 1) {
                            str = "离店铺距离" + distance + "千米";
                        }
                        distanceText.setText(str);
                        distanceLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
            if(tag.equals("0")) {
                secondTxt.setText(selected_address.getAddress_name_uy());
            } else {
                secondTxt.setText(selected_address.getAddress_name_ch());
            }
        }
    }

    @Override
    public void itemClick(View view) {
        super.itemClick(view);
        view.getId();
    }

    @Override
    public void onFailure(int orderNum) {
        super.onFailure(orderNum);
        // Only a failed submit shows a message; a failed city, area, street or nearby request just
        // closes the loading dialog.
        loadingDialog.dismiss();
        if(orderNum == SUB) {
            UyToast.uyToast(this, getString(R.string.operationFailed));
        }
    }

    List<CityInfo> addressList = new ArrayList<CityInfo>();
    /**
     * Index into Constants.SELECT_AROUND, copied from ADDRESS_SELECT_INDEX in onResume and read by
     * submit to pick the position name.
     */
    private int addressIndex = -1;
    /** 0 女 ， 1 男*/
    private void initSexChange() {
        // Each sex layout's child at index 1 is updated only if it is an ImageView; 0 marks the
        // female icon as selected, 1 the male icon, and -1 changes nothing.
        if(sexIndex == -1) {
            return;
        }
        if(sexIndex == 0) {
            if(womanLayout.getChildAt(1) instanceof ImageView) {
                ImageView imageView = ((ImageView) womanLayout.getChildAt(1));
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.selected));
            }
            if(manLayout.getChildAt(1) instanceof ImageView) {
                ImageView imageView = ((ImageView) manLayout.getChildAt(1));
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.unselected));
            }
        } else if(sexIndex == 1) {
            if(womanLayout.getChildAt(1) instanceof ImageView) {
                ImageView imageView = ((ImageView) womanLayout.getChildAt(1));
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.unselected));
            }
            if(manLayout.getChildAt(1) instanceof ImageView) {
                ImageView imageView = ((ImageView) manLayout.getChildAt(1));
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.selected));
            }
        }
    }
    @Override
    public void onItemClicked(int position, int orderNum) {
        // Code 1 is not one of the request codes, so this branch reads addressList rather than a
        // server result.
        if(orderNum == 1) {
            L.e("ok --->>" + addressList.get(position).getName());
            addressIndex = position;
            secondTxt.setText(addressList.get(addressIndex).getName() != null ? addressList.get(addressIndex).getName() : "" );
        }
        if(orderNum == CITY) {
            // Picking a city stores its index, shows its name and immediately requests that city's
            // areas.
            cityIndex = position;
            addCityEdit.setText(cityJson.getResult().get(position).getName());
            selectArea();
        }
        if(orderNum == AREA) {
            // Picking an area stores its index, shows its name and immediately requests its
            // streets, which completes the chain.
            areaIndex = position;
            addRegionEdit.setText(areaJson.getResult().get(position).getName());
            selectStreet();
        }
        if(orderNum == STREET) {
            // The street is the last level, so picking one only records and shows it.
            streetIndex = position;
            addStreetEdit.setText(streetJson.getResult().get(position).getName());
        }
    }
}
