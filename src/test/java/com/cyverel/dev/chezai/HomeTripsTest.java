/*
 * Checks the home screen's trip list from getLine: driver 1's two trips, ticking and unticking a
 * row, which sets UserUtil's job id, and a pull-down that reloads the rows unticked. User 2 has no
 * trips, which must show the empty view and grey out the 检票 button. loaded and pull wait for the
 * refresh header to finish, since only then does the list sit at top 0.
 */
package com.cyverel.dev.chezai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cyverel.dev.chezai.util.prefrence.UserUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Today's trips of getLine, ticking one, pull to refresh, and the empty state. */
@Config(qualifiers = "h900dp")
public class HomeTripsTest extends WithBackend {

    @Test
    public void todaysTripsTickUntickAndRefresh() {
        Activity main = mainAs(DRIVER_ID);
        ListView lv = loaded(main);
        assertEquals(List.of("火车站", "至", "机场", "08:30", "3位乘客", "人民广场", "至", "大学城", "14:00", "2位乘客"),
                App.texts(lv));
        // Row 1 is the second trip, whose job id is 2.
        tap(lv, 1);
        assertTrue(ticked(lv, 1));
        assertEquals(2, UserUtil.getJobId());
        tap(lv, 1);
        assertFalse(ticked(lv, 1));
        // Unticking resets the job id to -1, the value that means no trip.
        assertEquals(-1, UserUtil.getJobId());
        tap(lv, 0);
        // Row 0 is ticked and then reloaded; both the reloaded row and the job id must come back
        // cleared.
        pull(main);
        assertFalse(ticked(lv, 0)); // 重新加载的行未选中
        assertEquals(-1, UserUtil.getJobId());
        // With the tick gone, the ticket button refuses again with its toast and opens nothing.
        main.findViewById(R.id.btn_jp).performClick();
        assertEquals("请选择需要检票的车次", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void noTripsShowEmptyAndGreyTheTicketButton() {
        Activity main = mainAs("2");
        View none = main.findViewById(R.id.lin_no);
        App.pumpUntil("empty state", () -> none.getVisibility() == View.VISIBLE);
        assertTrue(App.texts(main).contains("暂无数据"));
        View jp = main.findViewById(R.id.btn_jp);
        // Greyed out means both not clickable and the grey colour on its GradientDrawable
        // background.
        assertFalse(jp.isClickable());
        assertEquals(main.getColor(R.color.grey), ((GradientDrawable) jp.getBackground()).getColor().getDefaultColor());
    }

    /** Waits out the start's own auto refresh and returns the filled list. */
    private static ListView loaded(Activity main) {
        PtrFrameLayout ptr = main.findViewById(R.id.ptr_lx);
        ListView lv = main.findViewById(R.id.lv_lx);
        App.pump(400);
        // Two children with the list at top 0 and the header idle is the loaded state.
        App.pumpUntil("trips", () -> !ptr.isRefreshing() && lv.getTop() == 0 && lv.getChildCount() == 2);
        App.pump(500); // 头部收回的动画走完
        return lv;
    }

    private static void tap(ListView lv, int row) {
        lv.performItemClick(lv.getChildAt(row), row, row);
        App.pump(50);
    }

    private static boolean ticked(ListView lv, int row) {
        // A ticked row shows its img_select mark.
        return lv.getChildAt(row).findViewById(R.id.img_select).getVisibility() == View.VISIBLE;
    }

    /** Drags the list down past the header and lets go, then waits for the reload. */
    private static void pull(Activity main) {
        PtrFrameLayout ptr = main.findViewById(R.id.ptr_lx);
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp t. The drag moves from y 10 to 410 in 20-px steps (30,
        // 50, … 410), and the release must start a refresh.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 410, 0));
        // The header's refreshing text must show right after the release.
        assertTrue(App.texts(main).contains("正在刷新..."));
        App.pumpUntil("reload", () -> !ptr.isRefreshing());
        App.pump(50);
    }
}
