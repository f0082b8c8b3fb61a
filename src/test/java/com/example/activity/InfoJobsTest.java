/*
 * Robolectric tests for a driver's information screens against the StubServer: announcements with
 * search and the article view, nickname change, roadside order durations and the hand-off to
 * payment, and reservation records. open builds an activity from an optional intent and settles,
 * so assertions run only after its requests are answered. The roadside test first creates orders
 * through RequestApi so that the list holds a running order and an order with equal start and end
 * times.
 */
package com.example.activity;

import static com.example.activity.PlateJobsTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.guankai.com.publiccloudsparking.R;

import com.example.AppTestBase;
import com.example.net.RequestApi;
import com.example.net.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J24-J27: announcements and article, nickname, roadside orders, parking records. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest extends AppTestBase {

    @Before
    public void driver() {
        // User id 1 with the driver's mobile and neither a park nor a shop binding; stored after
        // AppTestBase has reset the server.
        loginAs(DRIVER, "1", 0, 0);
    }

    private <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        T a = Robolectric.buildActivity(c, i).setup().get();
        settle();
        return a;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int count(Activity a) {
        // Counts adapter items rather than child views, so no layout pass is needed.
        return ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void announcementsSearchAndOpenArticle() throws Exception {
        AnnouncementActivity a = open(AnnouncementActivity.class, null);
        assertEquals(2, count(a));
        // Shows one row, then scrolls while the search's reply is still on its way.
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // OR-ing a size with EXACTLY builds the MeasureSpec by hand, the same as makeMeasureSpec
        // for these small sizes.
        rv.measure(1000 | View.MeasureSpec.EXACTLY, 100 | View.MeasureSpec.EXACTLY);
        rv.layout(0, 0, 1000, 100);
        ((EditText) a.findViewById(R.id.input_serch)).setText("五一");
        rv.scrollBy(0, 1000);
        settle();
        // Only the announcement matching the search text remains.
        assertEquals(1, count(a));
        row(a, 0).findViewById(R.id.root).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("2", detail.getStringExtra("id"));
        // The intent from the row click opens the article screen, and android.R.id.content limits
        // the lookups to the activity's own content.
        View d = open(ActicalDetailActivity.class, detail).findViewById(android.R.id.content);
        assertEquals("五一假期收费调整公告", text(d, R.id.tv_title));
        assertTrue(text(d, R.id.tv_content).startsWith("假期期间"));

        // An id the server does not know gives the not-found toast instead of an article.
        open(ActicalDetailActivity.class, new Intent().putExtra("id", "99"));
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nicknameSavedClosesScreen() throws Exception {
        ChangeNickNameActivity a = open(ChangeNickNameActivity.class, null);
        ((EditText) a.findViewById(R.id.edt_nickname)).setText("老张");
        a.findViewById(R.id.tv_commit).performClick();
        settle();
        assertTrue(a.isFinishing());
    }

    private void place(boolean reserve, String id) throws Exception {
        RequestBody b = RequestBody.create(MediaType.parse("application/json"), "{\"mobile\":\"" + DRIVER + "\",\"parkId\":\"1\",\"id\":\"" + id + "\"}");
        RequestApi api = RetrofitManager.getInstance().createReq(RequestApi.class);
        // Each call sends the driver's mobile, park 1 and an id, and fails the test unless the
        // body's code is 10000.
        assertEquals(10000, (reserve ? api.getAutoReservePlace(b) : api.getUseParkPlace(b)).execute().body().getCode());
    }

    @Test
    public void roadsideTimesAndPay() throws Exception {
        // use 3: reserved, started and ended within one second (equal times); use 4: in use now
        place(true, "");
        while (System.currentTimeMillis() % 1000 > 100) Thread.sleep(5);
        // The first call on use 3 starts it and the second ends it.
        place(false, "3");
        place(false, "3");
        place(true, "");
        place(false, "4");
        RoadsideOrderDetailActivity a = open(RoadsideOrderDetailActivity.class, null);
        assertEquals("使用中", text(row(a, 0), R.id.tv_status));
        // Use 4 started moments ago, so its elapsed time rounds down to zero minutes.
        assertEquals("0小时00分钟", text(row(a, 0), R.id.tv_hour));
        assertEquals("未支付", text(row(a, 1), R.id.tv_status));
        // The order with equal times shows an empty duration, not 0 hours.
        assertEquals("", text(row(a, 1), R.id.tv_hour));
        // 90 minutes is 5400000 ms, which GetStringFromLong turns into 1 hour and 30 minutes with
        // the minutes padded to two digits.
        assertEquals("1小时30分钟", text(row(a, 2), R.id.tv_hour));
        // One row at a time: the equal-times order comes back into a recycled row.
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // With no view cache, a row that scrolls out goes straight to recycling and must be bound
        // again for its next position.
        rv.setItemViewCacheSize(0);
        for (int p : new int[]{2, 0, 1}) {
            rv.scrollToPosition(p);
            // A 1-pixel-high layout shows a single row, so positions 2, 0 and 1 are bound in turn.
            // Position 1 reuses a view last bound to another order, and its status and empty
            // duration must not carry over.
            rv.measure(1000 | View.MeasureSpec.EXACTLY, 1 | View.MeasureSpec.EXACTLY);
            rv.layout(0, 0, 1000, 1);
        }
        assertEquals("未支付", text(rv.getChildAt(0), R.id.tv_status));
        assertEquals("", text(rv.getChildAt(0), R.id.tv_hour));
        row(a, 2).findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals("roadside", pay.getStringExtra("type"));
        // Pay hands on the order id and the amount still due, both as strings.
        assertEquals("R2", pay.getStringExtra("orderID"));
        assertEquals("12.0", pay.getStringExtra("stillNeedPayment"));
    }

    @Test
    public void reservationRecordsListed() throws Exception {
        ReservationRecordActivity a = open(ReservationRecordActivity.class, null);
        assertEquals(2, count(a));
        // The first record's address and status come from the seeded reservations.
        assertEquals("北京市东城区人民路12号", text(row(a, 0), R.id.tv_address));
        assertEquals("已完成", text(row(a, 0), R.id.tv_status));
    }
}
