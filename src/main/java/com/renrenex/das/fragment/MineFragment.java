/*
 * Shows the user-center page. When signed in it shows the name and phone saved in preferences, and
 * when signed out it shows a sign-in button. Its rows open the profile, switch the language, list
 * help numbers to call, open a recruitment web page, check for updates and open cooperation
 * screens. Taps reach widgetClick and itemClick, both hooks inherited from BaseFragment. Every
 * onResume posts the current area id to the contact endpoint as request 4. onSuccess turns the
 * reply into contactInfo, which the recruitment row later adds to its page address. The request is
 * asynchronous, so a tap before the reply arrives sends an empty phone.
 */
package com.renrenex.das.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.yhq.dialog.core.DialogBuilder;

import com.renrenex.application.ProjectApplication;
import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.renrenex.das.act.CooperationActivity;
import com.renrenex.das.act.MainActivity;
import com.renrenex.das.act.MyAddressActivity;
import com.renrenex.das.act.MyProfileActivity;
import com.renrenex.das.act.SettingActivity;
import com.renrenex.das.act.SignPageActivity;
import com.renrenex.das.act.UpdatePageActivity;
import com.renrenex.das.act.WebActivity;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.ContactInfo;
import com.renrenex.das.modal.ContactResult;
import com.renrenex.das.module.BaseFragment;
import com.renrenex.das.tool.ConfirmDialog;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LocationUtil;
import com.renrenex.das.tool.Params;
import com.renrenex.das.tool.Phone;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.UserCenterItemLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyButton;
import com.nordavex.base.view.UyTextView;

import java.util.List;

public class MineFragment extends BaseFragment {
    /**
     * Log tag, used only for the Log.i call in onSuccess.
     */
    private static String TAG = "mineFragment";
    private UyButton subBtn;
    private ImageView headerIcon;
    private UserCenterItemLayout languageItem, helpItem, recruitmentItem, updateItem, cooperationItem;
    private UyTextView userName, userPhone;
    private ImageView editIcon;
    private ProjectApplication app;
    private ConfirmDialog confirmDialog;
    /**
     * Last parsed contact reply, kept even when its result code is not 1.
     */
    private ContactResult contactResult;
    /**
     * Stays null until a contact reply with result code 1 arrives; the recruitment branch checks
     * for null before reading the phone.
     */
    private ContactInfo contactInfo = null;


    @Override
    public int getContentView() {
        return R.layout.mine_fragment;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);

        initTop(getString(R.string.user_center), getResources().getDrawable(R.mipmap.menu_right), getResources().getDrawable(R.drawable.setting));
        editIcon = (ImageView) view.findViewById(R.id.editIcon);
        // Passing the fragment as listener sends the tap into widgetClick, where the editIcon case
        // opens the profile screen.
        editIcon.setOnClickListener(this);

        userName = (UyTextView) view.findViewById(R.id.userName);
        userPhone = (UyTextView) view.findViewById(R.id.userPhone);

        subBtn = (UyButton) view.findViewById(R.id.subButton);
        subBtn.setOnClickListener(this);
        headerIcon = (ImageView) view.findViewById(R.id.userHeaderIcon);


        languageItem = (UserCenterItemLayout) view.findViewById(R.id.languageItem);
        languageItem.setOnClickListener(this);

        helpItem = (UserCenterItemLayout) view.findViewById(R.id.helpItem);
        helpItem.setOnClickListener(this);

        updateItem = (UserCenterItemLayout) view.findViewById(R.id.updateItem);
        updateItem.setOnClickListener(this);

        cooperationItem = (UserCenterItemLayout) view.findViewById(R.id.cooperationItem);
        cooperationItem.setOnClickListener(this);

        recruitmentItem = (UserCenterItemLayout) view.findViewById(R.id.recruitmentItem);
        recruitmentItem.setOnClickListener(this);

        // Kept so the update row can read the application's canUpdate flag without casting on
        // every tap.
        app = (ProjectApplication) getActivity().getApplication();

