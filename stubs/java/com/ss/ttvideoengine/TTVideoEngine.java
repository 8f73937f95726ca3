// Stand-in for the VOD SDK (com.ss.ttvideoengine), which is not served: written from its callers in this project.
package com.ss.ttvideoengine;

import android.content.Context;

import com.ss.ttm.player.MediaPlayer;
import com.ss.ttvideoengine.debug.DebugManager;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.utils.Error;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A play engine for one source at a time. The SDK must be initialised with a licence; the stand-in
 * has no decoder, and without a licence every play ends in state 3 with a licence error.
 */
public class TTVideoEngine implements TTVideoEngineInterface {

    public static final String SDK_VERSION = "stand-in-1.0";

    private static final int PLAYBACK_STATE_STOPPED = 0;
    private static final int PLAYBACK_STATE_PLAYING = 1;
    private static final int PLAYBACK_STATE_PAUSED = 2;
    private static final int PLAYBACK_STATE_ERROR = 3;

    /**
     * Event log key of the time play was called.
     */
    private static final int LOG_START_PLAY_TIME = 40;

    private static final String ASSETS_URI_PREFIX = "assets:///";

    private static volatile String sAppId;
    private static volatile String sLicenseError = "SDK not initialised";

    /**
     * Keeps the app id and checks the licence file the URI names in the app's assets. The user id,
     * package name, version and region are not needed by the stand-in.
     */
    public static void init(Context context, String appId, String userId, String packageName,
                            String version, String region, String licenseUri) {
        sAppId = appId;
        sLicenseError = checkLicense(context, licenseUri);
        if (sLicenseError != null) {
            TTVideoEngineLog.d(TTVideoEngineLog.TAG, "init: " + sLicenseError);
        }
    }

    /**
     * Null when the licence file can be read and is not empty, else the reason it cannot be used.
     */
    private static String checkLicense(Context context, String licenseUri) {
        if (licenseUri == null || !licenseUri.startsWith(ASSETS_URI_PREFIX)) {
            return "licence URI is not an assets URI: " + licenseUri;
        }
        String path = licenseUri.substring(ASSETS_URI_PREFIX.length());
        try (InputStream in = context.getAssets().open(path)) {
            return in.read() < 0 ? "licence file is empty: " + path : null;
        } catch (IOException e) {
            return "licence file not found in assets: " + path;
        }
    }

    public static String getAppId() {
        return sAppId;
    }

    /**
     * Null when the SDK is licensed.
     */
    public static String getLicenseError() {
        return sLicenseError;
    }

    private final EventLogger mLogger = new EventLogger();
    private String mUrl;
    private String mCacheKey;
    private int mPlaybackState = PLAYBACK_STATE_STOPPED;

    /**
     * Sets the source; the cache key is the MD5 of the URL. Clears the event log and stops.
     */
    public void setDirectUrl(String url) {
        mUrl = url;
        mCacheKey = url == null ? null : md5(url);
        mLogger.clear();
        mPlaybackState = PLAYBACK_STATE_STOPPED;
    }

    public void play() {
        mLogger.mValues.put(LOG_START_PLAY_TIME, System.currentTimeMillis());
        String licenseError = sLicenseError;
        if (licenseError != null) {
            if (mLogger.mFirstError == null) {
                mLogger.mFirstError = new Error(Error.LICENSE_ERROR, licenseError);
            }
            mPlaybackState = PLAYBACK_STATE_ERROR;
        } else {
            mPlaybackState = PLAYBACK_STATE_PLAYING;
        }
        DebugManager.notifyEnginePlay(this);
    }

    public void pause() {
        if (mPlaybackState == PLAYBACK_STATE_PLAYING) {
            mPlaybackState = PLAYBACK_STATE_PAUSED;
        }
    }

    public void release() {
        setDirectUrl(null);
    }

    /**
     * The stand-in has none of the features the options switch or measure (texture render, player
     * log, cache), so every option reads 0.
     */
    @Override
    public int getIntOption(int key) {
        return 0;
    }

    @Override
    public long getLongOption(int key) {
        return 0;
    }

    @Override
    public IVideoEventLogger getLogger() {
        return mLogger;
    }

    /**
     * The stand-in has no native player.
     */
    @Override
    public MediaPlayer getMediaPlayer() {
        return null;
    }

    @Override
    public List<String> getCacheKeys() {
        return mCacheKey == null ? Collections.emptyList() : Collections.singletonList(mCacheKey);
    }

    @Override
    public int getPlaybackState() {
        return mPlaybackState;
    }

    @Override
    public String getDirectUrl() {
        return mUrl;
    }

    /**
     * Width, height and duration are known once media is opened, which the stand-in never does: 0.
     */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class EventLogger implements IVideoEventLogger {
        final Map<Integer, Long> mValues = new HashMap<>();
        Error mFirstError;

        void clear() {
            mValues.clear();
            mFirstError = null;
        }

        /**
         * The stand-in initialises synchronously.
         */
        @Override
        public int getAsyncInit() {
            return 0;
        }

        @Override
        public long getLogValueLong(int key) {
            Long value = mValues.get(key);
            return value == null ? 0 : value;
        }

        @Override
        public int getLogValueInt(int key) {
            return (int) getLogValueLong(key);
        }

        @Override
        public Error getFirstError() {
            return mFirstError;
        }
    }
}
