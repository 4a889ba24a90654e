package com.jaltedor.zhongzhilian.l.constant;

import android.os.Environment;

import java.io.File;

/**
 * App-wide constants.
 */
public class Common {

    /**
     * Where the app saves its pictures: its folder in the phone's picture folder.
     */
    public static final String IMG_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .getAbsolutePath() + File.separator + "zhongzhilian";
}
