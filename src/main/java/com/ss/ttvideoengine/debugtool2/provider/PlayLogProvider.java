/*
 * Builds a fixed list of labelled debug rows about the current playback and refreshes their values
 * each time update() is called. The constructor fills the inherited mData list in display order:
 * play state and error first, then the engine-config, first-frame and other groups, each opened by
 * a title entry. update() reads from the inherited mEngine and mDataSource, the shared data
 * loader, device info and network utilities, writes each value through updateInfo, and then hands
 * off to doUpdate. A row whose source is null is not written on that pass.
 */
package com.ss.ttvideoengine.debugtool2.provider;

import android.content.Context;

import com.ss.ttm.player.MediaPlayer;
import com.ss.ttvideoengine.DataLoaderHelper;
import com.ss.ttvideoengine.InfoWrapper;
import com.ss.ttvideoengine.debugtool2.R;
import com.ss.ttvideoengine.debugtool2.utils.NetworkUtils;
import com.ss.ttvideoengine.debugtool2.utils.Utils;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.util.List;

public class PlayLogProvider extends BasicProvider {

    public DebugInfo mPlayState;
    public DebugInfo mPlayError;
    public DebugInfo mUseTexturerender;
    public DebugInfo mOpenSDKLog;
    public DebugInfo mOpenPlayerLog;
    public DebugInfo mAsyncInit;
    public DebugInfo mUseCache;
    public DebugInfo mCacheKey;
    public DebugInfo mCacheSize;
    public DebugInfo mH265HwSupport;
    public DebugInfo mNetType;
    public DebugInfo mIPAddress;
    public DebugInfo mSocketReuse;
    public DebugInfo mHW;
    public DebugInfo mRenderType;

    public DebugInfo mFirstFrame;
    public DebugInfo mPlayTime;
    public DebugInfo mReFVideoFrame;
    public DebugInfo mDeFVideoFrame;
    public DebugInfo mReFAudioFrame;
    public DebugInfo mDeFAudioFrame;
    public DebugInfo mVvTime;


    /**
     * The order of these calls sets the row order in mData, so reordering them reorders the
     * displayed list; the row fields stay valid either way.
     */
    public PlayLogProvider(Context context) {
        super(context);
        initPlayState();
        initOptionInfo();
        initFirstFrameInfo();
        initPlayLog();
    }

    private void initFirstFrameInfo() {
        // Entries built from the int 1 and a title start a group; they get no field because update
        // never writes to them.
        mData.add(new DebugInfo(1, getString(R.string.first_frame_info)));
        mFirstFrame = new DebugInfo(getString(R.string.first_frame));
        mPlayTime = new DebugInfo(getString(R.string.play_time));
        mReFVideoFrame = new DebugInfo(getString(R.string.re_f_video_frame));
        mDeFVideoFrame = new DebugInfo(getString(R.string.de_f_video_frame));
        mReFAudioFrame = new DebugInfo(getString(R.string.re_f_audio_frame));
        mDeFAudioFrame = new DebugInfo(getString(R.string.de_f_audio_frame));
        mVvTime = new DebugInfo(getString(R.string.vv_time));
        mData.add(mFirstFrame);
        mData.add(mPlayTime);
        mData.add(mReFVideoFrame);
        mData.add(mDeFVideoFrame);
        mData.add(mReFAudioFrame);
        mData.add(mDeFAudioFrame);
        mData.add(mVvTime);
    }

    private void initOptionInfo() {
        mData.add(new DebugInfo(1, getString(R.string.engine_config)));
        mUseTexturerender = new DebugInfo(getString(R.string.use_texturerender));
        mOpenSDKLog = new DebugInfo(getString(R.string.open_sdk_log));
        mOpenPlayerLog = new DebugInfo(getString(R.string.open_player_log));
        mAsyncInit = new DebugInfo(getString(R.string.asycn_init));
        mSocketReuse = new DebugInfo(getString(R.string.socket_reuse));
        mRenderType = new DebugInfo(getString(R.string.render_type));
        mData.add(mUseTexturerender);
        mData.add(mOpenSDKLog);
        mData.add(mOpenPlayerLog);
        mData.add(mAsyncInit);
        mData.add(mSocketReuse);
        mData.add(mRenderType);
    }

    private void initPlayLog() {
        mData.add(new DebugInfo(1, getString(R.string.others)));
        mUseCache = new DebugInfo(getString(R.string.use_cache));
        mCacheKey = new DebugInfo(getString(R.string.cache_key));
        mCacheSize = new DebugInfo(getString(R.string.cache_size));
        mH265HwSupport = new DebugInfo(getString(R.string.h265_hw_support));
        mHW = new DebugInfo(getString(R.string.video_hw));
        mNetType = new DebugInfo(getString(R.string.net_type));
        mIPAddress = new DebugInfo(getString(R.string.ip));
        mData.add(mUseCache);
        mData.add(mCacheKey);
        mData.add(mCacheSize);
        mData.add(mH265HwSupport);
        mData.add(mHW);
        mData.add(mNetType);
        mData.add(mIPAddress);
    }

    private void initPlayState() {
        mPlayState = new DebugInfo(getString(R.string.play_state));
        mPlayError = new DebugInfo(getString(R.string.play_error));
        mData.add(mPlayState);
        mData.add(mPlayError);
    }


    @Override
    public String getTitle() {
        return getString(R.string.title_play_log);
    }

