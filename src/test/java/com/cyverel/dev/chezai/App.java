package com.cyverel.dev.chezai;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as Android would: the launcher intent, activities started by
 * their intents, and a main looper pumped in small steps while HTTP answers arrive.
 */
public final class App {

    private App() {
    }

    /** Resolves MAIN/LAUNCHER through the manifest and starts that activity. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity", info);
        return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /** Activities started in this test and not destroyed yet. */
    static final List<ActivityController<?>> SHOWN = new ArrayList<>();

    /** Starts the activity that the intent names, the way the system would: finished ones are then destroyed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> started = Robolectric.buildActivity(c, intent).setup();
            for (ActivityController<?> shown : new ArrayList<>(SHOWN)) {
                if (shown.get().isFinishing()) {
                    shown.pause().stop().destroy();
                    SHOWN.remove(shown);
                }
            }
            SHOWN.add(started);
            pump(50);
            return started.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the activity that {@code from} asked for last, once its pull-to-refresh is over
     * (starting runs the looper idle, which spins while a pull header moves).
     */
    public static <T extends Activity> T next(Activity from) {
        settle(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from, intent);
        return start(intent);
    }

    /** Advances the clock in 16 ms steps, running due tasks, until the condition holds (10 s real time). */
    public static void pumpUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step();
        }
    }

    /** Advances the clock by about {@code ms}, running what falls due. */
    public static void pump(long ms) {
        for (long t = 0; t < ms; t += 16) {
            step();
        }
    }

    private static void step() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts of the shown text views, top to bottom. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Clicks the shown view whose text is exactly {@code text}. */
    public static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
        pump(50);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pumps until no pull-to-refresh of the screen runs and the main looper is idle. */
    public static void settle(Activity activity) {
        pumpUntil("refresh over", () -> refreshOver(activity.getWindow().getDecorView()));
    }

    private static boolean refreshOver(View v) {
        boolean over = !(v instanceof PtrFrameLayout && ((PtrFrameLayout) v).isRefreshing());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            over &= refreshOver(((ViewGroup) v).getChildAt(i));
        }
        return over && shadowOf(Looper.getMainLooper()).isIdle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static Activity tap(Activity a, int id) {
        a.findViewById(id).performClick();
        pump(50);
        return a;
    }

    /** Taps and waits for the answer: a toast or a new screen. */
    public static void submit(Activity a, int id) {
        int toasts = ShadowToast.shownToastCount();
        tap(a, id);
        pumpUntil("answer", () -> ShadowToast.shownToastCount() > toasts
                || shadowOf(a).peekNextStartedActivity() != null);
    }

    /** Registers the system's media scanner: Android (target SDK 22) has it scan a camera's file: output. */
    public static void mediaScanner() {
        Robolectric.setupContentProvider(Scanner.class, MediaStore.AUTHORITY);
    }

    /** The media scanner: answers the scanned file's own Uri. */
    public static class Scanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
