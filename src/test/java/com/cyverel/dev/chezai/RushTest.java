/*
 * Exercises the Rush tab's open orders: pull to refresh, giving up an order, bidding on one with
 * chosen buses and a price, and the map icon's navigation. rushTab, settled, list and row are
 * shared with OrderTest. list finds whichever of three list ids an activity holds, and row
 * searches only its visible child rows. Bus choice is a request for a result: chooseBus peeks at
 * the request and starts UIChoiceBus, and confirm consumes that request and delivers the result to
 * UIRush by hand. The two must therefore be called in that order. Navigation depends on the stub's
 * static isNaviInited flag, which is cleared after every test.
 */
package com.cyverel.dev.chezai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.cyverel.dev.chezai.ui.BNDemoGuideActivity;
import com.cyverel.dev.chezai.ui.order.UIChoiceBus;
import com.cyverel.dev.chezai.ui.order.UIMyOrder;
import com.cyverel.dev.chezai.ui.order.UIRush;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** Open orders in the Rush tab, bidding on one with buses, navigation. */
@Config(qualifiers = "h2000dp")
public class RushTest extends WithBackend {

    @After
    public void naviOff() {
        // The flag is static and survives between tests, so a test that sets it would otherwise
        // make navigation look initialised in later tests.
        BaiduNaviManager.setNaviInitedForTest(false);
    }

    /** The open orders, pull to refresh, 放弃 → dialog: cancel keeps, sure drops; none → lin_no. */
    @Test
    public void openOrdersAndGiveUp() {
        Activity main = rushTab("2");
        List<String> first = App.texts(row(main, "上海-杭州"));
        // The row must show the bus, count, seats, both places, both times, the number 176 and the
        // estimated travel time.
        assertTrue(first.toString(), first.containsAll(List.of("宇通", "1辆", "45座", "上海火车站", "杭州西湖", "08:00",
                "18:00", "176", "(大约需要2小时30分钟车程)")));
        assertTrue(App.texts(row(main, "上海-昆山")).contains("(大约需要45分钟车程)"));

        PtrFrameLayout ptr = main.findViewById(R.id.ptr_rush);
        ptr.autoRefresh();
        // Waiting first for the refresh to start keeps settled from passing on the state before
        // the pull.
        App.pumpUntil("pulled", ptr::isRefreshing);
        settled(main);
        // After the refresh, all three open orders are laid out again.
        assertEquals(3, list(main).getChildCount());

        giveUp(main, "上海-杭州", DialogInterface.BUTTON_NEGATIVE);
        // Gives a wrongly triggered reload time to remove the row before its presence is checked.
        App.pump(300);
        assertNotNull(row(main, "上海-杭州"));
        for (String line : new String[]{"上海-杭州", "上海-昆山", "上海-南京"}) {
            giveUp(main, line, DialogInterface.BUTTON_POSITIVE);
            // Each confirmed give-up must remove that row and toast 放弃成功.
            App.pumpUntil("list without " + line, () -> row(main, line) == null);
            assertEquals("放弃成功", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_no).getVisibility());
        // Once the last order is dropped, the list is hidden, which also makes row return null for
        // it.
        assertEquals(View.GONE, list(main).getVisibility());
    }

    /** 抢单 → UIRush → buses ticked in UIChoiceBus → price → 提交 → UIMyOrder; the open list drops it on resume. */
    @Test
    public void bidOnOrder() {
        Activity main = rushTab(DRIVER_ID);
        row(main, "上海-杭州").findViewById(R.id.txt_rush).performClick();
        // Pauses the main screen the way opening UIRush would on a device, so the later resume
        // runs the app's resume path.
        pause(main);
        UIRush rush = App.next(main);
        assertTrue(App.texts(rush).containsAll(List.of("上海-杭州", "宇通", "1辆", "(大约需要2小时30分钟车程)")));

        UIChoiceBus choice = chooseBus(rush);
        // Each bus row gives brand then plate, so the two buses read as four texts.
        assertEquals(List.of("宇通", "沪A10001", "宇通", "沪A10003"), App.texts(list(choice)));
        tick(choice, "沪A10003");
        tick(choice, "沪A10001");
        // Ticks toggle: 10003 on, 10001 on, 10003 off, so only 沪A10001 remains chosen.
        tick(choice, "沪A10003");
        confirm(rush, choice);
        assertEquals("沪A10001", ((TextView) rush.findViewById(R.id.txt_choice_bus)).getText().toString());

        choice = chooseBus(rush);
        // Reopening the chooser must show the earlier choice ticked.
        assertEquals(View.VISIBLE, row(choice, "沪A10001").findViewById(R.id.img_choose).getVisibility());
        assertEquals(View.GONE, row(choice, "沪A10003").findViewById(R.id.img_choose).getVisibility());
        confirm(rush, choice);

        ((EditText) rush.findViewById(R.id.edit_choice_money)).setText("1200");
        App.click(rush, "提交");
        // The success dialog comes only after the backend answers, hence the wait.
        App.pumpUntil("success dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ok = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您已成功接单", shadowOf(ok).getTitle().toString());
        ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.pump(50);
        // Accepting the dialog finishes UIRush and opens UIMyOrder, where the order appears with
        // the bid price and awaits the passenger.
        assertTrue(rush.isFinishing());
        UIMyOrder mine = App.next(rush);
        App.pumpUntil("my order", () -> row(mine, "上海-杭州") != null);
        assertTrue(App.texts(row(mine, "上海-杭州")).containsAll(List.of("￥1200", "等待乘客选择")));

        resume(main);
        App.pumpUntil("open list without it", () -> row(main, "上海-杭州") == null);
        // Resuming reloads the open list, which loses the order just bid on: three rows become
        // two.
        assertEquals(2, list(main).getAdapter().getCount());
    }

