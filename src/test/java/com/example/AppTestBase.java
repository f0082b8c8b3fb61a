package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.Bean.UserInfo;
import com.example.net.RetrofitManager;
import com.example.utils.UserManager;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import retrofit2.Retrofit;
import stubserver.StubServer;

/**
 * Starts the backend stand-in once, gives each test its seed state and a logged-in user, and
 * runs the main looper until the app's requests have been answered.
 */
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected static final String DRIVER = "13800000000";
    protected static final String PARK_ADMIN = "13900000000";
    protected static final String SHOP_ADMIN = "13700000000";

    static {
        // As on a device, Retrofit then hands its callbacks to the main looper.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(8090);
        server.reset();
        // ButterKnife takes clicks again only after a main-looper task, which a test that ends
        // right after a click leaves unrun.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Stores the user as LoginActivity does after a login. */
    protected void loginAs(String mobile, String userId, int bindingPark, int bindingShop) {
        UserInfo user = new UserInfo();
        user.setUserName(mobile);
        user.setUserId(userId);
        user.setBindingPark(bindingPark);
        user.setBindingShop(bindingShop);
        UserManager.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    /** Runs the main looper until no request of the app is in flight (5 s at most). */
    protected void settle() throws Exception {
        Field field = RetrofitManager.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) ((Retrofit) field.get(RetrofitManager.getInstance())).callFactory();
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                if (client.dispatcher().runningCallsCount() == 0) {
                    return;
                }
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
