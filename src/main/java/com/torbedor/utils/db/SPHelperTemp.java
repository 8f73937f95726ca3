package com.torbedor.utils.db;

/**
 * Same as SPHelper over a second file, for values of lesser weight.
 */
public class SPHelperTemp extends SPHelper {
    public static final String SP_NAME_TEMP = "com.torbedor.sp.temp";
    public static volatile SPHelperTemp instance;

    protected SPHelperTemp() {
        super(SP_NAME_TEMP);
    }

    public static SPHelperTemp getInstance() {
        if (instance == null) {
            synchronized (SPHelperTemp.class) {
                if (instance == null) {
                    instance = new SPHelperTemp();
                }
            }
        }
        return instance;
    }
}
