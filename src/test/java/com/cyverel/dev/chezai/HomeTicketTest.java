/*
 * Checks 检票 on the home screen. A trip row must be ticked first; the button then starts a capture
 * screen for a result. scan drives that screen through the shadow camera's preview callback with
 * NV21 frames built by frame, hands its result back to the main screen and returns the toast
 * shown, so each case is read as one toast text.
 */
package com.cyverel.dev.chezai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** 检票 opens the scanner, a QR code in a camera frame goes to validTicket for the ticked trip. */
public class HomeTicketTest extends WithBackend {

    @Test
    public void scannedTicketIsChecked() throws WriterException {
        Activity main = mainAs(DRIVER_ID);
        tickFirstTrip(main);
        assertEquals("检票成功", scan(main, "1,1,T1001"));
    }

    @Test
    public void usedOtherTripShortTextAndNoTrip() throws WriterException {
        Activity main = mainAs(DRIVER_ID);
        main.findViewById(R.id.btn_jp).performClick();
        // Without a ticked trip the button only toasts and starts no scanner.
        assertEquals("请选择需要检票的车次", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        tickFirstTrip(main);
        assertEquals("检票成功", scan(main, "1,1,T1002"));
        // The same code a second time gets the already-checked toast, a code starting with 2 is
        // refused, and text without the comma form comes back unchanged as the toast.
        assertEquals("该票已检", scan(main, "1,1,T1002"));
        assertEquals("无效的票", scan(main, "2,1,T2001"));
        assertEquals("T1003", scan(main, "T1003"));
    }

    private static void tickFirstTrip(Activity main) {
        PtrFrameLayout ptr = main.findViewById(R.id.ptr_lx);
        ListView lv = main.findViewById(R.id.lv_lx);
        App.pump(400); // 启动后的自动刷新：等头部收回，否则启动扫码页时 Robolectric 的 idle 不会停
        // The row is clicked as the first laid-out child, so the list must be back at top 0 with
        // the refresh over.
        App.pumpUntil("trips", () -> !ptr.isRefreshing() && lv.getTop() == 0 && lv.getChildCount() > 0);
        App.pump(500);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
    }

    /** Taps 检票, shows the camera a blank frame and then the code, hands the result back; the toast. */
    private static String scan(Activity main, String code) throws WriterException {
        // The toast count taken first lets the wait below see a new toast even when its text
        // repeats the previous one.
        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.btn_jp).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity capture = App.start(request.intent);
        // The capture screen keeps its Camera in a field named camera, read by reflection.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        // A frame with no code must leave the capture screen open; only the frame with the code
        // finishes it.
        shadowOf(camera).invokePreviewCallback(frame(null));
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(code));
        assertTrue(capture.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        App.pumpUntil("toast", () -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A 640x480 NV21 preview frame, grey, with the QR code of {@code text} in its Y plane. */
    private static byte[] frame(String text) throws WriterException {
        // NV21 is a full Y plane of 640*480 bytes followed by half as many chroma bytes, 460800 in
        // all; 128 everywhere gives a mid grey.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        if (text != null) {
            // The 400x400 code is placed at x 120..519 and y 40..439, the centre of the frame,
            // since (640-400)/2 = 120 and (480-400)/2 = 40. Only the Y plane is written, with dark
            // modules as 0 and light ones as 255.
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    nv21[(y + 40) * 640 + x + 120] = (byte) (qr.get(x, y) ? 0 : 255);
                }
            }
        }
        return nv21;
    }
}
