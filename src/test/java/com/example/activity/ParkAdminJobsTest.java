/*
 * Robolectric tests for the park administrator's screens: the management menu, park binding by SMS
 * code, the car list with search, delete, add and edit, and the gate list. Before each test an
 * administrator bound to a park is stored, and tests that need another state log in again at their
 * start. The helpers click and idle the main looper, read the class of the activity a click
 * started, force a RecyclerView layout so its rows exist as children, and confirm the latest
 * DatePickerDialog. Screens started for a result are built from the captured intent, and their
 * result is passed back with receiveResult so the list reloads.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.guankai.com.publiccloudsparking.R;

import com.example.AppTestBase;
import com.example.utils.UserManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13-J18: the park administrator's screens against the stand-in (seed: user 2 administers P001). */
@RunWith(RobolectricTestRunner.class)
public class ParkAdminJobsTest extends AppTestBase {

    @Before
    public void admin() {
        // Runs before every test. Tests that need other bindings overwrite this stored user with
        // their own loginAs call.
        loginAs(PARK_ADMIN, "2", 1, 0);
    }

    private static void click(View v) {
        // Idling after each click runs posted tasks, so the click's effects and the readiness for
        // the next click are in place before the test goes on.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Returns null when the click started nothing; the refusal test relies on this.
     */
    private static String opened(Activity a, int id) {
        click(a, id);
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Lays the list out and returns its rows. */
    private static List<View> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // A RecyclerView only creates row children once measured and laid out. Only rows that fit
        // in the 1080 by 4000 pixel area are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private static List<String> texts(Activity a, int id) {
        List<String> out = new ArrayList<>();
        // Every row must hold a TextView with this id. With no rows, the result is an empty list.
        for (View row : rows(a)) out.add(((TextView) row.findViewById(id)).getText().toString());
        return out;
    }

    private static void pickDate(int year, int month, int day) {
        // Relies on the date field's click having just shown a DatePickerDialog as the latest
        // dialog. Months count from 0, so pickDate(2025, 11, 31) means 31 December 2025.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void menuOpensEntriesWhileBound() {
        ParkingManagerActivity a = Robolectric.setupActivity(ParkingManagerActivity.class);
        // While bound, each of the three entries opens its own screen.
        assertEquals(ParkingBindingActivity.class.getName(), opened(a, R.id.layout_a));
        assertEquals(CarManagerActivity.class.getName(), opened(a, R.id.layout_b));
        assertEquals(RemoteStartActivity.class.getName(), opened(a, R.id.layout_c));
    }

    @Test
    public void menuRefusesCarsAndGatesWhileNotBound() {
        // Logs the same admin in again, with the third argument 0 instead of 1.
        loginAs(PARK_ADMIN, "2", 0, 0);
        ParkingManagerActivity a = Robolectric.setupActivity(ParkingManagerActivity.class);
        // In this state layout_b and layout_c start nothing and show the refusal toast, but the
        // binding entry still opens.
        assertNull(opened(a, R.id.layout_b));
        assertNull(opened(a, R.id.layout_c));
        assertEquals("您不是车场管理员,无访问权限", ShadowToast.getTextOfLatestToast());
        assertEquals(ParkingBindingActivity.class.getName(), opened(a, R.id.layout_a));
    }

    /** Unbinds with the SMS code, then binds again: the stored flag follows. */
    @Test
    public void bindingUnbindsAndBindsWithSmsCode() throws Exception {
        // The first pass starts bound, so the button reads the unbind label. After that screen
        // finishes, the next one built reads the bind label, and binding again leaves the stored
        // park flag at 1.
        for (String label : new String[]{"解除绑定", "确认绑定"}) {
            ParkingBindingActivity a = Robolectric.setupActivity(ParkingBindingActivity.class);
            assertEquals(label, ((TextView) a.findViewById(R.id.tv_confirm)).getText().toString());
            // A code is requested before confirming. The code typed is the one the server issued
            // for this user.
            click(a, R.id.tv_sendcode);
            settle();
            ((EditText) a.findViewById(R.id.edt_parking_no)).setText("P001");
            ((EditText) a.findViewById(R.id.edt_code)).setText(server.smsCode(PARK_ADMIN));
            click(a, R.id.tv_confirm);
            settle();
            assertTrue(a.isFinishing());
        }
        assertEquals(1, UserManager.getUser(RuntimeEnvironment.getApplication()).getBindingPark());
    }

    @Test
    public void bindingShowsServerMessageOnWrongCode() throws Exception {
        loginAs(DRIVER, "1", 0, 0);
        ParkingBindingActivity a = Robolectric.setupActivity(ParkingBindingActivity.class);
        click(a, R.id.tv_sendcode);
        settle();
        ((EditText) a.findViewById(R.id.edt_parking_no)).setText("P001");
        ((EditText) a.findViewById(R.id.edt_code)).setText(server.smsCode(DRIVER) + "9");
        click(a, R.id.tv_confirm);
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserManager.getUser(a).getBindingPark());
    }