    @Override
    public void update() {
        // The error count is zeroed before updatePlayState, which may raise it, so it counts only
        // this pass; doUpdate runs last so it sees every refreshed row.
        mErrorNum = 0;
        updatePlayState();
        updateEngineOption();
        updateFirstFrame();
        updatePlayLog();
        doUpdate();
    }

    private void updateEngineOption() {
        // The SDK log flag is read statically, so it is shown even when no engine is attached.
        updateInfo(mOpenSDKLog, String.valueOf(TTVideoEngineLog.d()));

        // Without an engine the rows below are not written this pass and keep their earlier
        // values.
        if (mEngine != null) {
            // Integer option keys are read as flags: any positive value shows as true, and zero or
            // a negative value shows as false.
            updateInfo(mUseTexturerender, String.valueOf(mEngine.getIntOption(199) > 0));
            updateInfo(mOpenPlayerLog, String.valueOf(mEngine.getIntOption(472) > 0));

            IVideoEventLogger eventLogger = mEngine.getLogger();
            if (eventLogger != null) {
                updateInfo(mAsyncInit, String.valueOf(eventLogger.getAsyncInit() > 0));
            }

            // Socket reuse comes from the shared data loader, not the engine, but is only read
            // while an engine exists.
            int socketReuse = DataLoaderHelper.getDataLoader().getIntValue(8);
            updateInfo(mSocketReuse, String.valueOf(socketReuse > 0));

            MediaPlayer mediaPlayer = mEngine.getMediaPlayer();
            if (mediaPlayer != null) {
                // -1 is the fallback passed to getIntOption; Utils.getRenderType turns whatever
                // comes back into display text.
                int renderType = mediaPlayer.getIntOption(139, -1);
                updateInfo(mRenderType, Utils.getRenderType(renderType));
            }
        }
    }

    private void updateFirstFrame() {
        if (mDataSource == null) return;
        long startPlayTime = mDataSource.getLogValueLong(40);
        long vvTime = mDataSource.getLogValueLong(41);
        // First-frame time is the gap between two log timestamps; for example, a start of 1000 and
        // an end of 1350 give "350ms".
        long diff = vvTime - startPlayTime;
        String firstFrame = diff + "ms";
        // A missing start time, or an end time that makes diff negative, shows an empty value
        // instead of a meaningless duration.
        if (diff < 0 || startPlayTime <= 0) {
            firstFrame = "";
        }
        updateInfo(mFirstFrame, firstFrame);
        updateInfo(mPlayTime, Utils.timestamp2Date(startPlayTime));
        updateInfo(mReFVideoFrame, Utils.timestamp2Date(mDataSource.getLogValueLong(12)));
        updateInfo(mDeFVideoFrame, Utils.timestamp2Date(mDataSource.getLogValueLong(14)));
        updateInfo(mReFAudioFrame, Utils.timestamp2Date(mDataSource.getLogValueLong(13)));
        updateInfo(mDeFAudioFrame, Utils.timestamp2Date(mDataSource.getLogValueLong(15)));
        updateInfo(mVvTime, Utils.timestamp2Date(vvTime));
    }

    private void updatePlayLog() {
        if (mDataSource != null) {
            // Hardware decoding shows as true only when this log value equals exactly 2.
            updateInfo(mHW, String.valueOf(2 == mDataSource.getLogValueInt(24)));
        }
        if (mEngine != null) {
            long cacheSize = mEngine.getLongOption(461);
            // A cache size above zero is shown as cache in use; zero or a negative value shows
            // false.
            updateInfo(mUseCache, String.valueOf(cacheSize > 0));
            updateInfo(mCacheSize, Utils.getSizeString(cacheSize));

            List<String> cacheKeyList = mEngine.getCacheKeys();
            // Only the first cache key is shown; a null or empty list writes null, so a key from
            // an earlier pass is not left behind.
            if (cacheKeyList != null && cacheKeyList.size() > 0) {
                updateInfo(mCacheKey, String.valueOf(cacheKeyList.get(0)));
            } else {
                updateInfo(mCacheKey, null);
            }
        }

        // The H.265 and network rows do not depend on the engine or data source, so they are
        // refreshed on every pass.
        int h265HardwareEnable = InfoWrapper.geth265HardwareEnable();
        updateInfo(mH265HwSupport, String.valueOf(h265HardwareEnable > 0));

        String netType = NetworkUtils.getNetType(mContext);
        updateInfo(mNetType, netType);
        // The IP lookup is given the net type read just above.
        updateInfo(mIPAddress, NetworkUtils.getIPAddress(mContext, netType));
    }

    private void updatePlayState() {
        if (mEngine == null) {
            return;
        }
        updateInfo(mPlayState, Utils.getPlayState(mContext, mEngine.getPlaybackState()));
        // Playback state 3 marks the row as an error; getPlaybackState is called again here rather
        // than reusing the earlier value.
        mPlayState.setError(mEngine.getPlaybackState() == 3);
        IVideoEventLogger eventLogger = mEngine.getLogger();
        com.ss.ttvideoengine.utils.Error error = null;
        if (eventLogger != null) {
            error = eventLogger.getFirstError();
        }
        // Only the logger's first error is shown, and finding one adds one to mErrorNum; with no
        // error the row is set to null and its error flag is cleared.
        if (error != null) {
            mErrorNum++;
            updateInfo(mPlayError, error.toString());
        } else {
            updateInfo(mPlayError, null);
        }
        mPlayError.setError(error != null);
    }
}
