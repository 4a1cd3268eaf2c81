/*
 * Opens the first and second of driver 1's seed buses from the list, checks the details screen and
 * the edit form it leads to, then edits and saves one. Editing is reached from the details' right
 * action, which finishes UIBusDetails. Saving finishes the form and starts a new details screen
 * for the same carId, so each step takes the newest activity from App.next.
 */
package com.cyverel.dev.chezai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.cyverel.dev.chezai.ui.my.UIAddBus;
import com.cyverel.dev.chezai.ui.my.UIBus;
import com.cyverel.dev.chezai.ui.my.UIBusDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A bus's details and its editing, on the seed's buses of driver 1. */
public class BusEditTest extends WithBackend {

    @Test
    public void detailsShowTheBusAndEditOpensFilledIn() {
        UIBusDetails details = details(0, "沪A10001");
        assertTrue(App.texts(details).containsAll(List.of("张师傅", "宇通", "53", "2018-05-20", "13800138000",
                "市内包车", "电视,饮水机,WIFI", "车况良好")));
        assertFalse("phone is read only", details.findViewById(R.id.edit_phone).isEnabled());
        // Seed photos are 64 px wide, unlike the 40 px files that BusAddTest uploads.
        App.pumpUntil("seven photos", () -> BusAddTest.photos(details, 64) == 7);

        details.findViewById(R.id.txt_action_right).performClick();
        assertTrue(details.isFinishing());
        UIAddBus edit = App.next(details);
        assertTrue(App.texts(edit).containsAll(List.of("编辑巴士", "张师傅", "沪A10001", "宇通", "53", "2018-05-20",
                "13800138000", "车况良好")));
        // rb_sn is the button for the 市内包车 type that the details showed.
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_sn)).isChecked());
        // Exactly nine boxes means the device rows were not added twice.
        assertEquals("one set of device boxes", 9, BusAddTest.boxes(edit).size());
        // Only the bus's three devices come up ticked, in the order of the boxes.
        assertEquals(List.of("电视", "饮水机", "WIFI"), BusAddTest.boxes(edit).stream()
                .filter(CheckBox::isChecked).map(b -> b.getText().toString()).toList());
        App.pumpUntil("seven photos", () -> BusAddTest.photos(edit, 64) == 7);
    }

    @Test
    public void savingAnEditUpdatesThatBusAndReopensItsDetails() {
        UIBusDetails details = details(1, "沪A10002");
        details.findViewById(R.id.txt_action_right).performClick();
        UIAddBus edit = App.next(details);
        ((EditText) edit.findViewById(R.id.edit_bz)).setText("已保养");
        // rb_shj selects 省际包车, which the reopened details must show.
        edit.findViewById(R.id.rb_shj).performClick();
        for (CheckBox box : BusAddTest.boxes(edit)) {
            // Both boxes are toggled; the result 卫生间,雨伞 means 话筒 went from ticked to unticked and
            // 雨伞 from unticked to ticked.
            if (box.getText().toString().matches("话筒|雨伞")) {
                box.performClick();
            }
        }
        edit.findViewById(R.id.btn_save).performClick();
        App.pumpUntil("saved", edit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Row 1 of the seed list is carId 2, and the saved form starts the details screen for it
        // again.
        Intent reopened = shadowOf(edit).peekNextStartedActivity();
        assertEquals("2", reopened.getStringExtra("carId"));
        UIBusDetails again = App.next(edit);
        App.pumpUntil("details", () -> App.texts(again).contains("已保养"));
        assertTrue(App.texts(again).containsAll(List.of("沪A10002", "苏州金龙", "45", "省际包车", "卫生间,雨伞")));
        // No photo was touched, so the seven 64 px seed photos remain.
        App.pumpUntil("photos kept", () -> BusAddTest.photos(again, 64) == 7);
    }

    /** Opens UIBusDetails from row {@code row} of my buses. */
    private static UIBusDetails details(int row, String plate) {
        UIBus bus = BusListTest.myBuses(DRIVER_ID);
        ListView lv = bus.findViewById(R.id.lv_bus);
        // The row index serves as both position and id.
        lv.performItemClick(lv.getChildAt(row), row, row);
        UIBusDetails details = App.next(bus);
        App.pumpUntil("details", () -> App.texts(details).contains(plate));
        return details;
    }
}
