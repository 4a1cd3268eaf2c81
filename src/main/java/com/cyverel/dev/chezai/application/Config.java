/*
 * Derives storage locations from one base directory under external storage, fixed when the class
 * loads; only DOC_PATH ends with a slash, so file names append to it directly while the others
 * need a separator.
 */
package com.cyverel.dev.chezai.application;

import android.os.Environment;

public class Config {

    public static final String BASE_PATH = Environment.getExternalStorageDirectory() + "/bszj";

    public static final String IMAGE_CACHE_PATH = Config.BASE_PATH
            + "/img_cache";

    public static final String DOC_PATH = Config.BASE_PATH + "/document/";

    public static final String PIC_PATH = Config.BASE_PATH + "/pic";

    public static final String LOG_PATH = Config.BASE_PATH + "/log";

}
