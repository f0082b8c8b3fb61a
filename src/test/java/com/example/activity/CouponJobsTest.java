/*
 * Robolectric tests for the shop administrator's screens, run against the StubServer that
 * AppTestBase resets before each test. Each test stores a logged-in user, opens an activity, lets
 * settle run the main looper until the app's requests are answered, and then checks views, started
 * intents or toasts. The helpers click views and run the looper, give RecyclerViews a layout pass
 * so that rows exist, and read the coupon QR bitmap back to text.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.guankai.com.publiccloudsparking.R;

import com.example.AppTestBase;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;
import com.example.utils.UserManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J19-J23: the shop administrator's screens against the stand-in (seed: user 3 administers S001). */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest extends AppTestBase {

    @Before
    public void admin() {
        // JUnit runs the superclass's @Before first, so this user is stored after startServer has
        // reset the server.
        loginAs(SHOP_ADMIN, "3", 0, 1);
    }

    private static void click(View v) {
        v.performClick();
        // Idling runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String opened(Activity a, View v) {
        click(v);
        // Consumes only the next started intent, so it must directly follow the click that starts
        // the expected activity.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Lays the list out and returns its i-th row. */
    private static View row(Activity a, int listId, int i) {
        RecyclerView rv = a.findViewById(listId);
        // A RecyclerView has no child views until it is measured and laid out; an exact 1080 by
        // 4000 area leaves room for the first rows that these tests read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.getChildAt(i);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** J19: unbinds with the SMS code, then binds again: the stored flag follows. */
    @Test
    public void bindingUnbindsAndBindsWithSmsCode() throws Exception {
        // The screen is opened twice. The user starts with a shop binding, so the first round must
        // offer unbinding and the second round binding, and the button label is checked against
        // that order.
        for (String label : new String[]{"解除绑定", "确认绑定"}) {
            MerchantsBindingActivity a = Robolectric.setupActivity(MerchantsBindingActivity.class);
            assertEquals(label, text(a, R.id.tv_confirm));
            click(a.findViewById(R.id.tv_sendcode));
            // Waits for the send-code request so that the server has issued a code for this mobile
            // before smsCode reads it back.
            settle();
            ((EditText) a.findViewById(R.id.edt_store_no)).setText("S001");
            ((EditText) a.findViewById(R.id.edt_code)).setText(server.smsCode(SHOP_ADMIN));
            click(a.findViewById(R.id.tv_confirm));
            settle();
            // Each round passes only if the screen finished itself after the server's reply.
            assertTrue(a.isFinishing());
        }
        // After unbinding and binding again, the stored flag is back to 1.
        assertEquals(1, UserManager.getUser(RuntimeEnvironment.getApplication()).getBindingShop());
    }

    /** J20: the QR code decodes to the server's coupon URL; tv_manager opens the coupon kinds. */
    @Test
    public void merchantCouponsShowsCouponUrlAsQrCode() throws Exception {
        MerchantCouponsActivity a = Robolectric.setupActivity(MerchantCouponsActivity.class);
        settle();
        // The ImageView holds a BitmapDrawable; its pixels are copied out so that zxing can read
        // the image back into text.
        Bitmap bm = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        // HybridBinarizer reduces the ARGB pixels to black and white before QRCodeReader decodes
        // them.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px)))).getText();
        // The decoded text must equal the server's coupon URL for the seeded coupon exactly,
        // including its query.
        assertEquals("http://127.0.0.1:8090/coupon?type=coupon&id=CP0001", decoded);
        assertEquals(CouponsManagerActivity.class.getName(), opened(a, a.findViewById(R.id.tv_manager)));
    }

    /** J21: the shop's kinds; a row opens the purchase with that kind; tv_history the history. */
    @Test
    public void couponsManagerListsKindsAndOpensPurchase() throws Exception {
        CouponsManagerActivity a = Robolectric.setupActivity(CouponsManagerActivity.class);
        settle();
        // Row 1 is the second kind in the server's order; the price text is the double 20.0 with a
        // "¥ " prefix.
        View second = row(a, R.id.recyclerview, 1);
        assertEquals("全天停车券", rowText(second, R.id.tv_name));
        assertEquals("1天", rowText(second, R.id.tv_unit));
        assertEquals("¥ 20.0", rowText(second, R.id.tv_price));
        click(second);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PurchaseInformationActivity.class.getName(), next.getComponent().getClassName());
        // The kind id arrives as a string extra and the unit price as a double extra.
        assertEquals("2", next.getStringExtra("id"));
        assertEquals(20.0, next.getDoubleExtra("price", 0), 0);
        assertEquals(CouponsHistoryActivity.class.getName(), opened(a, a.findViewById(R.id.tv_history)));
    }

    private PurchaseInformationActivity purchase() {
        // Opens the purchase screen directly with the extras a kind row would send: kind id 1, a
        // name and a unit price of 5.0.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PurchaseInformationActivity.class)
                .putExtra("id", "1").putExtra("typeName", "停车券").putExtra("price", 5.0);
        return Robolectric.buildActivity(PurchaseInformationActivity.class, i).setup().get();
    }

    /** Settles, then waits for the payment thread's answer on the main looper. */
    private String toast() throws Exception {
        settle();
        // Polls up to 300 times at 10 ms, about 3 s, because the payment answer comes from another
        // thread and reaches the main looper later.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** J22: + and - set the count and the total; Alipay (stand-in: unpaid) fails. */
    @Test
    public void purchaseCountsTotalAndPays() throws Exception {
        PurchaseInformationActivity a = purchase();
        assertEquals("停车券", text(a, R.id.tv_name));
        assertEquals("5.0", text(a, R.id.tv_price));
        click(a.iv_add);
        click(a.iv_add);
        click(a.iv_add);
        // Starting from 1, three adds and one reduce leave 3, and 3 * 5.0 shows as 15.0.
        click(a.iv_reduce);
        assertEquals("3", a.edt_num.getText().toString());
        assertEquals("15.0", text(a, R.id.tv_count));
        // layout_b picks the payment option before tv_confirm submits.
        click(a.findViewById(R.id.layout_b));
        click(a.findViewById(R.id.tv_confirm));
        // The server does not report the order as paid, so the expected toast is the pay_failed
        // string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_failed), toast());
    }

    /** J22: a typed count below 1 is refused. */
    @Test
    public void purchaseRefusesCountBelowOne() throws Exception {
        PurchaseInformationActivity a = purchase();
        // Typing 0 is accepted in the field and the total becomes 0 * 5.0 = 0.0; the refusal only
        // comes when confirming.
        a.edt_num.setText("0");
        assertEquals("0.0", text(a, R.id.tv_count));
        click(a.findViewById(R.id.layout_b));
        click(a.findViewById(R.id.tv_confirm));
        assertEquals("购买数量至少为1", toast());
    }

    /** J23: bought and received tabs. */
    @Test
    public void historyShowsBoughtAndReceived() throws Exception {
        CouponsHistoryActivity a = Robolectric.setupActivity(CouponsHistoryActivity.class);
        settle();
        View bought = row(a, R.id.recyclerview1, 0);
        // Row 0 of the bought tab shows the seeded order's hours in brackets and its price with
        // two decimals.
        assertEquals("(20h)", rowText(bought, R.id.tv_num));
        assertEquals("¥ 50.00", rowText(bought, R.id.tv_price));
        // layout_b switches to the received tab, whose rows appear in recyclerview2.
        click(a.findViewById(R.id.layout_b));
        settle();
        assertEquals("京A12345", rowText(row(a, R.id.recyclerview2, 0), R.id.tv_car));
    }

    /** A shop with no sales yet (S002): the no-data text follows each tab's latest reply. */
    @Test
    public void historyNoDataFollowsEachReply() throws Exception {
        // Replaces the admin from admin() with user 4, whose shop has no sales, before the
        // activity reads the stored user.
        loginAs("13600000000", "4", 0, 1);
        CouponsHistoryActivity a = Robolectric.setupActivity(CouponsHistoryActivity.class);
        settle();
        View noData = a.findViewById(R.id.tv_no_data);
        assertEquals(View.VISIBLE, noData.getVisibility());
        RequestApi api = RetrofitManager.getInstance().createReq(RequestApi.class);
        // execute() sends the order synchronously without the main looper, so the open screen only
        // sees it after the tab reloads.
        api.GetCreateShopOrder(json("{\"userId\":\"4\",\"couponId\":\"3\",\"number\":1}")).execute();
        // Selecting the bought tab again reloads it, and now that it has a row the no-data text
        // must hide.
        click(a.findViewById(R.id.layout_a));
        settle();
        assertEquals(View.GONE, noData.getVisibility());
        click(a.findViewById(R.id.layout_b));
        settle();
        // The received tab is still empty, so the text must show again, following that tab's own
        // reply rather than the earlier one.
        assertEquals(View.VISIBLE, noData.getVisibility());
        // Receives coupon CP0003 for a plate, which gives the received tab one row.
        api.GetReceiveCoupon(json("{\"coupon_number\":\"CP0003\",\"car_plate_number\":\"京A12345\"}")).execute();
        click(a.findViewById(R.id.layout_b));
        settle();
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals("京A12345", rowText(row(a, R.id.recyclerview2, 0), R.id.tv_car));
    }

    private static RequestBody json(String body) {
        return RequestBody.create(MediaType.parse("application/json"), body);
    }
}
