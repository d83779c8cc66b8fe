package com.pelverix.app.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * The one photo file of the OCR camera; every call returns the same path, so a new photo
     * overwrites the last one.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
