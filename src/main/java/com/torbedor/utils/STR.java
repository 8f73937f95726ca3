package com.torbedor.utils;

public class STR {
    /**
     * True for null and for "".
     */
    public static boolean isEmptyNull(String str) {
        return str == null || str.length() == 0;
    }
}
