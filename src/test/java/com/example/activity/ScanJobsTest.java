/*
 * Robolectric tests of the main screen's scan path and the screens it leads to. A click on the
 * scan icon either opens the permission library's screen or, with the camera granted, opens
 * CaptureActivity. CaptureActivity decodes a zxing-built QR frame from the shadow camera and
 * returns the text, and MainNewActivity routes it by its type and id query parameters to a coupon,
 * park-order, plate-entry or result screen. Other tests open ParkOrderDetailActivity for a user
 * whose saved qrcode id names a park and check the amounts and the extras sent to
 * CashierDeskActivity. The last test checks the title, text and image of both result screens.
 */
package com.example.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.AppTestBase;
import com.example.Bean.UserInfo;
import com.example.utils.UserManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yanzhenjie.permission.PermissionActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import cn.guankai.com.publiccloudsparking.R;

/** J6 scan and its routing, J7 park order, J31 result screens. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest extends AppTestBase {

    /**
     * Logs in the given mobile and builds the main screen; clearing the started activities
     * afterwards means next() only sees screens opened by the test's own clicks, not any opened
     * during setup.
     */
    private MainNewActivity main(String mobile) throws Exception {
        loginAs(mobile, "1", 0, 0);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        settle();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** A camera frame (NV21) of the preview size showing a QR code that zxing makes of text. */
    private static byte[] frame(String text, int w, int h) throws Exception {
        // The code is drawn one pixel per module at 300x300, so the preview must be at least that
        // large in both directions or the index below leaves the array.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 is a full-size luminance plane of w*h bytes followed by interleaved chroma of w*h/2
        // bytes, e.g. 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // Luminance 255 gives a white background for the dark modules to stand out on.
        Arrays.fill(nv21, 0, w * h, (byte) 255);
        // Chroma 128 is neutral, so the frame carries no colour, only the grey-scale code.
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (qr.get(x, y)) {
                    // Dark modules get luminance 0, shifted so the code is centred: for w=640,
                    // h=480 it covers columns 170 to 469 and rows 90 to 389.
                    nv21[(y + (h - 300) / 2) * w + x + (w - 300) / 2] = 0;
                }
            }
        }
        return nv21;
    }

    /**
     * Pops the next started activity and checks its class; if nothing was started the shadow gives
     * null and the call on it fails the test.
     */
    private static Intent next(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void scanDecodesCameraFrameAndRoutesTheText() throws Exception {
        MainNewActivity main = main(DRIVER);
        // The camera is granted up front so the click goes straight to CaptureActivity;
        // scanDeniedToasts covers the path without the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.img_scan).performClick();
        Intent scan = next(main, CaptureActivity.class);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, scan).setup();
        CaptureActivity capture = controller.get();
        // The shadow's holder has no real surface, so the test calls surfaceCreated on every
        // registered callback and then reports a size; after these calls the preview must be
        // running, as the next assertion checks.
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) capture.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.OPAQUE, 480, 640);
        Camera camera = capture.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        // Frames are built at the preview size the activity chose, so their byte count matches
        // what the decoder expects for that width and height.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = "http://example.invalid/coupon?type=coupon&id=CP0001";
        // A frame with no code must not end the capture screen; a failed decode has to leave it
        // waiting for the next frame.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertFalse(capture.isFinishing());
        // The frame with the code ends the screen with RESULT_CODE_SCAN and the decoded text under
        // DECODED_CONTENT_KEY.
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        assertTrue(capture.isFinishing());
        assertEquals(MainNewActivity.RESULT_CODE_SCAN, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals(text, result.getStringExtra(MainNewActivity.DECODED_CONTENT_KEY));
        // Pausing the capture screen must release the camera.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        // The result is handed back to main as the capture screen would return it; type=coupon
        // with an id leads to plate entry with type "coupon".
        shadowOf(main).receiveResult(scan, MainNewActivity.RESULT_CODE_SCAN, result);
        assertEquals("coupon", next(main, CarNumActivity.class).getStringExtra("type"));
    }

    @Test
    public void scanDeniedToasts() throws Exception {
        MainNewActivity main = main(DRIVER);
        main.findViewById(R.id.img_scan).performClick();
        // Without the camera grant the click opens PermissionActivity instead, and the test plays
        // the user's denial through its result callback.
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class,
                next(main, PermissionActivity.class)).setup().get();
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The denial reaches main through the main looper, so the clock is moved on 150 ms before
        // the latest toast is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("拒绝权限，无法打开相机", ShadowToast.getTextOfLatestToast());
    }

    /** Hands main a scanned text as CaptureActivity does and returns the screen it opens. */
    private Intent route(MainNewActivity main, String query, Class<?> screen) throws Exception {
        // The request code is CODE_SCAN and the text is a fixed URL plus the query, so only the
        // query decides the route.
        main.onActivityResult(MainNewActivity.CODE_SCAN, MainNewActivity.RESULT_CODE_SCAN,
                new Intent().putExtra(MainNewActivity.DECODED_CONTENT_KEY, "http://example.invalid/qr" + query));
        settle();
        return next(main, screen);
    }

    @Test
    public void scannedTextsRoute() throws Exception {
        MainNewActivity main = main(DRIVER);
        // A text with an id but no type goes to the coupon result screen as a failure, and so does
        // type=coupon without an id.
        assertEquals("FAILURE", route(main, "?id=CP0001", CouponResultActivity.class).getStringExtra("RESULT"));
        assertEquals("FAILURE", route(main, "?type=coupon", CouponResultActivity.class).getStringExtra("RESULT"));
        // A park text without an id fails on the scan result screen.
        assertEquals("FAILURE", route(main, "?type=park", ScanResultActivity.class).getStringExtra("RESULT"));
        // the stand-in answers from the seed: driver's 京A12345 is in park QR001 with 10 yuan to pay,
        // 京AD12345 has left QR002's park, none of the driver's cars is in QR003's, QR404 is no park
        route(main, "?type=park&id=QR001", ParkOrderDetailActivity.class);
        assertEquals("SUCCESS", route(main, "?type=park&id=QR002", ScanResultActivity.class).getStringExtra("RESULT"));
        assertEquals("park", route(main, "?type=park&id=QR003", CarNumActivity.class).getStringExtra("type"));
        // The park's name appears in the toast, so the route looked the park up before falling
        // back to plate entry.
        assertEquals("未查询到您的车辆在天河路停车场的停车记录，请输入车牌", ShadowToast.getTextOfLatestToast());
        assertEquals("二维码无效", route(main, "?type=park&id=QR404", ScanResultActivity.class).getStringExtra("RESULT"));
        // The same main screen is reused; the next routes are decided for the newly logged-in
        // user.
        loginAs(SHOP_ADMIN, "3", 0, 1); // 京E55555 has paid for its stay in QR003's park
        assertEquals("SUCCESS", route(main, "?type=park&id=QR003", ScanResultActivity.class).getStringExtra("RESULT"));
        loginAs(PARK_ADMIN, "2", 1, 0); // no plates
        assertEquals("park", route(main, "?type=park&id=QR001", CarNumActivity.class).getStringExtra("type"));
        assertEquals("请先绑定车牌", ShadowToast.getTextOfLatestToast());
        // The scanned id is stored on the saved user even when routing ends at plate entry; the
        // order tests below set this same field by hand.
        assertEquals("QR001", UserManager.getUser(main).getQrcodeId());
    }

    @Test
    public void orderShowsWhatIsUnpaidAndPays() throws Exception {
        // The driver's saved user is given QR001 directly, so the order screen opens without a
        // scan.
        loginAs(DRIVER, "1", 0, 0);
        UserInfo user = UserManager.getUser(RuntimeEnvironment.getApplication());
        user.setQrcodeId("QR001");
        UserManager.saveUser(RuntimeEnvironment.getApplication(), user);
        ParkOrderDetailActivity a = Robolectric.buildActivity(ParkOrderDetailActivity.class).setup().get();
        settle();
        String orderNo = text(a, R.id.tv_order_no);
        // The order number is the order id, an underscore and four digits; the same value must
        // reach the cashier as orderNewId.
        assertTrue(orderNo, orderNo.matches("A1001_\\d{4}"));
        // With nothing paid yet, the whole 10 from the seed shows as unpaid and the pay button is
        // enabled.
        assertEquals("0", text(a, R.id.tv_has_price));
        assertEquals("10", text(a, R.id.tv_no_price));
        assertEquals("京A12345", text(a, R.id.tv_carno));
        assertTrue(a.findViewById(R.id.tv_pay).isEnabled());
        a.findViewById(R.id.tv_pay).performClick();
        Intent pay = next(a, CashierDeskActivity.class);
        assertEquals("A1001", pay.getStringExtra("orderID"));
        assertEquals(orderNo, pay.getStringExtra("orderNewId"));
        assertEquals("10", pay.getStringExtra("stillNeedPayment"));
        assertEquals("京A12345", pay.getStringExtra("plateNumber"));
        assertEquals("C2", pay.getStringExtra("channelID"));
    }

    @Test
    public void orderPaidDisablesPayAndTemporaryPlateConfirms() throws Exception {
        // At QR003 the shop admin's car has paid, so nothing is unpaid and paying is disabled.
        loginAs(SHOP_ADMIN, "3", 0, 1);
        UserInfo user = UserManager.getUser(RuntimeEnvironment.getApplication());
        user.setQrcodeId("QR003");
        UserManager.saveUser(RuntimeEnvironment.getApplication(), user);
        ParkOrderDetailActivity a = Robolectric.buildActivity(ParkOrderDetailActivity.class).setup().get();
        settle();
        assertEquals("0", text(a, R.id.tv_no_price));
        assertFalse(a.findViewById(R.id.tv_pay).isEnabled());
        // A screen opened with a temporary plate (临 prefix) asks for confirmation first: the pay
        // click starts nothing until the dialog's positive button is pressed.
        a = Robolectric.buildActivity(ParkOrderDetailActivity.class,
                new Intent().putExtra("PlateNumber", "临A00001")).setup().get();
        settle();
        a.findViewById(R.id.tv_pay).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation's effect is queued on the main looper, so it is run before the cashier
        // screen is looked for.
        shadowOf(getMainLooper()).idle();
        assertEquals("临A00001", next(a, CashierDeskActivity.class).getStringExtra("plateNumber"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the resource id that the shadow records for the drawable, so tests can compare it with
     * mipmap ids.
     */
    private static int image(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens a result screen with only the RESULT extra set.
     */
    private static Activity result(Class<? extends Activity> screen, String result) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("RESULT", result)).setup().get();
    }

    @Test
    public void resultScreensShowEachResult() {
        // SUCCESS gives the success title and image; any other RESULT text is shown as the failure
        // reason.
        Activity a = result(ScanResultActivity.class, "SUCCESS");
        assertEquals("扫码成功", text(a, R.id.tv_title));
        assertEquals(R.mipmap.scan_success, image(a));
        a = result(ScanResultActivity.class, "车牌不在场内");
        assertEquals("扫码失败", text(a, R.id.tv_title));
        assertEquals("车牌不在场内", text(a, R.id.tv_result));
        assertEquals(R.mipmap.scan_failure, image(a));
        a = result(CouponResultActivity.class, "SUCCESS");
        assertEquals(R.mipmap.get_success, image(a));
        // On the coupon screen FAILURE shows a fixed retry text rather than the RESULT value.
        a = result(CouponResultActivity.class, "FAILURE");
        assertEquals("请重新扫码", text(a, R.id.tv_result));
        assertEquals(R.mipmap.get_failure, image(a));
    }
}