    /** Buses chosen before stay chosen when 选择车辆 opens again, also those first shown after scrolling back and on. */
    @Test
    public void chosenBusesOutOfSightStayChosen() throws IOException {
        for (int n = 1; n <= 12; n++) {
            // Twelve added buses plus the two already offered make the 14 rows counted below.
            BusListTest.addBus(1, n, 1);
        }
        Activity main = rushTab(DRIVER_ID);
        row(main, "上海-杭州").findViewById(R.id.txt_rush).performClick();
        UIRush rush = App.next(main);
        UIChoiceBus choice = chooseBus(rush);
        List<String> plates = new ArrayList<>();
        for (int i = 0; i < list(choice).getChildCount(); i++) {
            plates.add(App.texts(list(choice).getChildAt(i)).get(1));
            // On the tall screen all 14 rows are children at once, so each can be ticked by a
            // click; text index 1 is the plate.
            list(choice).getChildAt(i).performClick();
        }
        assertEquals(14, plates.size());
        confirm(rush, choice);

        // A shorter screen makes the reopened list lay out fewer than 14 rows, so later rows are
        // recycled and bound only while scrolling.
        RuntimeEnvironment.setQualifiers("h400dp");
        choice = chooseBus(rush);
        ListView lv = list(choice);
        int row = lv.getChildAt(0).getHeight();
        assertTrue(lv.getChildCount() < 14);
        lv.scrollListBy(3 * row);
        lv.scrollListBy(-3 * row);
        for (int i = 0; i < 14; i++) {
            // Scrolling down 3 rows and back, and then 14 rows down, binds rows first shown after
            // scrolling, and ends with the last bus in view.
            lv.scrollListBy(row);
        }
        App.pump(50);
        View last = row(choice, plates.get(13));
        assertEquals(View.VISIBLE, last.findViewById(R.id.img_choose).getVisibility());
        // Unticks the last bus, leaving the first 13.
        last.performClick();
        confirm(rush, choice);
        String chosen = ((TextView) rush.findViewById(R.id.txt_choice_bus)).getText().toString();
        // The chosen text joins plates with ", " in no order the test relies on, so both sides are
        // compared as sets.
        assertEquals(new HashSet<>(plates.subList(0, 13)), new HashSet<>(Arrays.asList(chosen.split(", "))));
    }

    /** Bidding's refusals: no bus, a bus count other than the order's, a price that is not a number. */
    @Test
    public void bidRefusesBadInput() {
        Activity main = rushTab(DRIVER_ID);
        row(main, "上海-南京").findViewById(R.id.txt_rush).performClick();
        UIRush rush = App.next(main);
        App.click(rush, "提交");
        assertEquals("请选择服务车辆", ShadowToast.getTextOfLatestToast());

        UIChoiceBus choice = chooseBus(rush);
        // One bus for this order gives the bus-count refusal once a price is set.
        tick(choice, "沪A10001");
        confirm(rush, choice);
        ((EditText) rush.findViewById(R.id.edit_choice_money)).setText("3000");
        App.click(rush, "提交");
        assertEquals("请选择正确的车辆", ShadowToast.getTextOfLatestToast());

        choice = chooseBus(rush);
        // 沪A10001 stays ticked from before, so this adds a second bus, and only the non-numeric
        // price is left to refuse.
        tick(choice, "沪A10003");
        confirm(rush, choice);
        ((EditText) rush.findViewById(R.id.edit_choice_money)).setText("3千");
        App.click(rush, "提交");
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        App.pump(300);
        // No dialog after all three refusals means no bid reached the point of a reply.
        assertNull("nothing sent", ShadowDialog.getLatestDialog());
    }

    /** UIChoiceBus asks with the order's seats, brand and dates; no bus free then → lin_no and no 确定. */
    @Test
    public void noFreeBus() {
        Activity main = rushTab(DRIVER_ID);
        row(main, "上海-昆山").findViewById(R.id.txt_rush).performClick();
        UIRush rush = App.next(main);
        rush.findViewById(R.id.rel_choice_bus).performClick();
        // chooseBus cannot be used here, because it waits for a row that never appears; the
        // chooser is started straight from the request.
        UIChoiceBus choice = App.start(shadowOf(rush).getNextStartedActivityForResult().intent);
        App.pumpUntil("no bus", () -> choice.findViewById(R.id.lin_no).getVisibility() == View.VISIBLE);
        assertTrue(App.texts(choice).contains("选择汽车"));
        assertFalse(App.texts(choice).contains("确定"));
    }

