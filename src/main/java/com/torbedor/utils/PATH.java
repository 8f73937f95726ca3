package com.torbedor.utils;

import java.io.File;

public class PATH {
    /**
     * Name of the app's folder under the files dir, set during start.
     */
    public static String FOLDER_NAME;

    /**
     * Creates <filesDir>/<FOLDER_NAME>.
     */
    public static void init() {
        new File(ContextUtils.getContext().getFilesDir(), FOLDER_NAME).mkdirs();
    }
}
