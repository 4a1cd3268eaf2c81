/*
 * Covers the My tab and the screens it opens, and the head picture from the camera and from the
 * gallery. It also covers password change, the info screen and the agreement screen. Tests either
 * sign in through AccountTest with a seed phone and password (myTab), or start as a stored user
 * with mainAs. In the second case they pump 1000 ms before tapping 我的. pick plays the head dialog
 * and returns the intent the app started for a result; the test then answers that intent with
 * receiveResult. assertShown relies on png() drawing a 40 by 30 picture, and awaitImage waits for
 * the image loader's rounded drawable.
 */
package com.cyverel.dev.chezai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.cyverel.dev.chezai.App.submit;
import static com.cyverel.dev.chezai.App.tap;
import static com.cyverel.dev.chezai.App.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.cyverel.dev.chezai.ui.UIMain;
import com.cyverel.dev.chezai.ui.my.UIBus;
import com.cyverel.dev.chezai.ui.my.UIEwm;
import com.cyverel.dev.chezai.ui.user.UIEditPwd;
import com.cyverel.dev.chezai.ui.user.UILogin;
import com.cyverel.dev.chezai.ui.user.UIMyInfo;
import com.cyverel.dev.chezai.ui.user.UIXY;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

/** The My tab, head picture, password change, my info, agreement. */
public class ProfileTest extends WithBackend {

