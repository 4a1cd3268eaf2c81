/*
 * Runs the account flows end to end on Robolectric against the WithBackend server: login,
 * registration with an SMS code, password reset, and logout from two places. Each flow starts from
 * the launcher through loginScreen and moves between screens with the App helpers. It checks
 * toasts, the user data stored in UserUtil and which activity was started. signIn only peeks at
 * the started intent, so App.next can still open that screen afterwards.
 */
package com.cyverel.dev.chezai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cyverel.dev.chezai.App.submit;
import static com.cyverel.dev.chezai.App.tap;
import static com.cyverel.dev.chezai.App.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyverel.dev.chezai.ui.UIMain;
import com.cyverel.dev.chezai.ui.user.UILogin;
import com.cyverel.dev.chezai.ui.user.UIXY;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Log in, register, recover the password, log out. */
public class AccountTest extends WithBackend {

    /**
     * Compared with component class names, which is what signIn and started return.
     */
    private static final String MAIN = UIMain.class.getName();

    @Test
    public void logInStoresTheUserAndOpensMain() {
        Activity login = loginScreen();
        assertEquals(MAIN, signIn(login, "13800138000", "123456"));
        assertEquals("1", UserUtil.getUserID());
        assertEquals("13800138000", UserUtil.getUserName());
        assertEquals("https://img.example/upload/driver/head/head1.png", UserUtil.getUserHead());
    }

    @Test
    public void logInRefusesABadPhoneAndShowsTheServersMessage() {
        Activity login = loginScreen();
        // Nine digits are rejected with a toast.
        assertNull(signIn(login, "1380013800", "123456"));
        assertEquals("请输入正确的手机号！", toast());
        App.pump(300);
        // No dialog has appeared yet in this test, so null here means no request was made for the
        // bad number.
        assertNull("a request was sent", ShadowDialog.getLatestDialog());
        // Valid phone with a wrong password: the server's error text comes back as a toast and no
        // user ID is stored.
        assertNull(signIn(login, "13800138000", "654321"));
        assertEquals("密码错误", toast());
        assertEquals("", UserUtil.getUserID());
    }

