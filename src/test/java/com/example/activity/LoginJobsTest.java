/*
 * Robolectric tests that drive the login, main, city picker, drawer and password-change screens
 * through their views and check the intents they start, the toasts they show and the user that
 * UserManager stores. Each test builds its activities fresh. The shared helpers type credentials
 * and click, idle the main looper after each click so the next click is taken, and call settle()
 * from AppTestBase before any check that depends on a server reply. The inherited server field is
 * used to read issued SMS codes and to raise the reported version code. The password test changes
 * the account's password, and its later logins see the change.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.guankai.com.publiccloudsparking.R;

import com.example.AppTestBase;
import com.example.Bean.UserInfo;
import com.example.utils.UserManager;
import com.zaaach.citypicker.CityPickerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J1-J5: login, main screen, city, drawer, password change. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AppTestBase {

    /**
     * Builds and fully sets up a LoginActivity, types both fields, clicks login and settles.
     * Callers then see either a started MainNewActivity intent or a refusal toast.
     */
    private LoginActivity login(String mobile, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        click(activity, R.id.tv_login);
        settle();
        return activity;
    }

    /**
     * Returns the class name of the next activity the given one started. It throws
     * NullPointerException when nothing was started, so tests that expect no start call
     * getNextStartedActivity with assertNull instead.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A driver with user id "1" is stored before MainNewActivity is built, so the screen and its
     * drawer header find a logged-in user.
     */
    private MainNewActivity main() throws Exception {
        loginAs(DRIVER, "1", 0, 0);
        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Clicks, then runs the main looper (ButterKnife's debounce is lifted by a posted task). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void loginStoresUserAndOpensMain() throws Exception {
        // The stored user must carry the values asserted below: user id "2", park binding 1 and
        // shop binding 0.
        LoginActivity activity = login(PARK_ADMIN, "123456");
        assertEquals(MainNewActivity.class.getName(), next(activity));
        // Login finishes itself after starting the main screen, so it is not left behind it.
        assertTrue(activity.isFinishing());
        UserInfo user = UserManager.getUser(RuntimeEnvironment.getApplication());
        assertEquals(PARK_ADMIN, user.getUserName());
        assertEquals("2", user.getUserId());
        assertEquals(1, user.getBindingPark());
        assertEquals(0, user.getBindingShop());
    }

    @Test
    public void emptyFieldToastsWithoutRequest() throws Exception {
        // A request would be refused ("账号或密码错误") and replace this toast.
        LoginActivity activity = login("", "123456");
        // An empty mobile is caught on the screen itself. No activity starts, and the refusal
        // toast is the last one shown.
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tabsUpdateDialogAndBackKey() throws Exception {
        MainNewActivity activity = main();
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // server version = manifest's
        assertEquals(View.VISIBLE, visibility(activity, R.id.tv_app));
        assertEquals(View.GONE, visibility(activity, R.id.tv_title));
        assertEquals(View.GONE, visibility(activity, R.id.tv_city));
        // Tab b starts selected, and only tv_app shows in the title bar. Clicking layout_a and
        // then layout_c changes which header views show and which tab icon is selected.
        assertTrue(activity.findViewById(R.id.iv_tab_b).isSelected());
        click(activity, R.id.layout_a);
        assertEquals(View.VISIBLE, visibility(activity, R.id.tv_title));
        assertEquals(View.GONE, visibility(activity, R.id.img_scan));
        assertEquals(View.GONE, visibility(activity, R.id.tv_scan_word));
        assertTrue(activity.findViewById(R.id.iv_tab_a).isSelected());
        click(activity, R.id.layout_c);
        assertEquals(View.VISIBLE, visibility(activity, R.id.tv_city));
        assertEquals(View.GONE, visibility(activity, R.id.tv_app));
        assertEquals(View.VISIBLE, visibility(activity, R.id.tv_menu_word));
        assertTrue(activity.findViewById(R.id.iv_tab_c).isSelected());

        // onKeyDown is called directly. The first back press shows a dialog and leaves the
        // activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        // With the server's version raised above the manifest's, a freshly built MainNewActivity
        // shows the update dialog once settled, so the check runs on each creation.
        server.setVersionCode("2");
        Robolectric.buildActivity(MainNewActivity.class).setup();
        settle();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(update).getTitle().toString());
    }

    @Test
    public void cityPickerLabel() throws Exception {
        MainNewActivity activity = main();
        // The city label opens CityPickerActivity, and two results are fed back on the same
        // intent. A picked city gets 市 appended ("上海" becomes "上海市"), while "全国" is kept as it is.
        click(activity, R.id.tv_city);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityPickerActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("picked_city", "上海"));
        assertEquals("上海市", activity.getCity());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("picked_city", "全国"));
        assertEquals("全国", activity.getCity());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        MainNewActivity activity = main();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Clicking back_view starts opening the drawer. Idling for one second runs the animation's
        // posted steps, and computeScroll ends the slide, so isDrawerOpen then reports true.
        click(activity, R.id.back_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // what the next frame's draw does: the slide reaches its end
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        // The drawer header shows the stored user's phone.
        assertEquals(DRIVER, ((TextView) nav.getHeaderView(0).findViewById(R.id.tv_phone)).getText().toString());

        // Each menu item is fired straight on the menu. nav_gallery starts nothing and only toasts
        // coming_soon, so the next() after nav_slideshow still sees that screen.
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertEquals(WalletActivity.class.getName(), next(activity));
        nav.getMenu().performIdentifierAction(R.id.nav_gallery, 0);
        assertEquals(activity.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast());
        nav.getMenu().performIdentifierAction(R.id.nav_slideshow, 0);
        assertEquals(ReservationRecordActivity.class.getName(), next(activity));
        nav.getMenu().performIdentifierAction(R.id.nav_change, 0);
        assertEquals(ForgetPasswordActivity.class.getName(), next(activity));
        // Logout clears the stored user name, starts LoginActivity and finishes the main screen.
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertEquals(LoginActivity.class.getName(), next(activity));
        assertNull(UserManager.getUser(activity).getUserName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changePasswordBySmsCode() throws Exception {
        // ForgetPasswordActivity shows the stored user's phone, so a user has to be stored before
        // it is built.
        loginAs(DRIVER, "1", 0, 0);
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        assertEquals(DRIVER, ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        // Confirming with both fields empty is refused on the screen with a toast.
        click(activity, R.id.tv_confirm);
        assertEquals("请输入验证码和新密码", ShadowToast.getTextOfLatestToast());

        // Sending a code disables the button while its countdown runs. The code typed next is the
        // one the server issued for DRIVER.
        click(activity, R.id.tv_sendcode);
        settle();
        assertFalse(activity.findViewById(R.id.tv_sendcode).isEnabled()); // countdown running
        ((EditText) activity.findViewById(R.id.edt_code)).setText(server.smsCode(DRIVER));
        ((EditText) activity.findViewById(R.id.edt_password)).setText("654321");
        click(activity, R.id.tv_confirm);
        settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // On success the screen finishes, and from then on only the new password logs in.
        assertTrue(activity.isFinishing());

        // The old password is refused with the server's message (J1's wrong-password path).
        LoginActivity refused = login(DRIVER, "123456");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());
        // Logging in with 654321 reaches the main screen again.
        assertEquals(MainNewActivity.class.getName(), next(login(DRIVER, "654321")));
    }
}
