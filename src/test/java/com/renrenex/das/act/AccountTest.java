/*
 * Drives the account screens end to end against StubServer, in Chinese unless a test picks another
 * language. Most tests go through the UI with the helpers below: signInByNumber and register fill
 * in and submit the screens, and next() opens whatever screen the app started. A few shortcut the
 * UI by writing the sign-in prefs or the area directly. Results are read from toasts, prefs,
 * result codes and the texts shown. Many tests also assert that StubServer did not serve an
 * endpoint over plain HTTP.
 */
package com.renrenex.das.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.application.ProjectApplication;
import com.renrenex.das.R;
import com.renrenex.das.ScreenTest;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.LocationInfo;
import com.renrenex.das.tool.LocationUtil;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/** The account screens: sign-in, register, passwords, profile, settings, the "me" tab, favourites and the update page. */
public class AccountTest extends ScreenTest {

    /**
     * The tests rely on the stub's seed data holding this number as a user whose password is
     * 123456. Signing in with it succeeds, and registering it again is refused.
     */
    private static final String PHONE = "13800000001";

    private static ProjectApplication app() {
        return (ProjectApplication) RuntimeEnvironment.getApplication();
    }

    @Before
    public void chinese() {
        // Constants.CONTACT_INFO is static, so without this reset a value loaded by an earlier
        // test would carry over.
        chooseLanguage(1);
        Constants.CONTACT_INFO = null;
    }

    /**
     * Reads the latest toast through the app's own toast layout. It throws a NullPointerException
     * if no toast has been shown yet.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * Resolved with the application's resources, so this is the text in the currently chosen
     * language.
     */
    private static void assertToast(int id) {
        assertEquals(app().getString(id), toast());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static boolean signedIn() {
        return PrefUtil.getBooleanPref(app(), "isLogin");
    }

    /**
     * Acts as a signed-in user without the sign-in screen by writing the prefs that sign-in leaves
     * behind.
     */
    private static void putSignedIn() {
        PrefUtil.putPref(app(), "isLogin", true);
        PrefUtil.putPref(app(), "userID", "1001");
        PrefUtil.putPref(app(), "phone", PHONE);
        PrefUtil.putPref(app(), "userName", "Ahmet");
    }

    /**
     * The "key" extra picks the tab MainActivity opens on: 3 is the me tab, and 1 is the tab that
     * leads to registering. Unlike open(), replies are not held back here. The controller is
     * returned so tests can pause and resume the screen to make it reload.
     */
    private static ActivityController<MainActivity> main(int tab) {
        Intent i = new Intent(app(), MainActivity.class).putExtra("key", tab);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, i).setup();
        settle();
        return c;
    }

    /** The "me" tab's view. */
    private static View me(MainActivity m) {
        ViewPager pager = (ViewPager) m.findViewById(R.id.viewPager);
        // Index 3 is the me tab. This relies on getItem returning the fragment the pager already
        // shows: a fresh fragment has no view, and findViewById on it would throw.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
    }

    private static String meText(MainActivity m, int id) {
        return ((TextView) me(m).findViewById(id)).getText().toString();
    }

    /**
     * signOnNumber switches the screen to password sign-in before the fields are filled. The same
     * screen is returned so the caller can check isFinishing.
     */
    private static SignPageActivity signInByNumber(SignPageActivity s, String phone, String pass) {
        click(s, R.id.signOnNumber);
        type(s, R.id.userPhoneEdit, phone);
        type(s, R.id.accessCodeEdit, pass);
        click(s, R.id.subButton);
        return s;
    }

    private static SignPageActivity signInByNumber(String phone, String pass) {
        return signInByNumber(open(SignPageActivity.class), phone, pass);
    }

