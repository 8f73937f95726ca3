package com.torbedor.base.router.ttsbean

/**
 * Constants are declared from UNINITIALIZED to STOP. Reordering them changes their ordinal values.
 */
enum class TtsServicePlayStatus {
    /** TTs服务未初始化*/
    UNINITIALIZED,

    /** Tts服务初始化完成*/
    INITIALIZED,

    /** 听书中*/
    PLAYING,

    /** 暂停中*/
    PAUSE,

    /** 切换章节-----加载中---*/
    LOADING,
    /**播放失败 或者 停止听书了*/
    STOP
}