    @Test
    public void registerWithTheSmsCodeOpensMain() {
        // Registers from the login screen left after another driver logged out, so the asserts
        // show the new account's ID, name and default head replacing that session's data.
        Activity regist = App.next(tap(afterAnotherDriver(), R.id.btn_regist));
        type(regist, R.id.edit_username, "13700001111");
        submit(regist, R.id.btn_code);
        assertEquals("验证码已经下发", toast());
        // server.lastCode returns the code the backend sent, so typing it lets registration pass.
        type(regist, R.id.edit_code, server.lastCode("13700001111"));
        type(regist, R.id.edit_pwd, "abc123");
        submit(regist, R.id.btn_regist);
        assertEquals("3", UserUtil.getUserID());
        Activity main = myTab(regist);
        assertTrue(App.texts(main).contains("13700001111"));
        ImageView head = main.findViewById(R.id.img_header);
        // A new account has no head image, so the view shows the moren mipmap.
        assertEquals(R.mipmap.moren, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void registerChecksItsFieldsCountsDownAndLinks() {
        Activity regist = App.next(tap(loginScreen(), R.id.btn_regist));
        type(regist, R.id.edit_username, "13700002222");
        // tap is enough here because the field checks answer with a toast within one pump.
        tap(regist, R.id.btn_regist);
        assertEquals("验证码不能为空！", toast());
        type(regist, R.id.edit_code, "123456");
        type(regist, R.id.edit_pwd, "abc12");
        tap(regist, R.id.btn_regist);
        // Five characters fail the six-character minimum.
        assertEquals("密码长度不能少于6位", toast());

        TextView code = regist.findViewById(R.id.btn_code);
        // After a code is sent the button shows 59 and cannot be clicked. After 60 seconds of
        // looper time it shows its label again and can be tapped.
        submit(regist, R.id.btn_code);
        assertEquals("59", code.getText().toString());
        assertFalse(code.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isClickable());

        // A wrong code is rejected, and no screen is started.
        type(regist, R.id.edit_code, wrongCode("13700002222"));
        type(regist, R.id.edit_pwd, "abc123");
        submit(regist, R.id.btn_regist);
        assertEquals("验证码错误", toast());
        assertNull(started(regist));

        // The agreement link starts UIXY. The login link finishes the register screen.
        tap(regist, R.id.txt_bszj_xy);
        assertEquals(UIXY.class.getName(), started(regist));
        tap(regist, R.id.txt_login);
        assertTrue(regist.isFinishing());
    }

    @Test
    public void recoverPasswordThenOnlyTheNewOneLogsIn() {
        Activity login = afterAnotherDriver();
        App.click(login, "忘记密码");
        Activity find = App.next(login);
        type(find, R.id.edit_username, "13900139000");
        submit(find, R.id.btn_code);
        // A wrong code fails at 完成 and leaves the user ID empty.
        resetWith(find, wrongCode("13900139000"));
        assertEquals("验证码错误", toast());
        assertEquals("", UserUtil.getUserID());
        // Second try on the same screen with the real code. Success signs the driver in as ID 2.
        Activity next = resetWith(find, server.lastCode("13900139000"));
        assertEquals("修改成功", toast());
        assertEquals("2", UserUtil.getUserID());
        Activity main = myTab(next);
        assertTrue(App.texts(main).contains("13900139000"));
        assertEquals("https://img.example/upload/driver/head/head2.png", UserUtil.getUserHead());
        ImageView head = main.findViewById(R.id.img_header);
        // Waits until the image loader has set the downloaded head as a rounded drawable.
        App.pumpUntil("head", () -> head.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);

        // A fresh login screen: password 654321 is refused and the new abcdef opens main.
        Activity again = App.start(new Intent(RuntimeEnvironment.getApplication(), UILogin.class));
        assertNull(signIn(again, "13900139000", "654321"));
        assertEquals("密码错误", toast());
        assertEquals(MAIN, signIn(again, "13900139000", "abcdef"));
    }

    @Test
    public void logOutFromHomeAsksAndClosesEveryScreen() {
        Activity login = loginScreen();
        signIn(login, "13800138000", "123456");
        Activity main = App.next(login);
        App.click(main, "退出");
        // Cancelling keeps the user ID, keeps main open and starts nothing.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", UserUtil.getUserID());
        assertFalse(main.isFinishing());
        assertNull(started(main));

        App.click(main, "退出");
        // Confirming clears the user ID, finishes main and the earlier login screen, and starts
        // UILogin.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", UserUtil.getUserID());
        assertTrue(main.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals(UILogin.class.getName(), started(main));
    }

    @Test
    public void logOutFromMyRow() {
        Activity main = mainAs(DRIVER_ID);
        App.pump(1000);
        App.click(main, "我的");
        tap(main, R.id.rel_exit);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", UserUtil.getUserID());
        assertTrue(main.isFinishing());
        assertEquals(UILogin.class.getName(), started(main));
    }

    /** A six-digit code other than the one last sent to the phone. */
    private static String wrongCode(String phone) {
        // Picks 000000 unless that is the real code, in which case it picks 111111, so the result
        // always differs from the last code sent.
        return server.lastCode(phone).equals("000000") ? "111111" : "000000";
    }

    /** On UIFindPWD: the code, 下一步, then abcdef twice and 完成; returns that second screen. */
    private static Activity resetWith(Activity find, String code) {
        type(find, R.id.edit_code, code);
        // tap returns find, and App.next starts the screen that the tap launched.
        Activity next = App.next(tap(find, R.id.btn_next));
        type(next, R.id.edit_pwd, "abcdef");
        type(next, R.id.edit_pwd_again, "abcdef");
        submit(next, R.id.btn_finish);
        return next;
    }

    /** Driver 13800138000 signs in and out on this phone; returns the login screen shown then. */
    private static Activity afterAnotherDriver() {
        Activity login = loginScreen();
        signIn(login, "13800138000", "123456");
        Activity main = App.next(login);
        App.pump(1000);
        App.click(main, "退出");
        answer(DialogInterface.BUTTON_POSITIVE);
        // After logout main starts UILogin, and that new login screen is returned.
        return App.next(main);
    }

    /** Opens the main screen that {@code from} started, on its 我的 tab. */
    static Activity myTab(Activity from) {
        // Asserts that the started screen is the main one before switching to its 我的 tab.
        Activity main = App.next(from);
        assertEquals(MAIN, main.getClass().getName());
        App.pump(1000);
        App.click(main, "我的");
        return main;
    }

    static Activity loginScreen() {
        Activity splash = App.launch();
        // The launcher screen must have started the next screen within this 700 ms of clock, or
        // App.next fails.
        App.pump(700);
        return App.next(splash);
    }

    /** Types phone and password, taps 登录 and returns the class of the screen it opens, or null. */
    static String signIn(Activity login, String phone, String pwd) {
        type(login, R.id.edit_username, phone);
        type(login, R.id.edit_pwd, pwd);
        submit(login, R.id.btn_login);
        // peek leaves the intent queued so that App.next can still start it. null means the login
        // started no screen.
        Intent next = shadowOf(login).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String started(Activity a) {
        // Unlike the peek in signIn, this takes the intent off the queue, so each started screen
        // is reported once.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Every dialog answered here must be the logout confirmation, which is checked by its
        // message.
        assertEquals("确定退出当前登录么？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // The short pump lets the click's effects run, such as finishing screens and starting new
        // ones.
        App.pump(50);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