    /**
     * Confirms the app's own confirm dialog, the latest one shown.
     */
    private static void confirmDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
    }

    @Test
    public void meTabSignsInQuicklyWithTheSmsCodeAndShowsTheUser() {
        MainActivity m = main(3).get();
        assertEquals(View.VISIBLE, me(m).findViewById(R.id.subButton).getVisibility());
        click(me(m).findViewById(R.id.subButton));
        SignPageActivity s = next(SignPageActivity.class);
        type(s, R.id.userPhoneEdit, PHONE);
        click(s, R.id.getAccessCode);
        // lastSms is the code the stub server "sent" to that number, or null if none was
        // requested.
        String code = StubServer.lastSms(PHONE);
        assertNotNull(code);
        assertToast(R.string.sendMsgSuccess);
        // Each settle lasts at least 12 × 60 ms = 720 ms, so two of them span a one-second
        // countdown tick. After that the code button shows the remaining seconds instead of its
        // label.
        settle();
        settle(); // the countdown ticks each second
        assertTrue(((TextView) s.findViewById(R.id.getAccessCode)).getText().toString().matches("\\d+"));
        type(s, R.id.accessCodeEdit, code);
        click(s, R.id.subButton);
        assertTrue(s.isFinishing());
        // 12 is the result code a successful sign-in returns to the screen that started it with
        // request 11.
        assertEquals(12, shadowOf(s).getResultCode());

        // The result is forwarded by hand because the shadowed MainActivity is never handed it. In
        // reply, MainActivity starts itself again.
        m.onActivityResult(11, 12, null);
        MainActivity again = next(MainActivity.class);
        assertEquals(PHONE, meText(again, R.id.userPhone));
        // The name shown comes from the sign-in reply, since no user pref was written in this
        // test.
        assertEquals("ئەخمەت", meText(again, R.id.userName));
        assertFalse(StubServer.servedOverHttp("/index.php/api/app/v1/sendSms") || StubServer.servedOverHttp("/api/app/v1.2/login"));
        assertEquals(View.GONE, me(again).findViewById(R.id.subButton).getVisibility());
    }

    @Test
    public void quickSignInRefusesAMalformedPhoneAndAWrongCode() {
        SignPageActivity s = open(SignPageActivity.class);
        // Seven digits is not a phone number. The screen refuses it before any SMS is requested,
        // so the stub records none.
        type(s, R.id.userPhoneEdit, "1380000");
        click(s, R.id.getAccessCode);
        assertToast(R.string.errorPhoneNum);
        assertNull(StubServer.lastSms("1380000"));

        type(s, R.id.userPhoneEdit, PHONE);
        click(s, R.id.getAccessCode);
        // A code other than the one sent is refused, and the user stays signed out on the same
        // screen.
        type(s, R.id.accessCodeEdit, "0000");
        click(s, R.id.subButton);
        assertToast(R.string.accessCodeError);
        assertFalse(s.isFinishing() || signedIn());
    }

    @Test
    public void passwordSignInRefusesAWrongPassword() {
        // A wrong password and then the right one on the same screen: the failed attempt must
        // leave the screen usable.
        SignPageActivity s = signInByNumber(PHONE, "1234567");
        assertToast(R.string.operationFailed);
        assertFalse(s.isFinishing() || signedIn());
        signInByNumber(s, PHONE, "123456");
        assertTrue(s.isFinishing() && signedIn());
        assertEquals("1001", PrefUtil.getStringPref(app(), "userID"));
        assertFalse(StubServer.servedOverHttp("/api/app/User/userLogin"));
    }

    /**
     * Walks the three register steps: number, SMS code, password. The screen reuses userPhoneEdit
     * for the code in step 2 and for the password in step 3, so the same field is typed into three
     * times.
     */
    private static RegisterActivity register(String phone, String pass) {
        MainActivity m = main(1).get();
        click(m, R.id.confirmButton);
        RegisterActivity r = next(RegisterActivity.class);
        type(r, R.id.userPhoneEdit, phone);
        click(r, R.id.getAccessCode);
        type(r, R.id.userPhoneEdit, StubServer.lastSms(phone));
        click(r, R.id.subButton);
        // The toast after step 3 is left for the caller, which checks success or userExist.
        assertToast(R.string.operationSuccess); // step 2's message only, not step 3's
        type(r, R.id.userPhoneEdit, pass);
        type(r, R.id.accessCodeEdit, pass);
        click(r, R.id.subButton);
        return r;
    }

    @Test
    public void registersFromTheOrdersTabThenSignsIn() {
        RegisterActivity r = register("13900000009", "secret88");
        assertToast(R.string.registerSuccess);
        assertTrue(r.isFinishing());
        // A successful registration starts the sign-in screen, where the new number and password
        // work at once.
        assertTrue(signInByNumber(next(SignPageActivity.class), "13900000009", "secret88").isFinishing());
        assertFalse(StubServer.servedOverHttp("/api/app/Message/send") || StubServer.servedOverHttp("/api/app/User/userRegister"));

        // Registering a number the server already has must fail at the last step and keep the
        // screen open.
        RegisterActivity again = register(PHONE, "secret88");
        assertToast(R.string.userExist);
        assertFalse(again.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetByAnSmsCode() {
        SignPageActivity s = open(SignPageActivity.class);
        click(s, R.id.signOnNumber);
        click(s, R.id.retrievePass);
        ForgetPassActivity f = next(ForgetPassActivity.class);
        type(f, R.id.userPhoneEdit, PHONE);
        click(f, R.id.getAccessCode);
        type(f, R.id.accessCodeEdit, StubServer.lastSms(PHONE));
        type(f, R.id.newPassEdit, "newpass1");
        type(f, R.id.newPassAgainEdit, "newpass1");
        click(f, R.id.subButton);
        assertToast(R.string.operationSuccess);
        assertTrue(f.isFinishing());
        // After the reset the old password fails and the new one works.
        assertFalse(signInByNumber(PHONE, "123456").isFinishing());
        assertTrue(signInByNumber(PHONE, "newpass1").isFinishing());
        assertFalse(StubServer.servedOverHttp("/api/app/Message/send") || StubServer.servedOverHttp("/api/app/User/changeUserPass"));
    }

    @Test
    public void aFailedCodeRequestEndsTheLoadingOfRegisterAndPasswordReset() {
        // Every request fails from here on. Both code requests must dismiss their loading dialog
        // instead of leaving it up.
        StubServer.setFailing(true);
        RegisterActivity r = open(RegisterActivity.class);
        type(r, R.id.userPhoneEdit, PHONE);
        click(r, R.id.getAccessCode);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ForgetPassActivity f = open(ForgetPassActivity.class);
        type(f, R.id.userPhoneEdit, PHONE);
        click(f, R.id.getAccessCode);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertToast(R.string.toastError);
    }

    @Test
    public void aRefusedPasswordIsNotTakenAsTheOldOneAfterAnSmsSignIn() {
        // The refused password must not be stored. The later change-password request, with it as
        // the old password, must still be rejected by the server.
        signInByNumber(PHONE, "wrong77");
        assertToast(R.string.operationFailed);
        SignPageActivity s = open(SignPageActivity.class);
        type(s, R.id.userPhoneEdit, PHONE);
        click(s, R.id.getAccessCode);
        type(s, R.id.accessCodeEdit, StubServer.lastSms(PHONE));
        click(s, R.id.subButton);
        assertTrue(signedIn());
        changePassword(open(ChangePasswordActivity.class), "wrong77");
        assertToast(R.string.passError);
    }

    /** Sends the change-password screen with this old password and abcdef as the new one. */
    private static void changePassword(ChangePasswordActivity c, String old) {
        type(c, R.id.oldPassEdit, old);
        type(c, R.id.newPassEdit, "abcdef");
        type(c, R.id.newPassAgainEdit, "abcdef");
        click(c, R.id.subButton);
    }

    @Test
    public void changesThePasswordAfterSigningIn() {
        signInByNumber(PHONE, "123456");
        MyProfileActivity p = open(MyProfileActivity.class);
        click(p, R.id.changePass);
        ChangePasswordActivity c = next(ChangePasswordActivity.class);
        // A wrong old password is refused first. The same screen then accepts the right one.
        changePassword(c, "654321");
        assertToast(R.string.passError);
        changePassword(c, "123456");
        assertToast(R.string.changePassSuccess);
        // The server now holds abcdef as the password.
        assertTrue(signInByNumber(PHONE, "abcdef").isFinishing());
        assertFalse(StubServer.servedOverHttp("/api/app/User/changeUserPass"));
    }

    @Test
    public void profileEditsShowOnTheMeTab() {
        putSignedIn();
        ActivityController<MainActivity> c = main(3);
        click(me(c.get()).findViewById(R.id.editIcon));
        MyProfileActivity p = next(MyProfileActivity.class);
        // Each edit icon is clicked twice: once to open its field for typing and once to close it
        // again.
        click(p, R.id.userNameEditIcon);
        type(p, R.id.userNameEdit, "Alim");
        click(p, R.id.userNameEditIcon);
        click(p, R.id.userPhoneEditIcon);
        type(p, R.id.userPhoneEdit, "13900000077");
        click(p, R.id.userPhoneEditIcon);
        click(p, R.id.womanLayout);
        // rightText saves all edits in one request. Choosing the woman row stores sex as 0.
        click(p, R.id.rightText);
        assertToast(R.string.editMyMessageSuccessful);
        assertEquals(0, PrefUtil.getIntPref(app(), "sex"));
        assertFalse(StubServer.servedOverHttp("/api/app/User/editUser"));

        // Pausing and resuming makes the me tab reread the profile, which now shows the saved name
        // and phone.
        c.pause().resume();
        settle();
        assertEquals("Alim", meText(c.get(), R.id.userName));
        assertEquals("13900000077", meText(c.get(), R.id.userPhone));
    }

    @Test
    public void settingsSwitchTheLanguageOfTheMainScreen() {
        // The test starts in Uyghur so that the switch to Chinese is visible in the texts.
        chooseLanguage(0);
        MainActivity m = main(3).get();
        click(me(m).findViewById(R.id.rightIcon));
        // Settings is started for result with request 1. MainActivity later reacts to that reply
        // by restarting itself.
        assertEquals(1, shadowOf(m).getNextStartedActivityForResult().requestCode);
        SettingActivity s = next(SettingActivity.class);
        click(s, R.id.language_cn);
        assertTrue(s.isFinishing());
        // Choosing a language finishes settings and starts it again.
        Intent restart = nextIntent();
        // Android hands the restarted screen the reply that the main screen waits for
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        // Opening the restarted settings screen shows that it already uses Chinese.
        SettingActivity again = open(SettingActivity.class, restart);
        assertShows(again, "设置");
        click(again, R.id.leftIcon);
        // The reply from leaving settings is forwarded by hand. MainActivity finishes and starts
        // anew, now showing its Chinese labels.
        m.onActivityResult(1, shadowOf(again).getResultCode(), null);
        assertTrue(m.isFinishing());
        assertShows(next(MainActivity.class), "首页");
    }

    /** Has the app check the newest version again, as it does on start, and waits for the answer. */
    private static void checkVersion(String newest) {
        StubServer.setNewestVersion(newest);
        app().onCreate();
        for (int i = 0; i < 8 && (app().updateResult == null || !newest.equals(app().updateResult.getResultData().getVersionName())); i++) {
            settle();
        }
    }

    @Test
    public void settingsCheckForAnUpdate() {
        SettingActivity s = open(SettingActivity.class);
        checkVersion("1.0.0");
        // The stub's newest version equals the app's own version, 1.0.0 as the update page shows
        // below, so no update is offered.
        click(s, R.id.updateItem);
        assertToast(R.string.noNewVersion);

        checkVersion("2.1.0");
        click(s, R.id.updateItem);
        // A newer version asks for confirmation first, then opens the update page with the old and
        // new versions and the server's notes.
        confirmDialog();
        UpdatePageActivity u = next(UpdatePageActivity.class);
        assertShows(u, "1.0.0 V ----- 2.1.0 V");
        assertShows(u, "新版本：修复了若干问题");
    }

    @Test
    public void settingsLogOut() {
        putSignedIn();
        ActivityController<MainActivity> c = main(3);
        click(me(c.get()).findViewById(R.id.rightIcon));
        SettingActivity s = next(SettingActivity.class);
        click(s, R.id.exitItem);
        confirmDialog();
        assertTrue(s.isFinishing());
        // 98 is the result code settings returns after signing out.
        assertEquals(98, shadowOf(s).getResultCode());
        c.pause().resume();
        settle();
        // After the me tab reloads, it shows the sign-in button again and an empty phone.
        assertEquals(View.VISIBLE, me(c.get()).findViewById(R.id.subButton).getVisibility());
        assertEquals("", meText(c.get(), R.id.userPhone));
    }

    /**
     * Makes area 1, with two phone numbers, the current area for the screens.
     */
    private static void inArea1() {
        LocationInfo area = new LocationInfo();
        area.setId(1);
        area.setTel(Arrays.asList("0998-2800001", "13899800001"));
        LocationUtil.getInstance().setArea(app(), area);
    }

    @Test
    public void helpOffersTheAreaPhonesForCalling() {
        inArea1();
        MainActivity m = main(3).get();
        click(me(m).findViewById(R.id.helpItem));
        // Item 1 is the area's second number, which is handed to the dialer rather than called.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13899800001", dial.getDataString());

        LocationInfo noPhones = new LocationInfo();
        noPhones.setTel(new ArrayList<String>());
        // An area with an empty phone list gives a help dialog with no entries instead of an
        // error.
        LocationUtil.getInstance().setArea(app(), noPhones);
        click(me(m).findViewById(R.id.helpItem));
        assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
    }

    @Test
    public void recruitmentAgentAndOpenShopPagesCarryAreaAndPhone() {
        inArea1();
        MainActivity m = main(3).get();
        click(me(m).findViewById(R.id.recruitmentItem));
        WebActivity w = next(WebActivity.class);
        // areaId is the id inArea1 set. The phone numbers in these addresses are not among the
        // area's tel entries.
        assertEquals("https://www.foodorder.example/app_software/recruitment_page.html?phone=13899800011&areaId=1",
                shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());

        click(me(m).findViewById(R.id.cooperationItem));
        CooperationActivity co = next(CooperationActivity.class);
        click(co, R.id.agentBtn);
        // The agent and open-shop buttons pass the address on to the next screen in the "key"
        // extra.
        assertTrue(nextIntent().getStringExtra("key").endsWith("agent_page.html?areaId=1&phone=13899800012"));
        click(co, R.id.openBtn);
        assertTrue(nextIntent().getStringExtra("key").endsWith("open_shop.html?areaId=1&phone=13899800013"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        MainActivity m = main(3).get();
        click(me(m).findViewById(R.id.suggestionItem));
        SuggestionActivity s = next(SuggestionActivity.class);
        // Submitting with nothing typed is refused before any request.
        click(s, R.id.subButton);
        assertToast(R.string.isEmpty);
        type(s, R.id.editText, "送餐太慢");
        type(s, R.id.userPhoneEdit, PHONE);
        // A failed send must dismiss the loading dialog and keep the screen open, so the same text
        // can be sent again.
        StubServer.setFailing(true);
        click(s, R.id.subButton);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertToast(R.string.operationFailed);
        StubServer.setFailing(false);
        click(s, R.id.subButton);
        assertToast(R.string.operationSuccess);
        assertTrue(s.isFinishing());
    }

    @Test
    public void updatePageDownloadsTheNamedFileAndShowsProgress() throws Exception {
        // The update page downloads only with storage permission, so it is granted first.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        checkVersion("2.1.0");
        // Creating the screen alone queues the download, so request 0 exists before start.
        ActivityController<UpdatePageActivity> c = Robolectric.buildActivity(UpdatePageActivity.class).create();
        DownloadManager dm = (DownloadManager) app().getSystemService(DownloadManager.class);
        ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(dm).getRequest(0));
        // Until the size is known the system reports -1. The screen must not divide by that.
        r.setTotalSize(-1); // as the system reports it until the size is known
        UpdatePageActivity u = c.start().resume().visible().get();
        assertEquals("https://www.foodapp.example/download/app-release.apk", r.getUri().toString());
        // plays the system's download service: fetches the file and reports its progress
        byte[] apk = new URL(r.getUri().toString()).openStream().readAllBytes();
        assertTrue(apk.length > 0);
        r.setTotalSize(apk.length);
        r.setBytesSoFar(apk.length / 2);
        settle();
        settle();
        // Integer arithmetic, as the screen shows it. For a file of 1001 bytes: 500 × 100 / 1001 =
        // 49, shown as "49 %".
        assertShows(u, apk.length / 2 * 100 / apk.length + " %");
        r.setBytesSoFar(apk.length);
        settle();
        settle();
        assertShows(u, "100 %");
        r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast with a successful status makes the screen toast
        // downloadSuccess.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        settle();
        assertToast(R.string.downloadSuccess);
        // leaving the screen stops its progress timer
        c.pause().stop().destroy();
        settle();
        // 1.5 s is long enough for a timer still running to have posted message 1 again. Leaving
        // the screen must have stopped it.
        Thread.sleep(1500);
        assertFalse(u.handler.hasMessages(1));
    }

    @Test
    public void favouritesBinWaitsForTheListAndAFailedDeleteFreesTheScreen() {
        // Signed out, the list never loads. The bin icon must then do nothing harmful.
        click(open(MyFavoriteActivity.class), R.id.rightIcon); // signed out: no list loads
        putSignedIn();
        MyFavoriteActivity f = open(MyFavoriteActivity.class);
        ListView list = (ListView) f.findViewById(R.id.mListView);
        click(f, R.id.rightIcon);
        // The bin switches the list into selection mode, and the first row is marked for deletion.
        list.performItemClick(list.getChildAt(0), 0, 0);
        click(f, R.id.deleteLayout);
        StubServer.setFailing(true);
        // The delete fails on the server. The confirm and loading dialogs must both be gone so the
        // screen is usable again.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yesButton));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertToast(R.string.operationFailed);
    }
}
