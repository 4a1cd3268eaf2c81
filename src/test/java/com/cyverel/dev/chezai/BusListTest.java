/*
 * Drives UIBus, the list of a driver's buses, against the backend: rows, tap to open, long press
 * to delete, and paging in pages of twenty with pull-down refresh. myBuses is the shared way into
 * the list for the bus tests; it returns once the first page or the empty view is in. addBus posts
 * a bus straight to the addBus endpoint, so a driver can have more buses than the seed gives.
 */
package com.cyverel.dev.chezai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyverel.dev.chezai.ui.my.UIBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static java.nio.charset.StandardCharsets.UTF_8;

/** My buses, paged, opened and deleted from the list. */
public class BusListTest extends WithBackend {

    @Test
    public void rowsShowTheBusesTapOpensDetailsLongPressDeletes() {
        UIBus bus = myBuses(DRIVER_ID);
        ListView lv = bus.findViewById(R.id.lv_bus);
        // Driver 1 starts with three seed buses; row 1 is 沪A10002, carId 2.
        assertEquals(3, lv.getCount());
        assertTrue(App.texts(lv.getChildAt(1)).containsAll(java.util.List.of("苏州金龙", "沪A10002", "45", "正常", "免费巴士")));
        ImageView icon = lv.getChildAt(1).findViewById(R.id.img_icon);
        // The row icon arrives later; a 64 px bitmap is the seed's front photo.
        App.pumpUntil("front photo", () -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 64);

        // Held long enough to count as a long press, it must open the confirm dialog and not the
        // details screen.
        longPress(bus, lv.getChildAt(1));
        assertNull("a long press opens nothing", shadowOf(bus).peekNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.pumpUntil("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        App.pump(50);
        assertEquals(2, lv.getChildCount());
        assertFalse(App.texts(bus).contains("沪A10002"));

        // After the deletion the former third bus sits at position 1, so its carId is 3.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertEquals("3", shadowOf(bus).getNextStartedActivity().getStringExtra("carId"));
    }

    @Test
    public void pagesOfTwentyLoadMoreStopOnAShortPageAndRefreshFromPageOne() throws IOException {
        // 21 buses for user 2 make one full page of 20 plus a page of one; addBus(2, i, 0) gives
        // plates 沪B10001 to 沪B10021.
        for (int i = 1; i <= 21; i++) {
            addBus(2, i, 0);
        }
        UIBus bus = myBuses("2");
        ListView lv = bus.findViewById(R.id.lv_bus);
        assertEquals(20, lv.getCount());
        // Selecting the last row of page one makes the list load page two, which brings the count
        // to 21.
        lv.setSelection(19);
        App.pumpUntil("page 2", () -> lv.getCount() == 21);
        // Page two had one row, fewer than 20, so reaching its end must not request a third page;
        // the check is that no such log line appears under the chezai tag.
        lv.setSelection(20);
        App.pump(300);
        assertFalse("no page after a short one", ShadowLog.getLogsForTag("chezai").stream()
                .anyMatch(l -> l.msg.equals("执行loadConsult3")));

        // With 22 buses, the refresh must restart at page one (20 rows) and paging on must give
        // 22, not 42, so the old pages were dropped.
        addBus(2, 22, 0);
        ((PtrFrameLayout) bus.findViewById(R.id.ptr_main)).autoRefresh();
        App.pumpUntil("page 1 again", () -> lv.getCount() == 20);
        lv.setSelection(19);
        App.pumpUntil("page 2 again", () -> lv.getCount() == 22);
    }

    /** From the main screen's 我的 tab, the 我的巴士 row, once its first page is in. */
    static UIBus myBuses(String userId) {
        Activity main = mainAs(userId);
        main.findViewById(R.id.rb_my).performClick();
        App.pump(50);
        main.findViewById(R.id.rel_my_bus).performClick();
        UIBus bus = App.next(main);
        // Either an adapter (there are buses) or a visible lin_add (there are none) means the
        // first page has been handled.
        App.pumpUntil("first page", () -> ((ListView) bus.findViewById(R.id.lv_bus)).getAdapter() != null
                || bus.findViewById(R.id.lin_add).getVisibility() == View.VISIBLE);
        App.settle(bus);
        return bus;
    }

    /** A finger held on the row past the long-press time, then lifted. */
    private static void longPress(Activity a, View row) {
        // Touches go to the decor view at the row's centre in window coordinates, so they reach
        // the row through normal dispatch.
        int[] xy = new int[2];
        row.getLocationInWindow(xy);
        float x = xy[0] + row.getWidth() / 2f, y = xy[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // 800 ms between down and up, longer than the platform's long-press timeout.
        App.pump(800);
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        App.pump(50);
    }

    /** Another party (the same driver elsewhere) adds a 45-seat bus 沪B1000n in that state (1: 正常). */
    static void addBus(int userId, int n, int carStatus) throws IOException {
        // The JSON is built by concatenation; the plate number is 10000+n, so n=22 gives 沪B10022.
        String json = "{\"carId\":0,\"userId\":" + userId + ",\"plateNumber\":\"沪B" + (10000 + n)
                + "\",\"carBrand\":\"宇通\",\"seatNumber\":45,\"carStatus\":" + carStatus + "}";
        HttpURLConnection c = (HttpURLConnection) new URL("https://test.example/api/app/driver/my/addBus.ashx").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Sent as a form body: one field, data, holding the URL-encoded JSON in UTF-8.
            out.write(("data=" + URLEncoder.encode(json, UTF_8)).getBytes(UTF_8));
        }
        // Reading the response code completes the request; anything but 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }
}
