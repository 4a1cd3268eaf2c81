/*
 * Time helpers that work in seconds. Epoch-second values become clock strings in the default time
 * zone. Durations become zero-padded "HH:mm:ss" or "HH:mm" text, or whole counts of days, hours or
 * minutes.
 */
package com.cyverel.dev.chezai.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/********
 * @Tip 时间格式化
 */
public class TimeUtil {
    public final static int TIME_TYPE_HOUR_MIN = 1;
    public final static int TIME_TYPE_YEAR_HOUR_MIN = 2;

    /**
     * Durations in seconds: HOUR_TIME is 3600 and DAY_TIME is 86400.
     */
    public final static long MIN_TIME = 60;
    public final static long HOUR_TIME = MIN_TIME * 60;
    public final static long DAY_TIME = HOUR_TIME * 24;

    /****
     * @Tip 时间格式化
     */
    public static String formatTime(long time, int type) {
        // Only the two TIME_TYPE constants set a format; any other type leaves it null, and the
        // format call then throws.
        SimpleDateFormat simpleDateFormat = null;
        switch (type) {
            case TIME_TYPE_HOUR_MIN:
                simpleDateFormat = new SimpleDateFormat("HH:mm");
                break;
            case TIME_TYPE_YEAR_HOUR_MIN:
                simpleDateFormat = new SimpleDateFormat("yyyy:HH:mm");
        }
        // The input is epoch seconds, multiplied by 1000 because Date takes milliseconds.
        return simpleDateFormat.format(new Date(time * 1000));
    }

    /***
     * @Tip 格式化"HHMMSS"
     */
    public static String timeFormate(long time) {
        // Example: 3725 seconds gives 3725/3600 = 1 → "01:", (3725/60)%60 = 2 → "02", and 3725%60
        // = 5 → "05", so the result is "01:02:05". Hours are not wrapped at 24, so 90000 gives
        // "25:00:00", and 100 or more hours prints three digits.
        StringBuilder t = new StringBuilder();
        if (time / HOUR_TIME > 0) {
            t.append(time / HOUR_TIME >= 10 ? time / HOUR_TIME : ("0" + time / HOUR_TIME));
            t.append(":");
        } else {
            t.append("00:");
        }
        t.append(((time / MIN_TIME) % 60) >= 10 ? ((time / MIN_TIME) % 60) : ("0" + (time / MIN_TIME) % 60));
        t.append(":");
        t.append(time % 60 >= 10 ? time % 60 : ("0" + time % 60));

        return t.toString();
    }


    /***
     * @Tip 格式化"HHMM"
     */
    public static String timeFormateByMin(long time) {
        // Same as timeFormate without the seconds part, which is cut off rather than rounded: 3725
        // gives "01:02".
        StringBuilder t = new StringBuilder();
        if (time / HOUR_TIME > 0) {
            t.append(time / HOUR_TIME >= 10 ? time / HOUR_TIME : ("0" + time / HOUR_TIME));
            t.append(":");
        } else {
            t.append("00:");
        }
        t.append(((time / MIN_TIME) % 60) >= 10 ? ((time / MIN_TIME) % 60) : ("0" + (time / MIN_TIME) % 60));

        return t.toString();
    }

    public static String getTimeForMin(long time) {
        // Gives the same output as formatTime with TIME_TYPE_HOUR_MIN.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date(time * 1000));

    }

    public static String getTimeForMin() {
        // Formats the current wall-clock time rather than a passed value.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date());

    }

    /**
     * Each of these returns whole units of the total duration, truncated, and not the remainder
     * within a larger unit. For example, getHour(90000) is 25 and getMinute(90000) is 1500, and
     * any value below one unit gives 0.
     */
    public static int getDay(long time) {
        if (time < DAY_TIME) {
            return 0;
        }
        return (int) (time / DAY_TIME);
    }

    public static int getHour(long time) {
        if (time < HOUR_TIME) {
            return 0;
        }
        return (int) (time / HOUR_TIME);
    }

    public static int getMinute(long time) {
        if (time < MIN_TIME) {
            return 0;
        }
        return (int) (time / MIN_TIME);
    }


    public static boolean getDayTimeHour() {
        return false;
    }

}