    /** The map icon of a Rush row and of UIRush opens the guide with the start node, only once the SDK is initialised. */
    @Test
    public void navigation() {
        Activity main = rushTab(DRIVER_ID);
        View map = row(main, "上海-昆山").findViewById(R.id.img_mapview);
        map.performClick();
        App.pump(50);
        // Before the SDK flag is set, the stub's launchNavigator returns without calling its
        // listener, so nothing starts.
        assertNull(shadowOf(main).getNextStartedActivity());

        BaiduNaviManager.setNaviInitedForTest(true);
        map.performClick();
        App.pump(50);
        BNDemoGuideActivity guide = App.next(main);
        // The start node text gives name, longitude and latitude.
        assertTrue(App.texts(guide).toString(), App.texts(guide).contains("起点：百度大厦\n经度：121.336319\n纬度：31.197875"));

        row(main, "上海-南京").findViewById(R.id.txt_rush).performClick();
        UIRush rush = App.next(main);
        rush.findViewById(R.id.img_mapview).performClick();
        App.pump(50);
        guide = App.next(rush);
        // The coordinates differ from those of 上海-昆山, so the node shown depends on the order
        // opened.
        assertTrue(App.texts(guide).contains("起点：百度大厦\n经度：121.429462\n纬度：31.154479"));
    }

    static Activity rushTab(String user) {
        Activity main = mainAs(user);
        main.findViewById(R.id.rb_rush).performClick();
        // The 400 ms pump lets the tab switch start loading before settled checks the pull header.
        App.pump(400);
        settled(main);
        return main;
    }

    /** Waits for the list's load and its pull header's way back (an idle looper spins while it moves). */
    private static void settled(Activity main) {
        PtrFrameLayout ptr = main.findViewById(R.id.ptr_rush);
        // The list counts as settled when no refresh is running, the content sits back at the top,
        // and every adapter item has a child view.
        App.pumpUntil("open orders", () -> !ptr.isRefreshing() && ptr.getContentView().getTop() == 0
                && list(main).getChildCount() == list(main).getAdapter().getCount());
        App.pump(1100);
    }

    private static void giveUp(Activity main, String line, int button) {
        row(main, line).findViewById(R.id.txt_cancle).performClick();
        App.pump(50);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Every give-up must ask this exact question before either button acts.
        assertEquals("确认放弃此次抢单？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        App.pump(50);
    }

    /** 选择车辆 → the UIChoiceBus it asks for, with its bus list loaded. */
    private static UIChoiceBus chooseBus(UIRush rush) {
        rush.findViewById(R.id.rel_choice_bus).performClick();
        // Peeking leaves the request queued, so confirm can later take the same intent with
        // getNextStartedActivityForResult.
        UIChoiceBus choice = App.start(shadowOf(rush).peekNextStartedActivityForResult().intent);
        // Returns only after at least one bus row exists.
        App.pumpUntil("buses", () -> list(choice).getChildCount() > 0);
        return choice;
    }

    private static void tick(UIChoiceBus choice, String plate) {
        row(choice, plate).performClick();
        App.pump(50);
    }

    /** 确定 in UIChoiceBus, its result handed back to UIRush. */
    private static void confirm(UIRush rush, UIChoiceBus choice) {
        Intent asked = shadowOf(rush).getNextStartedActivityForResult().intent;
        App.click(choice, "确定");
        assertTrue(choice.isFinishing());
        // The result is handed back by hand, because Robolectric does not pass a result from one
        // started activity to another.
        shadowOf(rush).receiveResult(asked, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
    }

    static ListView list(Activity a) {
        View v = a.findViewById(R.id.lv_rush);
        if (v == null) v = a.findViewById(R.id.lv_seat);
        if (v == null) v = a.findViewById(R.id.lv_order);
        // The first id found wins; the result is null if the activity has none of the three ids.
        return (ListView) v;
    }

    /** The shown row of the activity's list that shows {@code text}, or null. */
    static View row(Activity a, String text) {
        ListView lv = list(a);
        // A missing or hidden list gives null, as does a row not laid out; the first matching row
        // wins.
        for (int i = 0; lv != null && lv.getVisibility() == View.VISIBLE && i < lv.getChildCount(); i++) {
            if (App.texts(lv.getChildAt(i)).contains(text)) return lv.getChildAt(i);
        }
        return null;
    }

    private static void pause(Activity a) {
        // Calls the framework's hidden lifecycle method by reflection.
        ReflectionHelpers.callInstanceMethod(a, "performPause");
    }

    private static void resume(Activity a) {
        // The parameter types given must match the framework method, or the reflective call fails.
        ReflectionHelpers.callInstanceMethod(a, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "test"));
    }
}
