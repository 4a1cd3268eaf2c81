/*
 * Holds one custom permission name as a constant string, nested under permission.
 */
package com.cyverel.dev.chezai;

/**
 * 权限
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE =
                "com.cyverel.dev.driver.permission.JPUSH_MESSAGE";
    }
}
