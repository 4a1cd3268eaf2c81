/*
 * Checks strings for blankness and for the mainland mobile number format.
 */
package com.cyverel.dev.chezai.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 13812345678 matches; 12812345678 fails on the second digit.
     */
    private static final Pattern TEL = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 大陆手机号: 1开头, 第二位3-9, 共11位
     */
    public static boolean isTel(String s) {
        return s != null && TEL.matcher(s).matches();
    }
}
