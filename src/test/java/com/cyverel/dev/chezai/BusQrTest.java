/*
 * Opens the 我的二维码 row from the main screen's 我的 tab as driver 1 and checks that UIEwm shows a
 * visible QR image with 二维码 as its first text.
 */
package com.cyverel.dev.chezai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.cyverel.dev.chezai.ui.my.UIEwm;

import org.junit.Test;

/** My QR code, from the 我的二维码 row. */
public class BusQrTest extends WithBackend {

    @Test
    public void qrCodeScreenShowsItsImage() {
        Activity main = mainAs(DRIVER_ID);
        main.findViewById(R.id.rb_my).performClick();
        App.pump(50);
        main.findViewById(R.id.rel_ewm).performClick();
        UIEwm ewm = App.next(main);
        ImageView img = ewm.findViewById(R.id.img_ewm);
        assertEquals(View.VISIBLE, img.getVisibility());
        assertNotNull(img.getDrawable());
        assertEquals("二维码", App.texts(ewm).get(0));
    }
}