        // Only fills the fields once at setup; onResume refreshes the name and phone again because
        // login can change while the fragment is alive.
        if (isLogin) {
            userName.setText(PrefUtil.getStringPref(getContext(), "userName"));
            userPhone.setText(PrefUtil.getStringPref(getContext(), "phone"));
        }
        showContentPage();
    }

    @Override
    public void itemClick(View view) {
        L.e("item clicked");
        super.itemClick(view);

        // leftIcon and rightIcon share one branch, so either header icon opens settings.
        switch (view.getId()) {
            case R.id.addressItem:
                Intent addIntent = new Intent(getActivity(), MyAddressActivity.class);
                startActivity(addIntent);
                break;
            //setting
            case R.id.rightIcon:
            case R.id.leftIcon:
                Intent settingActivity = new Intent(getActivity(), SettingActivity.class);
                // Started through the activity, so the result with request code 1 goes to the host
                // activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(settingActivity, 1);
                break;
        }
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            //edit user profile
            case R.id.editIcon:
                startActivity(new Intent(getActivity(), MyProfileActivity.class));
                break;
            //switch language
            case R.id.languageItem:
                new SweetAlertDialog(getContext())
                        .setTitleText(getString(R.string.warning))
                        .setContentText(getString(R.string.reallySwitchLan))
                        .setCancelText(getString(R.string.no))
                        .setConfirmText(getString(R.string.yes))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The stored preference and GlobalInfo.CURRENT_LAN always get
                                // opposite values. A language id of 0 stores 1 and sets
                                // CURRENT_LAN to 0. Any other id stores 0 and sets CURRENT_LAN to
                                // 1.
                                if (getLanguageId() == 0) {
                                    PrefUtil.putPref(getContext(), "change_language", 1);
                                    GlobalInfo.CURRENT_LAN = 0;
                                    getActivity().finish();
                                } else {
                                    PrefUtil.putPref(getContext(), "change_language", 0);
                                    GlobalInfo.CURRENT_LAN = 1;
                                    getActivity().finish();
                                }
                                sweetAlertDialog.dismiss();
                                // The host is finished and a new MainActivity is started, so the
                                // whole screen stack is rebuilt with the new language setting.
                                startActivity(new Intent(getContext(), MainActivity.class));
                            }
                        })
                        .show();

                break;
            //get help
            case R.id.helpItem:
                // The list comes from the current area; an empty one gives an empty dialog.
                List<String> tels = LocationUtil.getInstance().getArea(getContext()).getTel();
                // Each listed number can be tapped; dialog passes the tapped entry to
                // Phone.callPhone.
                dialog(tels);
                L.e("tel -->>>" + tels);
                break;
            //recruitment
            case R.id.recruitmentItem:
                // Added to the page address below so the recruitment page can pick its area.
                int areaId = LocationUtil.getInstance().getAreaId(getContext());

                Intent intent = new Intent(getContext(), WebActivity.class);
                // The extra "key_" carries the title text and "key" carries the page address for
                // WebActivity.
                intent.putExtra("key_", getString(R.string.recruitment)); //招聘
                // Stays empty until loadContact's reply has set contactInfo. For example, areaId 5
                // with no reply yet gives the address ending "?phone=&areaId=5".
                String phone = "";
                if (contactInfo != null) {
                    phone = contactInfo.getRecruitment_phone();
                }
                intent.putExtra("key", "https://www.foodorder.example/app_software/recruitment_page.html?phone=" + phone + "&areaId=" + areaId);
                startActivity(intent);
                break;
            //check update item
            case R.id.updateItem:
                L.e("update item");
                // canUpdate lives on the application object and is not set in this fragment. When
                // it is false only a toast appears; otherwise the user is asked to confirm.
                if (!app.canUpdate) {
                    UyToast.uyToast(getContext(), getString(R.string.noNewVersion));

                } else {
                    updateDialog();
                }
                break;
            //cooperation
            case R.id.cooperationItem:
                startActivity(new Intent(getContext(), CooperationActivity.class));
                break;
            case R.id.subButton:
                // Request code 11 is delivered to the host activity, the same as the settings
                // screen's code 1.
                getActivity().startActivityForResult(new Intent(getContext(), SignPageActivity.class), 11);
                break;
        }
    }

    /**
     * Asks before leaving the page. Confirm opens UpdatePageActivity and then closes the dialog;
     * cancel only closes it.
     */
    private void updateDialog() {
        L.e("update dialog");
        new SweetAlertDialog(getContext())
                .setTitleText(getString(R.string.warning))
                .setContentText(getString(R.string.findNewVersion))
                .setCancelText(getString(R.string.no))
                .setConfirmText(getString(R.string.yes))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        startActivity(new Intent(getContext(), UpdatePageActivity.class));
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * The index given to onChoiceItem is the position in list, so list.get(index) is the tapped
     * number, which is handed to Phone.callPhone.
     */
    private void dialog(final List<String> list) {
        int choiceItem[] = {1, 2, 3};
        DialogBuilder.listDialog(getContext())
                .setChoiceItems(list)

                .setChoiceType(0)
                .setOnChoiceListener(new DialogBuilder.OnChoiceListener() {
                    @Override
                    public void onChoiceItem(int index, Object o) {
                        Phone.callPhone(getContext(), list.get(index));
                    }
                })
                .setOnChoiceClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Runs on every return to the page, so the contact data and the signed-in or signed-out views
     * follow changes made on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadContact();
        // The name is cleared when signed out, so a previous user's name does not stay on screen
        // after sign-out.
        userName.setText(isLogin ? PrefUtil.getStringPref(getContext(), "userName") : "");
        if (isLogin) {
            if (subBtn != null) {
                subBtn.setVisibility(View.GONE);
            }
            if (headerIcon != null) {
                headerIcon.setVisibility(View.VISIBLE);
            }

            String phone = PrefUtil.getStringPref(getContext(), "phone");
            // A missing phone preference gives null, which is shown as an empty field.
            userPhone.setText(phone != null ? phone : "");
        } else {
            if (subBtn != null) {
                subBtn.setVisibility(View.VISIBLE);
            }
            if (headerIcon != null) {
                headerIcon.setVisibility(View.GONE);
            }
            userPhone.setText("");
        }
    }

    /**
     * An area id of 0 sends no request, so contactInfo keeps its earlier value, which may still be
     * null.
     */
    private void loadContact() {
        L.e("load contact ---->>>");
        int areaId = LocationUtil.getInstance().getAreaId(getContext());
        if (areaId != 0) {
            RequestParams requestParams = Params.getParams(getContext());
            requestParams.addBodyParameter("areaId", "" + areaId);
            // The fragment is the callback, and request number 4 is the tag that onSuccess checks
            // to recognise this reply.
            HttpTools.httpRequest("https://android.foodorder.example/api/app/v1.2/contact", "POST", requestParams, this, 4);
        }

    }

    /**
     * Only request 4 is handled here; other numbers go only to the superclass.
     */
    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo, int orderNum) {
        L.e("mine result ---->>>" + stringResponseInfo.result);
        Log.i(TAG, "mine result --->>>" + stringResponseInfo.result);
        super.onSuccess(stringResponseInfo, orderNum);
        if (orderNum == 4) {
            try {
                Gson gson = new Gson();
                contactResult = gson.fromJson(stringResponseInfo.result, ContactResult.class);
                // A result code other than 1 leaves contactInfo and Constants.CONTACT_INFO
                // unchanged.
                if (contactResult.getResultCode() == 1) {
                    contactInfo = contactResult.getResultData();
                    // Also stored in the shared Constants field so other screens can read the
                    // latest contact data.
                    Constants.CONTACT_INFO = contactInfo;
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Does nothing while confirmDialog is null.
     */
    public void finishDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }
}
