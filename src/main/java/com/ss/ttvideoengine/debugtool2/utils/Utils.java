package com.ss.ttvideoengine.debugtool2.utils;

import android.content.Context;

import com.ss.ttvideoengine.debugtool2.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * The player's render type as text; null (row hidden) when the player has none (negative).
     */
    public static String getRenderType(int renderType) {
        return renderType < 0 ? null : String.valueOf(renderType);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss.SSS" in local time; "" for 0 or less (not set).
     */
    public static String timestamp2Date(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timestamp));
    }

    /**
     * Bytes as B, KB or MB (1024 steps, two decimals above bytes).
     */
    public static String getSizeString(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
    }

    /**
     * Playback state 0 stopped, 1 playing, 2 paused, 3 error; other values as the number.
     */
    public static String getPlayState(Context context, int state) {
        switch (state) {
            case 0:
                return context.getString(R.string.play_state_stopped);
            case 1:
                return context.getString(R.string.play_state_playing);
            case 2:
                return context.getString(R.string.play_state_paused);
            case 3:
                return context.getString(R.string.play_state_error);
        }
        return String.valueOf(state);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
