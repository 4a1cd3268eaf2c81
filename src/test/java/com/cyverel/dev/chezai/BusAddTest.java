/*
 * Drives UIAddBus from the my-buses list against the backend that WithBackend sets up. Text fields
 * are typed, brand and seat are picked in a chooser screen whose result is fed back, the date
 * comes from a DatePickerDialog, and each of the seven photo slots is answered as a camera shot or
 * a gallery pick. The first test saves a full bus for user 2, who starts with none, then refreshes
 * the list and opens the new bus's details. The second presses save after each field in turn and
 * checks the order of the refusal toasts. BusEditTest reuses the boxes and photos helpers.
 */
package com.cyverel.dev.chezai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.cyverel.dev.chezai.App.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyverel.dev.chezai.ui.my.UIAddBus;
import com.cyverel.dev.chezai.ui.my.UIBus;
import com.cyverel.dev.chezai.ui.my.UIBusDetails;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Adding a bus, also the first one from the empty list: UIAddBus with its pickers, photos and checks. */
public class BusAddTest extends WithBackend {

    /**
     * Tap targets of the seven photo slots, in the order the save check asks for them (see the
     * missing array below); PHOTOS lists the seven ImageViews that photos() counts.
     */
    static final int[] SLOTS = {R.id.fra_xsz, R.id.fra_yyz, R.id.fra_cyzgz, R.id.fra_jsz, R.id.fra_cmzp, R.id.fra_cmcp, R.id.fra_clnb};
    static final int[] PHOTOS = {R.id.img_xsz, R.id.img_yyz, R.id.img_cyzgz, R.id.img_jsz, R.id.img_cmzp, R.id.img_cmcp, R.id.img_cmnb};

    @Before
    public void mediaScanner() {
        App.mediaScanner();
    }