    /** The list follows the search text, empty or not; each delete removes its own row. */
    @Test
    public void carListSearchesAndDeletes() throws Exception {
        CarManagerActivity a = Robolectric.setupActivity(CarManagerActivity.class);
        settle();
        // Two cars show on load. Each change to the search text refilters after settle, and part
        // of a plate such as "C22" is enough to match.
        assertEquals(Arrays.asList("京B11111", "京C22222"), texts(a, R.id.tv_car_no));
        ((EditText) a.findViewById(R.id.input_serch)).setText("C22");
        settle();
        assertEquals(Arrays.asList("京C22222"), texts(a, R.id.tv_car_no));
        ((EditText) a.findViewById(R.id.input_serch)).setText("粤Z");
        settle();
        // A search with no match shows tv_no_data and leaves no rows. Clearing the text hides it
        // again and brings both cars back.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(Arrays.asList(), texts(a, R.id.tv_car_no));
        ((EditText) a.findViewById(R.id.input_serch)).setText("");
        settle();
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_data).getVisibility());
        // Row 0 is deleted twice. After the first delete the other car moves up to row 0, so the
        // list ends empty.
        click(rows(a).get(0).findViewById(R.id.layout_a));
        settle();
        click(rows(a).get(0).findViewById(R.id.layout_a));
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), texts(a, R.id.tv_car_no));
    }

    /**
     * Add from the list: placeholders refused, then saved with the group of the types' reply, and
     * the list reloads with the car.
     */
    @Test
    public void addCarSavesAndListReloads() throws Exception {
        CarManagerActivity list = Robolectric.setupActivity(CarManagerActivity.class);
        settle();
        click(list, R.id.tv_add_car);
        Intent intent = shadowOf(list).getNextStartedActivity();
        AddCarInfomationActivity a;
        // The server waits until the screen has asked for the types before the park was known.
        synchronized (server) {
            a = Robolectric.buildActivity(AddCarInfomationActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle();
        // The park name is filled in from the server before anything is chosen.
        assertEquals("人民路停车场", ((TextView) a.findViewById(R.id.tv_park_no)).getText().toString());
        // Confirm is refused in order: first for the user type spinner, then for the car type
        // spinner, each while it is still at its starting selection.
        click(a, R.id.tv_confirm);
        assertEquals("请选择用户类型", ShadowToast.getTextOfLatestToast());
        ((Spinner) a.findViewById(R.id.spinner1)).setSelection(1);
        settle();
        click(a, R.id.tv_confirm);
        assertEquals("请选择车辆类型", ShadowToast.getTextOfLatestToast());
        Spinner types = a.findViewById(R.id.spinner2);
        // Once a user type is chosen, the car type spinner must offer 大型车 at position 2.
        assertEquals("大型车", types.getAdapter().getItem(2));
        types.setSelection(2);
        settle();
        ((EditText) a.findViewById(R.id.edt_car_no)).setText("京D44444");
        click(a, R.id.tv_date_start);
        // Picks 1 January to 31 December 2025 (months from 0). The end label shows the date as
        // 2025年12月31日.
        pickDate(2025, 0, 1);
        click(a, R.id.tv_date_end);
        pickDate(2025, 11, 31);
        assertEquals("2025年12月31日", ((TextView) a.findViewById(R.id.tv_date_end)).getText().toString());
        click(a, R.id.tv_confirm);
        settle();
        // The add screen sets RESULT_OK. Feeding that result to the list makes it reload and
        // include the new plate.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
        settle();
        assertTrue(texts(list, R.id.tv_car_no).contains("京D44444"));
    }

    /** Edit from a row: shows the car, saves a new plate and end date, and the list reloads. */
    @Test
    public void editCarSavesAndListReloads() throws Exception {
        CarManagerActivity list = Robolectric.setupActivity(CarManagerActivity.class);
        settle();
        // Editing starts from row 0, whose plate and end date are then shown on the edit screen.
        click(rows(list).get(0).findViewById(R.id.tv_edit));
        Intent intent = shadowOf(list).getNextStartedActivity();
        EditCarInfomationActivity a = Robolectric.buildActivity(EditCarInfomationActivity.class, intent).setup().get();
        EditText plate = a.findViewById(R.id.edt_car_no);
        assertEquals("京B11111", plate.getText().toString());
        assertEquals("2025年12月31日", ((TextView) a.findViewById(R.id.tv_date_end)).getText().toString());
        plate.setText("京B11112");
        click(a, R.id.tv_date_end);
        // Month 5 is June, so after the reload row 0's date must start with 2027-06-30.
        pickDate(2027, 5, 30);
        click(a, R.id.tv_confirm);
        settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
        settle();
        assertEquals("京B11112", texts(list, R.id.tv_car_no).get(0));
        assertTrue(texts(list, R.id.tv_date).get(0).startsWith("2027-06-30"));
    }

    @Test
    public void gatesSelectOneChannelAndOpen() throws Exception {
        RemoteStartActivity a = Robolectric.setupActivity(RemoteStartActivity.class);
        settle();
        assertEquals(Arrays.asList("东门入口", "东门出口"), texts(a, R.id.tv_aisle_name));
        // Selecting row 1 deselects row 0, so only one channel is selected when the gate is
        // opened.
        click(rows(a).get(1).findViewById(R.id.layout_click));
        assertTrue(rows(a).get(1).findViewById(R.id.layout_click).isSelected());
        assertFalse(rows(a).get(0).findViewById(R.id.layout_click).isSelected());
        click(a, R.id.tv_confirm);
        settle();
        assertEquals("开闸成功", ShadowToast.getTextOfLatestToast());
    }
}
