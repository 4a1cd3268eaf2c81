/*
 * Drives the driver's order list, UIMyOrder, under Robolectric against the per-test backend. It
 * reaches that list through the Rush tab and identifies each row by its first text line. myOrders
 * opens the screen and waits until shown returns anything. expect polls shown until it equals the
 * wanted lines. shown reads either the reminder panel or the first text of every child row of the
 * list. Only rows laid out as ListView children are read, so the tall h2000dp qualifier is what
 * lets these short lists appear in full.
 */
package com.cyverel.dev.chezai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.cyverel.dev.chezai.ui.order.UIEvaluate;
import com.cyverel.dev.chezai.ui.order.UIMyOrder;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My orders with their tabs and filters, starting service, viewing an evaluation. */
@Config(qualifiers = "h2000dp")
public class OrderTest extends WithBackend {

    /** 未完成 first; the filter row, labelled for the tab, sends 10–13 / 20–23; empty → reminder. */
    @Test
    public void tabsAndFilters() {
        // The default tab must hold 上海-苏州 before any filter is touched.
        UIMyOrder mine = myOrders(DRIVER_ID);
        assertNotNull(RushTest.row(mine, "上海-苏州"));
        showFilters(mine);
        assertTrue(App.texts(mine).containsAll(List.of("全部", "等待乘客选择", "等待乘客支付", "乘客已付款")));
        // This filter matches none of the driver's orders, so the list gives way to the reminder
        // panel and shown returns the reminder's text instead of rows.
        App.click(mine, "等待乘客选择");
        expect(mine, "暂时没有未完成订单");
        App.click(mine, "等待乘客支付");
        expect(mine, "上海-苏州");

        // Switching to the finished tab relabels the filter row, so the filters are opened again
        // before their labels are checked.
        App.click(mine, "已完成");
        expect(mine, "上海-无锡", "上海-宁波", "上海-朱家角");
        showFilters(mine);
        assertTrue(App.texts(mine).containsAll(List.of("全部", "已完成", "订单失效", "乘客没有选择")));
        App.click(mine, "订单失效");
        expect(mine, "上海-宁波");
        // 全部 must bring back exactly the three rows the tab showed before 订单失效 narrowed them.
        App.click(mine, "全部");
        expect(mine, "上海-无锡", "上海-宁波", "上海-朱家角");
    }

    /** A driver with no orders sees each tab's reminder. */
    @Test
    public void emptyReminders() {
        // myOrders waits only until shown is non-empty, and the reminder's text meets that, so an
        // account with no orders still gets past the wait.
        UIMyOrder mine = myOrders("2");
        expect(mine, "暂时没有未完成订单");
        App.click(mine, "已完成");
        expect(mine, "没有已完成订单");
    }

    /** A status 13 row shows 开始服务 at step 3, ignores touches; tapping it starts service and reloads. */
    @Test
    public void startService() {
        UIMyOrder mine = myOrders(DRIVER_ID);
        View row = RushTest.row(mine, "上海-嘉兴");
        SeekBar seek = row.findViewById(R.id.seek);
        assertEquals(3, seek.getProgress());
        long t = SystemClock.uptimeMillis();
        // A DOWN and then an UP at x=1, y=10 would drag a normal SeekBar toward its start, so the
        // unchanged progress of 3 shows the bar ignores touches.
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 10, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 10, 0));
        assertEquals(3, seek.getProgress());
        // The other open row must hide its start button and sit one step lower, at 2.
        assertEquals(View.GONE, RushTest.row(mine, "上海-苏州").findViewById(R.id.btn_start_server).getVisibility());
        assertEquals(2, ((SeekBar) RushTest.row(mine, "上海-苏州").findViewById(R.id.seek)).getProgress());

        App.click(mine, "开始服务");
        // Tapping the button starts no activity here; the list reloads until the started order has
        // left it and 上海-苏州 is still there.
        App.pumpUntil("reload", () -> RushTest.row(mine, "上海-嘉兴") == null && RushTest.row(mine, "上海-苏州") != null);
        assertEquals("开始服务成功", ShadowToast.getTextOfLatestToast());
    }

    /** 查看评价 of a status 21 row opens UIEvaluate; other finished rows open nothing. */
    @Test
    public void evaluation() {
        UIMyOrder mine = myOrders(DRIVER_ID);
        App.click(mine, "已完成");
        expect(mine, "上海-无锡", "上海-宁波", "上海-朱家角");
        App.click(mine, "订单失效");
        // getNextStartedActivity pops the queue, so null proves the 订单失效 click started nothing,
        // and the next App.next sees only what 查看评价 opens.
        assertNull(shadowOf(mine).getNextStartedActivity());
        App.click(mine, "查看评价");
        UIEvaluate evaluate = App.next(mine);
        assertTrue(App.texts(evaluate).containsAll(List.of("上海-无锡", "13700137000", "1800", "司机准时，车内干净。")));
        // A delta of 0 makes each of the three float ratings match the given whole number exactly.
        assertEquals(5, ((RatingBar) evaluate.findViewById(R.id.rb_fwpf)).getRating(), 0);
        assertEquals(4, ((RatingBar) evaluate.findViewById(R.id.rb_cnhj)).getRating(), 0);
        assertEquals(3, ((RatingBar) evaluate.findViewById(R.id.rb_ckpf)).getRating(), 0);
    }

    /** UIMain → 抢单 tab → 我的抢单, its first list loaded. */
    private static UIMyOrder myOrders(String user) {
        Activity main = RushTest.rushTab(user);
        App.click(main, "我的抢单");
        UIMyOrder mine = App.next(main);
        // The wait ends as soon as shown returns rows or reminder text.
        App.pumpUntil("my orders", () -> !shown(mine).isEmpty());
        return mine;
    }

    private static void showFilters(Activity mine) {
        // Reveals the filter row; the 50 ms pump lets it lay out before its labels are read.
        mine.findViewById(R.id.rel_show_all).performClick();
        App.pump(50);
    }

    /** Waits for the list to show these lines (or this reminder). */
    private static void expect(Activity mine, String... lines) {
        try {
            // The comparison uses list equality, so order counts: the rows must appear in exactly
            // this sequence.
            App.pumpUntil("", () -> shown(mine).equals(List.of(lines)));
        } catch (AssertionError e) {
            // If the wait fails with an AssertionError, this repeats the check so the failure
            // reports the expected and the actual lines.
            assertEquals(List.of(lines), shown(mine));
        }
    }

    /** The lines of the shown rows, or the reminder. */
    private static List<String> shown(Activity mine) {
        View remind = mine.findViewById(R.id.rel_remind);
        // While the reminder is visible, its text stands in place of the rows.
        if (remind.getVisibility() == View.VISIBLE) return App.texts(remind);
        List<String> lines = new ArrayList<>();
        ListView lv = RushTest.list(mine);
        // Index 0 is taken as each row's title, so a row layout whose first text is not the route
        // breaks every expect.
        for (int i = 0; i < lv.getChildCount(); i++) lines.add(App.texts(lv.getChildAt(i)).get(0));
        return lines;
    }
}