    @Test
    public void firstBusAddedFromTheEmptyViewShowsInTheListAndItsDetails() throws IOException {
        // User 2 has no buses yet, so the list is GONE and the empty view's rel_add is the way
        // into the form.
        UIBus bus = BusListTest.myBuses("2");
        ListView lv = bus.findViewById(R.id.lv_bus);
        assertEquals(View.GONE, lv.getVisibility());
        bus.findViewById(R.id.rel_add).performClick();
        UIAddBus add = App.next(bus);
        type(add, R.id.edit_sjmc, "李师傅");
        type(add, R.id.edit_cphm, "沪C20001");
        type(add, R.id.edit_phone, "13911112222");
        type(add, R.id.edit_bz, "新车");
        // Both choosers are answered through choose(), which feeds the picked row back as the
        // activity result.
        choose(add, R.id.txt_mode, "安凯");
        choose(add, R.id.txt_seat, "35");
        add.findViewById(R.id.txt_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 6 here is July and the details later show
        // 2019-07-08.
        date.updateDate(2019, 6, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.pump(50);
        add.findViewById(R.id.rb_sj).performClick();
        tick(add, "电视");
        tick(add, "WIFI");
        // Slot 3 (fra_jsz) is answered as a gallery pick and the other six as camera shots, so
        // both result paths end up in the saved bus.
        for (int i = 0; i < SLOTS.length; i++) {
            photo(add, SLOTS[i], i == 3);
        }
        // Each picked file is a 40 px wide PNG, so seven 40 px bitmaps means every preview
        // replaced its placeholder.
        App.pumpUntil("previews", () -> photos(add, 40) == 7);
        add.findViewById(R.id.btn_save).performClick();
        // The form finishing is the sign that the save went through; the toast is checked only
        // after that.
        App.pumpUntil("saved", add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        ((PtrFrameLayout) bus.findViewById(R.id.ptr_main)).autoRefresh();
        // The list screen is still the earlier activity, so it is refreshed by hand before the new
        // bus appears as its only row.
        App.pumpUntil("list", () -> lv.getVisibility() == View.VISIBLE && lv.getChildCount() == 1);
        // A new bus shows 未审核, where the seed buses in BusListTest show 正常.
        assertTrue(App.texts(lv).containsAll(List.of("安凯", "沪C20001", "35", "未审核")));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        UIBusDetails details = App.next(bus);
        App.pumpUntil("details", () -> App.texts(details).contains("李师傅"));
        assertTrue(App.texts(details).containsAll(List.of("沪C20001", "安凯", "35", "2019-07-08", "13911112222",
                "市际包车", "电视,WIFI", "新车")));
        // The details screen loads the seven uploaded photos back from the server, again 40 px
        // wide.
        App.pumpUntil("photos served back", () -> photos(details, 40) == 7);
    }

    @Test
    public void eachMissingFieldShowsItsToastAndNothingIsSent() throws IOException {
        // Here the form is opened from the title bar's right action, as driver 1, who already has
        // buses.
        UIBus bus = BusListTest.myBuses(DRIVER_ID);
        bus.findViewById(R.id.txt_action_right).performClick();
        UIAddBus add = App.next(bus);
        // Each save stops at the first empty field, so fields are filled one at a time in the
        // order the checks run: driver name, brand, seats, date, phone, operation type, then the
        // photos.
        save(add, "请输入司机名称");
        type(add, R.id.edit_sjmc, "李师傅");
        save(add, "请选择品牌");
        choose(add, R.id.txt_mode, "宇通");
        save(add, "请选择座位数");
        choose(add, R.id.txt_seat, "53");
        save(add, "请选择购买日期");
        add.findViewById(R.id.txt_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.pump(50);
        // A ten-digit number gets the phone toast; the eleven-digit one typed next passes.
        type(add, R.id.edit_phone, "1391111222");
        save(add, "请输入正确的手机号");
        type(add, R.id.edit_phone, "13911112222");
        save(add, "请选择运营性质");
        add.findViewById(R.id.rb_sn).performClick();
        String[] missing = {"行驶证", "运营证", "从业资格证", "驾驶证", "车面正牌照", "车辆侧面照", "车辆内部照"};
        // On round i the toast names photo i, and then that slot is filled; on the last round the
        // seventh photo is still missing, so the form never finishes.
        for (int i = 0; i < 7; i++) {
            save(add, "请上传" + missing[i]);
            if (i < 6) {
                photo(add, SLOTS[i], false);
            }
        }
    }

    /**
     * Presses save and requires the latest toast to be the given message while the form stays
     * open, meaning validation stopped it.
     */
    private static void save(Activity add, String toast) {
        add.findViewById(R.id.btn_save).performClick();
        App.pump(200);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    /**
     * Clicks every box whose label matches, which toggles it, so a box that was already ticked
     * ends up unticked.
     */
    private static void tick(Activity a, String device) {
        for (CheckBox box : boxes(a)) {
            if (device.contentEquals(box.getText())) {
                box.performClick();
            }
        }
    }

    /** The device boxes shown, of every flow layout in flow_bus. */
    static List<CheckBox> boxes(Activity a) {
        // flow_bus holds rows (ViewGroups) of CheckBoxes; both levels are walked and each child is
        // cast, so any other kind of view there would throw ClassCastException.
        List<CheckBox> out = new ArrayList<>();
        ViewGroup flow = a.findViewById(R.id.flow_bus);
        for (int i = 0; i < flow.getChildCount(); i++) {
            for (int j = 0; j < ((ViewGroup) flow.getChildAt(i)).getChildCount(); j++) {
                out.add((CheckBox) ((ViewGroup) flow.getChildAt(i)).getChildAt(j));
            }
        }
        return out;
    }

    /** Opens the field's chooser, taps its row and hands the chooser's result back. */
    private static void choose(Activity add, int field, String row) {
        // The field starts the chooser for a result; the started intent is taken from the shadow
        // and launched by hand.
        add.findViewById(field).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        Activity chooser = App.start(asked.intent);
        // Brand and seat choosers both list their rows in lv_seat.
        ListView lv = chooser.findViewById(R.id.lv_seat);
        for (int i = 0; i < lv.getCount(); i++) {
            if (row.equals(lv.getItemAtPosition(i))) {
                // The click is made with a null view; the chooser is expected to set its result
                // and finish on it.
                lv.performItemClick(null, i, i);
            }
        }
        assertTrue(chooser.isFinishing());
        // Delivers the chooser's result code and intent to UIAddBus as onActivityResult would.
        shadowOf(add).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** Taps a photo slot; answers as the camera (file at EXTRA_OUTPUT) or the gallery (its Uri) would. */
    private static void photo(Activity add, int slot, boolean gallery) throws IOException {
        add.findViewById(slot).performClick();
        // The slot's dialog lists the camera first and the gallery second.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(gallery ? 1 : 0);
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        // A camera result carries no data, so the image must be written to the file the form named
        // in EXTRA_OUTPUT; a gallery result instead points at a new temp file.
        File f = gallery ? File.createTempFile("gallery", ".png")
                : new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A 40x30 blank image; its width is what photos() looks for later.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        shadowOf(add).receiveResult(asked.intent, Activity.RESULT_OK, gallery ? new Intent().setData(Uri.fromFile(f)) : null);
        App.pump(50);
    }

    /** How many of the seven photos show a picture {@code width} px wide (not the placeholder). */
    static int photos(Activity a, int width) {
        // Only BitmapDrawables of the exact width count, so a placeholder scores 0; the uploads
        // here are 40 px wide and the seed photos in BusEditTest are 64 px.
        int n = 0;
        for (int id : PHOTOS) {
            Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
            n += d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width ? 1 : 0;
        }
        return n;
    }
}
