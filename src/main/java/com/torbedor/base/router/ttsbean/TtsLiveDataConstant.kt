/*
 * Holds the string keys for TTS events; each value is the lowercase form of its constant's name,
 * which keeps all seven keys distinct.
 */
package com.torbedor.base.router.ttsbean

/**
 * Only the companion holds members, so callers need no instance.
 */
class TtsLiveDataConstant {

    companion object {

        /** TTS播放信息进度 */
        const val ZY_TTS_EVENT_PLAY_STATUS: String = "zy_tts_event_play_status"

        /** TTS阅读环境中阅读器位置信息 */
        const val ZY_TTS_EVENT_READER_PAGE_POSITION_STATUS: String = "zy_tts_event_reader_page_position_status"

        /** 阅读器显示高亮文字 */
        const val ZY_TTS_EVENT_READER_PAGE_ADD_MARK: String = "zy_tts_event_reader_page_add_mark"

        /** TTs播放 */
        const val ZY_TTS_EVENT_PLAY_ACTION: String = "zy_tts_event_play_action"

        /** TTs暂停 */
        const val ZY_TTS_EVENT_PAUSE_ACTION: String = "zy_tts_event_pause_action"

        /** TTs打开TTS结果 */
        const val ZY_TTS_EVENT_OPEN_TTS_RESULT: String = "zy_tts_event_open_tts_result"

        /**
         * Key for the release event.
         */
        const val ZY_TTS_EVENT_TTS_RELEASE: String = "zy_tts_event_tts_release"

    }

}
