/*
 * Robolectric tests of the three tabs of MainNewActivity, each reached by clicking its tab bar
 * entry as the logged-in driver. tab() builds the screen, clicks the tab and finds the shown
 * fragment by type, keeping the activity controller so a test can later pause and resume it. The
 * search tab filters its park list by typed text. The home tab's entries each open one screen. The
 * use-parking tab reserves, changes place, uses, pays and reloads its park after a city is picked.
 */
package com.example.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.AppTestBase;
import com.example.activity.AnnouncementActivity;
import com.example.activity.CashierDeskActivity;
import com.example.activity.ChangeNickNameActivity;
import com.example.activity.MainNewActivity;
import com.example.activity.MerchantCouponsActivity;
import com.example.activity.MerchantsBindingActivity;
import com.example.activity.MyCarActivity;
import com.example.activity.ParkingManagerActivity;
import com.example.activity.RoadsideOrderDetailActivity;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.guankai.com.publiccloudsparking.R;

/** J28-J30: the three tabs of the main screen, driven through its tab bar. */
@RunWith(RobolectricTestRunner.class)
public class TabJobsTest extends AppTestBase {
    /**
     * Set by tab(); it stays null until a test calls tab().
     */
    private ActivityController<MainNewActivity> controller;

    /** The main screen of the logged-in driver after a click on the tab with this id. */
    private <T extends Fragment> T tab(int tabId, Class<T> type) throws Exception {
        loginAs(DRIVER, "1", 0, 0);
        controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        settle();
        controller.get().findViewById(tabId).performClick();
        settle();
        // The fragment is found by type, not tag, so the first match wins; a click that shows no
        // such fragment fails the test.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Each click is followed by settle(), so what it starts has run before the test looks at the
     * result.
     */
    private void click(Fragment f, int id) throws Exception {
        f.getView().findViewById(id).performClick();
        settle();
    }

    /**
     * Pops the next started activity and checks its class; with none started the shadow gives null
     * and the test fails.
     */
    private static Intent next(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void searchFiltersTheParks() throws Exception {
        SearchDestinationFragment f = tab(R.id.layout_a, SearchDestinationFragment.class);
        RecyclerView list = f.getView().findViewById(R.id.recyclerview);
        // Unfiltered, the list holds more than one park; typing 上海 must leave exactly one.
        assertTrue(list.getAdapter().getItemCount() > 1);
        f.input_serch.setText("上海");
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Reads the first laid-out row, which after filtering is the only one.
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("南京路停车场", name.getText().toString());
    }

    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        ParkingFragment f = tab(R.id.layout_b, ParkingFragment.class);
        // ids and screens are parallel arrays: the entry at each index must open the screen at the
        // same index.
        int[] ids = {R.id.tv_my_car, R.id.tv_parking_manager, R.id.tv_merchants_binding, R.id.tv_merchant_coupons,
                R.id.tv_announcement, R.id.tv_change_nickname, R.id.tv_roadside_order};
        Class<?>[] screens = {MyCarActivity.class, ParkingManagerActivity.class, MerchantsBindingActivity.class,
                MerchantCouponsActivity.class, AnnouncementActivity.class, ChangeNickNameActivity.class,
                RoadsideOrderDetailActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(f, ids[i]);
            // Each started screen is popped here, so the next click is checked against a fresh
            // queue.
            next(f.getActivity(), screens[i]);
        }
    }

    @Test
    public void useParkingReservesUsesPaysAndFollowsTheCity() throws Exception {
        UseParkingFragment f = tab(R.id.layout_c, UseParkingFragment.class);
        MainNewActivity main = controller.get();
        // 全国: the first park; the seed's unpaid use of the driver waits for payment
        assertEquals("人民路停车场", f.tv_name.getText().toString());
        // The first park under 全国 starts with 18 open bookings.
        assertEquals("18", f.tv_openBookNum.getText().toString());
        assertEquals(View.VISIBLE, f.layout_d.getVisibility());
        f.tv_pay_now.performClick();
        Intent pay = next(main, CashierDeskActivity.class);
        assertEquals("roadside", pay.getStringExtra("type"));
        // orderNewId is orderID followed by an underscore and a suffix.
        assertTrue(pay.getStringExtra("orderNewId").startsWith(pay.getStringExtra("orderID") + "_"));
        settle();

        // Reserving shows the booking panel with status 已预约 and lowers the open count by one, from
        // 18 to 17.
        f.tv_usecar.performClick();
        settle();
        assertEquals(View.VISIBLE, f.layout_b.getVisibility());
        assertEquals("已预约", f.tv_status.getText().toString());
        assertEquals("17", f.tv_openBookNum.getText().toString());
        click(f, R.id.tv_change_place);
        // The first item of the change-place dialog picks the car 京AD12345.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        assertTrue(f.tv_parking.getText().toString().endsWith("京AD12345"));
        click(f, R.id.tv_use_place);
        assertEquals("使用中", f.tv_status.getText().toString());
        // Once the place is in use there is no reservation left to cancel, so cancelling only
        // toasts.
        click(f, R.id.tv_cancel);
        assertEquals("没有可取消的预约", ShadowToast.getTextOfLatestToast());
        f.layout_c.performClick();
        next(main, RoadsideOrderDetailActivity.class);
        settle();

        // another city, picked while the screen is paused
        main.findViewById(R.id.tv_city).performClick();
        Intent pick = next(main, CityPickerActivity.class);
        // The pick is delivered while the main screen is paused, and after resume the tab must
        // show the first park of 上海, 南京路停车场.
        controller.pause();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("picked_city", "上海"));
        controller.resume();
        settle();
        assertEquals("南京路停车场", f.tv_name.getText().toString());
    }
}
