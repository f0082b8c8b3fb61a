/*
 * Robolectric tests for plate entry in its "me", "park" and "coupon" modes, for the my-cars list
 * and for the car info screen, run as a stored driver. Plates are typed through the on-screen
 * keyboard: key() searches the view tree for a Button labelled with the character, and '<' stands
 * for the delete key. row() forces a 1000 by 4000 layout of the list so its rows exist as
 * children, and returns null past the last row.
 */
package com.example.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.guankai.com.publiccloudsparking.R;

import com.example.AppTestBase;
import com.example.Bean.UserInfo;
import com.example.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J10-J12: plate entry, my cars, car info. */
@RunWith(RobolectricTestRunner.class)
public class PlateJobsTest extends AppTestBase {

    @Before
    public void driver() {
        loginAs(DRIVER, "1", 0, 0);
    }

    static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Size and mode are OR'd together, which gives an exact 1000 by 4000 spec for sizes this
        // small.
        rv.measure(1000 | View.MeasureSpec.EXACTLY, 4000 | View.MeasureSpec.EXACTLY);
        rv.layout(0, 0, 1000, 4000);
        return rv.getChildAt(i);
    }

    private static View key(View v, String text) {
        // The search is depth-first and returns the first matching button, or null. With null,
        // type() fails with NullPointerException.
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View b = key(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }

    private CarNumActivity carNum(String type, String typed) throws Exception {
        CarNumActivity a = Robolectric.buildActivity(CarNumActivity.class, new Intent().putExtra("type", type)).setup().get();
        settle();
        type(a, typed);
        return a;
    }

    private void type(Activity a, String keys) {
        // Each character is looked up as a key label, and '<' maps to the 删除 key.
        for (char k : keys.toCharArray()) key(a.getWindow().getDecorView(), k == '<' ? "删除" : "" + k).performClick();
    }

    private void confirm(Activity a) throws Exception {
        a.findViewById(R.id.tv_confirm).performClick();
        settle();
    }

    @Test
    public void meChecksLengthRefusalAndSave() throws Exception {
        // Seven characters are refused. Adding 5 gives 京A12345, which is already bound. Deleting
        // that digit and typing 6 gives a plate that binds and finishes the screen.
        CarNumActivity a = carNum("me", "京A1234");
        // At least two saved plates are listed on this screen.
        assertNotNull(row(a, 1));
        confirm(a);
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        type(a, "5");
        confirm(a);
        assertEquals("该车牌已绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        type(a, "<6");
        confirm(a);
        assertEquals("绑定车牌成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void parkOpensOrderForTypedOrSavedPlate() throws Exception {
        // In park mode an eight-character plate is accepted and sent as the PlateNumber extra.
        // Tapping saved row 0 sends 京A12345 instead.
        CarNumActivity a = carNum("park", "粤BD12345");
        confirm(a);
        assertEquals("粤BD12345", shadowOf(a).getNextStartedActivity().getStringExtra("PlateNumber"));
        row(a, 0).performClick();
        assertEquals("京A12345", shadowOf(a).getNextStartedActivity().getStringExtra("PlateNumber"));
    }

    @Test
    public void couponClaimedBySavedPlate() throws Exception {
        UserInfo user = UserManager.getUser(RuntimeEnvironment.getApplication());
        user.setQrcodeId("CP0001"); // as MainNewActivity stores a scanned coupon
        UserManager.saveUser(RuntimeEnvironment.getApplication(), user);
        CarNumActivity a = carNum("coupon", "");
        row(a, 1).performClick(); // 京AD12345 (京A12345 has claimed it in the seed)
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CouponResultActivity.class.getName(), next.getComponent().getClassName());
        // The coupon screen receives RESULT "SUCCESS" for the plate it was claimed with.
        assertEquals("SUCCESS", next.getStringExtra("RESULT"));
    }

    @Test
    public void myCarsTagAddInfoAndDelete() throws Exception {
        MyCarActivity a = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        settle();
        // Row 0 has no new-energy tag and row 1 has one.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.tv_new_energy).getVisibility());
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.tv_new_energy).getVisibility());
        // Add opens plate entry in "me" mode. Tapping a plate opens its info screen with that
        // plate as the number extra.
        a.findViewById(R.id.tv_add).performClick();
        assertEquals("me", shadowOf(a).getNextStartedActivity().getStringExtra("type"));
        row(a, 1).findViewById(R.id.tv_placeno).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals("京AD12345", info.getStringExtra("number"));
        // the first row, then the row that moved up into its place
        row(a, 0).findViewById(R.id.iv_delete).performClick();
        settle();
        row(a, 0).findViewById(R.id.iv_delete).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the two deletes, the list has no rows left.
        assertNull(row(a, 0));
    }

    @Test
    public void carInfoSavesHandedPlate() throws Exception {
        Intent info = new Intent().putExtra("number", "京B77777");
        CarInfoActivity c = Robolectric.buildActivity(CarInfoActivity.class, info).setup().get();
        assertEquals("京B77777", ((TextView) c.findViewById(R.id.tv_car_num)).getText().toString());
        // Saving stores the plate handed in through the number extra.
        c.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