    @Test
    public void myTabShowsTheUserAndOpensItsRows() {
        Activity main = myTab("13800138000", "123456");
        assertTrue(App.texts(main).contains("13800138000"));
        awaitImage(main.findViewById(R.id.img_header));
        // The two arrays are paired by index: tapping rows[i] must start screens[i].
        // getNextStartedActivity consumes each intent, so every pass sees only the intent its own
        // tap started.
        int[] rows = {R.id.rel_edit_pwd, R.id.rel_my_info, R.id.rel_my_bus, R.id.rel_ewm, R.id.rel_cluase};
        Class<?>[] screens = {UIEditPwd.class, UIMyInfo.class, UIBus.class, UIEwm.class, UIXY.class};
        for (int i = 0; i < rows.length; i++) {
            tap(main, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void headFromTheCameraIsShownStoredAndReturnedByTheNextLogin() throws IOException {
        Activity main = myTab("13800138000", "123456");
        App.mediaScanner();
        // Item 0 of the head dialog asks for the camera; the app names the output file in
        // EXTRA_OUTPUT.
        Intent camera = pick(main, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        byte[] png = png();
        // Writing the PNG into the app's chosen file acts as the camera. The result then carries
        // no data intent, so the app must read the picture from that file.
        Files.write(photo.toPath(), png);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo).toString(), assertShown(main));
        // Waits for a log line under tag chezai that starts with success and names the photo file,
        // taken as the server's answer to the upload.
        App.pumpUntil("upload answered", () -> ShadowLog.getLogsForTag("chezai").stream()
                .anyMatch(l -> l.msg.startsWith("success") && l.msg.contains(photo.getName())));

        Activity login = App.start(new Intent(RuntimeEnvironment.getApplication(), UILogin.class));
        assertEquals(UIMain.class.getName(), AccountTest.signIn(login, "13800138000", "123456"));
        // After a fresh sign-in, the stored head is the server's URL for the upload. Its name
        // still ends with the local file name, and its bytes must equal the PNG written.
        assertTrue(UserUtil.getUserHead(), UserUtil.getUserHead().endsWith(photo.getName()));
        try (InputStream in = new URL(UserUtil.getUserHead()).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
    }

    @Test
    public void headFromTheGalleryIsCopiedAndShown() throws IOException {
        Activity main = mainAs(DRIVER_ID);
        App.pump(1000);
        App.click(main, "我的");
        Intent gallery = pick(main, 1);
        // Item 1 of the head dialog opens the gallery picker; the picked file goes back as the
        // result's data URI.
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File chosen = File.createTempFile("chosen", ".png");
        byte[] png = png();
        Files.write(chosen.toPath(), png);
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        File copy = new File(Uri.parse(assertShown(main)).getPath());
        // The head that is shown and stored must be a copy of the picked file, not the picked file
        // itself, yet it must hold the same bytes.
        assertFalse(copy.equals(chosen));
        assertArrayEquals(png, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void changePasswordThenTheNewOneLogsIn() {
        // WithBackend starts a new backend for each test, so the password changed here does not
        // carry into other tests.
        Activity main = myTab("13900139000", "654321");
        Activity edit = App.next(tap(main, R.id.rel_edit_pwd));
        type(edit, R.id.edit_pwd, "654321");
        type(edit, R.id.edit_pwd_new, "qwe123");
        type(edit, R.id.edit_pwd_again, "qwe123");
        submit(edit, R.id.btn_edit_pwd);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        Activity login = App.start(new Intent(RuntimeEnvironment.getApplication(), UILogin.class));
        // signIn returns the class name of the screen that follows; UIMain means the new password
        // was accepted.
        assertEquals(UIMain.class.getName(), AccountTest.signIn(login, "13900139000", "qwe123"));
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOldPassword() {
        Activity main = mainAs(DRIVER_ID);
        App.pump(1000);
        App.click(main, "我的");
        Activity edit = App.next(tap(main, R.id.rel_edit_pwd));
        // Each row holds old, new and repeated password and the toast expected. Each case fixes
        // the previous row's fault, so the first failing rule produces the toast. Only the last
        // row passes every local check and is refused over the wire, because 000000 is not the
        // seed password.
        String[][] steps = {{"", "", "", "请输入旧密码"}, {"000000", "", "", "请输入新密码"},
                {"000000", "abcdef", "", "请再次输入新密码"}, {"000000", "abcdef", "abcdeg", "两次密码不相同"},
                {"000000", "abcdef", "abcdef", "原密码错误"}};
        for (String[] s : steps) {
            type(edit, R.id.edit_pwd, s[0]);
            type(edit, R.id.edit_pwd_new, s[1]);
            type(edit, R.id.edit_pwd_again, s[2]);
            submit(edit, R.id.btn_edit_pwd);
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        // No refusal may close the screen.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void myInfoShowsThePhoneAndHead() {
        Activity main = myTab("13800138000", "123456");
        Activity info = App.next(tap(main, R.id.rel_my_info));
        assertTrue(App.texts(info).contains("13800138000"));
        // The info screen must load the head picture as well as show the phone number.
        awaitImage(info.findViewById(R.id.img_header));
    }

    @Test
    public void agreementShowsItsTitleAndText() {
        Activity main = mainAs(DRIVER_ID);
        App.pump(1000);
        App.click(main, "我的");
        List<String> texts = App.texts(App.next(tap(main, R.id.rel_cluase)));
        assertTrue(texts.contains("巴士之家服务协议"));
        // The agreement body is taken as the last text of the screen.
        assertTrue(texts.get(texts.size() - 1).startsWith("一、服务说明"));
    }

    /** Logs in from the app's start and opens the My tab. */
    private static Activity myTab(String phone, String pwd) {
        Activity login = AccountTest.loginScreen();
        AccountTest.signIn(login, phone, pwd);
        // Returns the My tab of the main screen reached from this login.
        return AccountTest.myTab(login);
    }

    /** Taps the head, picks item n of the dialog and returns the intent started for its result. */
    private static Intent pick(Activity main, int n) {
        tap(main, R.id.img_header);
        // Chooses the dialog item through Robolectric's shadow, without a touch; the pump lets the
        // app start its activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(n);
        App.pump(50);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        return started.intent;
    }

    /** The picked image is shown at once and stored as the head once the server has it; returns that head. */
    private static String assertShown(Activity main) {
        ImageView img = main.findViewById(R.id.img_header);
        // 40 is the width png() draws, so the drawable must hold the picked picture itself,
        // decoded at full size.
        assertEquals(40, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
        // The head counts as stored once it reads as a file: URI.
        App.pumpUntil("head stored", () -> UserUtil.getUserHead().startsWith("file:"));
        return UserUtil.getUserHead();
    }

    private static void awaitImage(ImageView img) {
        // RoundedDrawable is what the image loader's RoundedBitmapDisplayer sets, so this passes
        // only once a bitmap has been displayed through it.
        App.pumpUntil("image", () -> img.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
    }

    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A fresh BufferedImage is all black; only its size and valid PNG bytes matter here.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
