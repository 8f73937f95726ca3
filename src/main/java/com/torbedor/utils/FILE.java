package com.torbedor.utils;

import java.io.File;

public class FILE {
    /**
     * Creates the folder and its parents; true when it exists afterwards.
     */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.mkdirs() || dir.isDirectory();
    }

    /**
     * A null path counts as missing.
     */
    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes the file; a null or missing file, or a failure, only gives false.
     */
    public static boolean deleteFileSafe(File file) {
        try {
            return file != null && file.exists() && file.delete();
        } catch (Exception e) {
            LOG.e(e);
            return false;
        }
    }
}
