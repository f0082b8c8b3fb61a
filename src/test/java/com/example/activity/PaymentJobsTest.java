/*
 * Robolectric tests for the wallet top-up screen and the cashier screen, run as a stored driver.
 * Payment answers come from another thread, so toast() settles and then polls the main looper, up
 * to 300 tries of 10 ms, until a toast appears. The Alipay answer is switched with
 * PayTask.setPaidForTest, which the paid test turns back off in finally so later tests get the
 * unpaid answer. Fields such as tv_balance and edt_other are read straight from the activities.
 */
package com.example.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.example.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.guankai.com.publiccloudsparking.R;

/** J8 cashier and J9 wallet. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest extends AppTestBase {

    @Before
    public void login() {
        loginAs(DRIVER, "1", 0, 0);
    }

    private WalletActivity wallet() throws Exception {
        WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
        settle();
        return a;
    }

    /** Settles, then waits for the payment thread's answer on the main looper. */
    private String toast() throws Exception {
        settle();
        // Stops at the first toast present, so a test that expects a second toast resets
        // ShadowToast first.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** ButterKnife's debouncing listener takes the next click only after the looper ran. */
    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void walletShowsBalanceAndNeedsAnAmount() throws Exception {
        WalletActivity a = wallet();
        // The wallet loads its balance of 100.0 on setup.
        assertEquals("100.0", a.tv_balance.getText().toString());
        click(a, R.id.layout_b);
        // Choosing layout_b with no amount picked or typed is refused.
        click(a, R.id.tv_pay);
        // toast() settles: a request would have replaced this toast with the server's answer
        assertEquals("请选择或者输入金额", toast());
        ShadowToast.reset();
        // A lone dot also counts as no amount.
        a.edt_other.setText(".");
        click(a, R.id.tv_pay);
        assertEquals("请选择或者输入金额", toast());
    }

    @Test
    public void walletAlipayUnpaidFails() throws Exception {
        WalletActivity a = wallet();
        // A typed amount with layout_b reaches payment, and while unpaid the screen shows
        // pay_failed.
        a.edt_other.setText("20");
        click(a, R.id.layout_b);
        click(a, R.id.tv_pay);
        assertEquals(str(R.string.pay_failed), toast());
    }

    @Test
    public void walletAlipayPaidReloadsBalance() throws Exception {
        WalletActivity a = wallet();
        // The balance is cleared, so the 100.0 checked at the end has to come from a reload after
        // the payment.
        a.tv_balance.setText("");
        click(a, R.id.tv_100);
        click(a, R.id.layout_b);
        PayTask.setPaidForTest(true);
        try {
            click(a, R.id.tv_pay);
            assertEquals(str(R.string.pay_success), toast());
        } finally {
            PayTask.setPaidForTest(false);
        }
        settle();
        assertEquals("100.0", a.tv_balance.getText().toString());
    }

    @Test
    public void walletWechatNotInstalled() throws Exception {
        WalletActivity a = wallet();
        // Paying without choosing layout_b takes the WeChat path, which shows check_wechat because
        // WeChat is not installed here.
        click(a, R.id.tv_100);
        click(a, R.id.tv_pay);
        assertEquals(str(R.string.check_wechat), toast());
    }

    private CashierDeskActivity cashier(Intent i) {
        return Robolectric.buildActivity(CashierDeskActivity.class, i).setup().get();
    }

    @Test
    public void cashierShowsParkOrder() {
        // A park order: the screen shows orderNewId as the order number, shows the price and
        // plate, and keeps the car row visible.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CashierDeskActivity.class)
                .putExtra("orderID", "A12").putExtra("orderNewId", "A12_3904")
                .putExtra("stillNeedPayment", "10").putExtra("plateNumber", "京A12345");
        CashierDeskActivity a = cashier(i);
        assertEquals("A12_3904", a.tv_order_no.getText().toString());
        assertEquals("10", a.tv_price.getText().toString());
        assertEquals("京A12345", a.tv_carno.getText().toString());
        assertEquals(View.VISIBLE, a.layout_car.getVisibility());
    }

    @Test
    public void cashierRoadsideAlipayUnpaidFails() throws Exception {
        // The roadside type hides the car row, and unpaid Alipay still ends in pay_failed.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CashierDeskActivity.class)
                .putExtra("type", "roadside").putExtra("orderID", "R2")
                .putExtra("orderNewId", "R2_1357").putExtra("stillNeedPayment", "12.0");
        CashierDeskActivity a = cashier(i);
        assertEquals(View.GONE, a.layout_car.getVisibility());
        click(a, R.id.layout_b);
        click(a, R.id.tv_pay);
        assertEquals(str(R.string.pay_failed), toast());
    }
}
