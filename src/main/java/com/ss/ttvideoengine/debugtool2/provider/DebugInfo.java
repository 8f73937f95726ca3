package com.ss.ttvideoengine.debugtool2.provider;

/**
 * One row of the debug overlay: type 0 is a name/value row, type 1 a title row.
 */
public class DebugInfo {
    public final int mType;
    public final String mName;
    public String mValue;
    public boolean mError;

    public DebugInfo(String name) {
        this(0, name);
    }

    public DebugInfo(int type, String name) {
        mType = type;
        mName = name;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public boolean isError() {
        return mError;
    }

    public void setError(boolean error) {
        mError = error;
    }
}
