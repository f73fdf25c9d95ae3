/*
 * Tests the address screens under Robolectric, starting from a signed-in user with a fixed device
 * position who opens "my addresses" from the main screen's fourth tab. The tests list, add, edit,
 * delete and pick addresses, and walk the city, area and street picker. Helpers drive list views
 * by position. A finished screen's result is handed to the screen that started it with
 * receiveResult, using the intent that started it. Server state is read by posting directly
 * through OrderScreens.post. signIn resets the static Constants and GlobalInfo fields so nothing
 * carries over between tests, and clearPosition removes the position properties after each one.
 */
package com.renrenex.das.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.renrenex.das.ScreenTest;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.AddressInfo;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.TabPageView;
import com.renrenex.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressTest extends ScreenTest {

    /** Signs the user in (area 1, Chinese screens) with the device near 人民公园 and opens the main screen. */
    private static MainActivity signIn(String userId) {
        // Area id 1 stored in location_constant is the same area that sex() queries, so the list
        // and the server check look at the same addresses.
        android.app.Application app = RuntimeEnvironment.getApplication();
        chooseLanguage(1);
        PrefUtil.putPref(app, "isLogin", true);
        PrefUtil.putPref(app, "userID", userId);
        PrefUtil.putPref(app, "phone", "13800000001");
        PrefUtil.putPref(app, "location_constant", "{\"id\":1,\"ch_name\":\"喀什\"}");
        PrefUtil.putPref(app, "isLocated", true);
        // The location stand-in (its fix lets the nearby search go) and the device's GPS (whose
        // position the search sends) report the same place.
        System.setProperty("das.location.lat", "39.4681");
        System.setProperty("das.location.lng", "75.9902");
        // The Location carries the same coordinates as the system properties, so the nearby list
        // and the position sent to the server agree.
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(39.4681);
        gps.setLongitude(75.9902);
        // Both location permissions are granted before the position is simulated, so the app's
        // location request is allowed to return it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(gps);
        // These static fields live for the whole JVM, so clearing them keeps a location or a shop
        // chosen by an earlier test from carrying into this one.
        Constants.location = null;
        Constants.SELECT_SHOP = null;
        GlobalInfo.user_location = null;
        return open(MainActivity.class);
    }

    /**
     * Runs after every test, so a later test that does not call signIn starts with no fixed
     * position.
     */
    @After
    public void clearPosition() {
        System.clearProperty("das.location.lat");
        System.clearProperty("das.location.lng");
    }

    /** "My addresses" from the "me" tab. */
    private static MyAddressActivity myAddresses(String userId) {
        MainActivity main = signIn(userId);
        // Index 3 is the fourth tab; AppStartTest shows that tapping it moves the pager to page 3.
        click(((TabPageView) main.findViewById(R.id.tabPageView)).views[3]);
        click(main, R.id.addressItem);
        return next(MyAddressActivity.class);
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.mListView);
    }

    private static View row(Activity a, int position) {
        // getChildAt counts only laid-out children from the first visible row, so positions match
        // adapter positions only while the list is not scrolled.
        return list(a).getChildAt(position);
    }

    private static void tapRow(Activity a, int position) {
        ListView l = list(a);
        // The click goes through the list's item click listener with the row's real view and id,
        // as a tap would, and settle runs before the caller checks the outcome.
        l.performItemClick(row(a, position), position, l.getItemIdAtPosition(position));
        settle();
    }

    private static <T extends Activity> ActivityController<T> follow(Class<T> type, Intent intent) {
        // The class check runs first, so a screen started with the wrong target fails showing both
        // class names instead of building the wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the started intent itself, so extras put in by the caller
        // reach it, and setup takes it through create, start and resume.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        settle();
        return c;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnTo(Activity caller, Intent started, Activity done) {
        // A screen that has not called finish has no final result yet, so handing one back would
        // test nothing.
        assertTrue(done.isFinishing());
        // The caller matches this reply to its request through the started intent, so it must be
        // the intent the caller actually started.
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        settle();
    }

    /** The sex the server keeps for the user's address with this name. */
    private static int sex(String name) throws Exception {
        // Always asks for user 1001 in area 1, whoever is signed in, and returns the first address
        // whose name matches.
        for (JsonElement a : OrderScreens.post("v1.2/getUserAddress", "userId", "1001", "areaId", "1").getAsJsonArray("resultData")) {
            if (a.getAsJsonObject().get("address_name").getAsString().equals(name)) return a.getAsJsonObject().get("address_sex").getAsInt();
        }
        // A missing name fails the test with that name as the message.
        throw new AssertionError(name);
    }

    private static List<String> dialogRows() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ListView l = (ListView) d.findViewById(R.id.dialog_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // Views are made through the adapter instead of read from the list's children, so rows
            // the dialog has not laid out yet are still counted.
            out.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.tabText)).getText().toString());
        }
        return out;
    }

    private static void pickDialogRow(int position) {
        ListView l = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // No view is passed and the position doubles as the id, which is enough for a listener
        // that reads only the position.
        l.performItemClick(null, position, position);
        settle();
    }

    @Test
    public void listsTheUsersAddressesOfTheCurrentArea() {
        MyAddressActivity my = myAddresses("1001");
        // User 1001 has two addresses in area 1; the check for the absent name shows that an
        // address outside that set is not listed.
        assertEquals(2, list(my).getAdapter().getCount());
        assertShows(my, "ئەخمەت");
        assertShows(my, "ئوردا ئالدى مەيدانى / 3-بىنا 2-ئۆي");
        assertShows(my, "13800000001");
        assertShows(my, "阿依古丽");
        assertFalse(texts(my).toString().contains("阿图什朋友"));
    }

    @Test
    public void noAddressLeavesAnEmptyListWithTheAddEntry() {
        MyAddressActivity my = myAddresses("1002");
        assertEquals(0, list(my).getAdapter().getCount());
        // The add entry stays visible when the list is empty.
        assertShows(my, "新增地址");
    }

    @Test
    public void addsAnAddressWithAPlacePickedNearby() throws Exception {
        MyAddressActivity my = myAddresses("1001");
        click(my, R.id.addAddressLayout);
        // The intent is kept so returnTo can later match the add screen's result to this exact
        // request.
        Intent addIntent = nextIntent();
        ActivityController<AddNewAddressActivity> addCtl = follow(AddNewAddressActivity.class, addIntent);
        AddNewAddressActivity add = addCtl.get();
        type(add, R.id.userNameEdit, "古丽");
        type(add, R.id.userPhoneEdit, "13912345678");
        type(add, R.id.addDetailInfoEdit, "8号楼");

        click(add, R.id.addressItem);
        AroundActivity_ around = next(AroundActivity_.class);
        // The first nearby row is the place the fixed position reports.
        assertEquals("人民公园", ((TextView) row(around, 0).findViewById(R.id.textView1)).getText().toString());
        type(around, R.id.edit_text1, "火车");
        click(around, R.id.search);
        assertEquals(1, list(around).getAdapter().getCount());
        assertShows(around, "火车站");
        // A keyword in Uyghur script still finds the row shown as 人民公园, so the search does not
        // match only the displayed Chinese name.
        type(around, R.id.edit_text1, "باغچ");
        click(around, R.id.search);
        assertEquals(1, list(around).getAdapter().getCount());
        assertShows(around, "人民公园");
        tapRow(around, 0);
        assertTrue(around.isFinishing());
        // The place comes back without a result being delivered here; pausing and resuming the add
        // screen is what makes it show the chosen place.
        addCtl.pause().resume();
        assertShows(add, "人民公园");

        click(add, R.id.womanLayout);
        click(add, R.id.subButton);
        assertEquals("操作成功", toast());
        // Choosing womanLayout is stored on the server as sex 0.
        assertEquals(0, sex("古丽"));
        // The add request must not have reached the server over HTTP, unlike the test's own post
        // calls.
        assertFalse(StubServer.servedOverHttp("/api/app/v1.2/addUserAddress"));
        returnTo(my, addIntent, add);
        // The two addresses already there plus the new one give 3 rows.
        assertEquals(3, list(my).getAdapter().getCount());
        assertShows(my, "人民公园 / 8号楼");
        assertShows(my, "13912345678");
    }

    @Test
    public void emptyFieldsAndABadPhoneAreRefused() {
        MyAddressActivity my = myAddresses("1001");
        click(my, R.id.addAddressLayout);
        AddNewAddressActivity add = next(AddNewAddressActivity.class);
        click(add, R.id.subButton);
        assertEquals("内容不能为空", toast());
        type(add, R.id.userNameEdit, "古丽");
        // A 7-digit number passes the empty check and is refused by the phone check; the second
        // empty check shows every field is checked again on each tap.
        type(add, R.id.userPhoneEdit, "1391234");
        type(add, R.id.addDetailInfoEdit, "8号楼");
        click(add, R.id.subButton);
        assertEquals("手机号码不正确", toast());
        type(add, R.id.userPhoneEdit, "13912345678");
        type(add, R.id.addDetailInfoEdit, "");
        click(add, R.id.subButton);
        assertEquals("内容不能为空", toast());
        // No refused submit closes the screen.
        assertFalse(add.isFinishing());
    }

    @Test
    public void editsAnAddress() throws Exception {
        MyAddressActivity my = myAddresses("1001");
        // Row 1 is the address of 阿依古丽.
        click(row(my, 1).findViewById(R.id.editAddress));
        Intent editIntent = nextIntent();
        AddNewAddressActivity edit = follow(AddNewAddressActivity.class, editIntent).get();
        assertEquals("阿依古丽", ((EditText) edit.findViewById(R.id.userNameEdit)).getText().toString());
        assertEquals("13900000002", ((EditText) edit.findViewById(R.id.userPhoneEdit)).getText().toString());
        assertEquals("5号楼3单元", ((EditText) edit.findViewById(R.id.addDetailInfoEdit)).getText().toString());
        assertShows(edit, "吾斯塘博依路");
        type(edit, R.id.addDetailInfoEdit, "6号楼");
        click(edit, R.id.subButton);
        returnTo(my, editIntent, edit);
        assertEquals(2, list(my).getAdapter().getCount());
        assertShows(my, "吾斯塘博依路 / 6号楼");
        assertEquals(0, sex("阿依古丽")); // kept as it was
        assertFalse(StubServer.servedOverHttp("/api/app/v1.2/editUserAddress"));
    }

    @Test
    public void deletesOneAddress() {
        MyAddressActivity my = myAddresses("1001");
        click(row(my, 0).findViewById(R.id.deleteAddress));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        assertEquals(1, list(my).getAdapter().getCount());
        assertShows(my, "阿依古丽");
        assertFalse(texts(my).toString().contains("ئەخمەت"));
    }

    @Test
    public void deletesSelectedAddressesTogether() {
        MyAddressActivity my = myAddresses("1001");
        // rightIcon switches the list to selection mode, where tapping a row marks it instead of
        // opening it.
        click(my, R.id.rightIcon);
        tapRow(my, 0);
        tapRow(my, 1);
        click(my, R.id.deleteLayout);
        assertEquals("操作成功", toast());
        assertEquals(0, list(my).getAdapter().getCount());
    }

    @Test
    public void pickModeReturnsTheTappedAddress() {
        signIn("1001");
        // as the checkout screen asks for an address
        MyAddressActivity pick = open(MyAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class).putExtra("key", 123));
        // Opened with a "key" extra, as in pick mode, a tap finishes the screen with result code
        // 12 and the row's AddressInfo under "addInfo"; row 1 has guid addr-2.
        tapRow(pick, 1);
        assertTrue(pick.isFinishing());
        assertEquals(12, shadowOf(pick).getResultCode());
        AddressInfo picked = (AddressInfo) shadowOf(pick).getResultIntent().getSerializableExtra("addInfo");
        assertEquals("addr-2", picked.getAddress_guid());
    }

    @Test
    public void cityAreaAndStreetPickerListsEachLevel() {
        MyAddressActivity my = myAddresses("1001");
        click(my, R.id.addAddressLayout);
        AddNewAddressActivity add = next(AddNewAddressActivity.class);
        click(add, R.id.addCityEdit);
        // Each pick fills the next level: city 0 gives its two areas, area 1 gives its single
        // street, and all three choices then show on the add screen.
        assertEquals(Arrays.asList("喀什", "阿图什"), dialogRows());
        pickDialogRow(0);
        assertEquals(Arrays.asList("市区", "新城"), dialogRows());
        pickDialogRow(1);
        assertEquals(Arrays.asList("人民东路"), dialogRows());
        pickDialogRow(0);
        assertShows(add, "喀什");
        assertShows(add, "新城");
        assertShows(add, "人民东路");
    }
}
