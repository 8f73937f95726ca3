/*
 * Declares the text-to-speech contract that a routed provider implements, using the same Bundle
 * keys as IReaderProvider and its own route path. Callers bind listeners to a LifecycleOwner, play
 * or pause (bookId defaults to -1), move between chapters, seek by a String position and release
 * resources.
 */
package com.torbedor.base.router

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import com.torbedor.router.api.IProvider

/**
 * TTs内容提供者接口
 */
interface ITtsProvider : IProvider {

    /**
     * Open results use 0 for success and 1 for failure.
     */
    companion object {

        /**章节ID*/
        const val BUNDLE_KEY_CHAPTER_ID = "key_chapter_id"

        /**打开位置*/
        const val BUNDLE_KEY_OPEN_POSITION = "key_open_position"

        /**扩展json*/
        const val BUNDLE_KEY_EXT_JSON = "key_ext_json"

        /**搜索标题*/
        const val BUNDLE_KEY_FIND_TITLE = "key_find_title"

        /**TTS服务的路由*/
        const val PATH = "/plugin/pluginwebdiff_tts_shortstory/enter/TtsProviderImpl"

        /*****************************open tts返回的状态吗 start************************************/
        /**
         * TTS开启结果 成功
         */
        const val TTS_OPEN_SUCCESS = 0

        /**
         * TTS开启结果 失败
         */
        const val TTS_OPEN_FAIL = 1
        /*****************************tts返回的状态吗 end************************************/

    }

    /**
     * 初始化回调
     */
    fun initTtsLister(owner: LifecycleOwner);


    /**
     * 初始化回调
     */
    fun initMarkTtsLister(owner: LifecycleOwner);
    /**
     * 开始
     */
    fun playTts(bookId: Int = -1)

    /**
     * 暂停
     */
    fun pauseTts(bookId: Int = -1)

    /**
     * Same signature as IReaderProvider.initBuildInfo.
     */
    fun initBuildInfo(map: Map<String, Any>): Boolean

    /** 释放tts资源 */
    fun release()

    /**
     * 是否在听书中
     */
    fun isInTTs(bookId: Int): Boolean

    fun preChapter()

    fun nextChapter()

    fun gotoPositionFromSentenceStart(pos: String?)

    /**
     * Pairs with preChapter, and hasNextChapter pairs with nextChapter; both moves return nothing.
     */
    fun hasPreChapter(): Boolean

    fun hasNextChapter(): Boolean

    /**
     * 打开tts,
     * bookId:书籍ID
     * source:打开来源
     * bundle:打开上一次阅读记录或对应的position
     */
    fun openTts(
        bookId: Int,
        source: String?,
        bundle: Bundle?
    )
}
