/*
 * Declares the reader contract that a routed provider implements, extending IProvider. The
 * companion object holds Bundle key names and the route path string. The methods cover setup
 * (initReader, initBuildInfo), DRM byte hand-off, paint and font queries, background and page
 * drawing onto a Bitmap or Canvas, TTS highlight and position checks, and openBook. No call order
 * is enforced here. The Bitmap results from getBitmapWH and both createBgGL overloads are
 * nullable, while getTypeFace always returns a non-null Typeface.
 */
package com.torbedor.base.router

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle

import com.torbedor.iReader.JNI.ui.JNIInformation
import com.torbedor.iReader.JNI.ui.JNIInformationbarArea
import com.torbedor.router.api.IProvider

/**
 * 详情内容提供者接口
 */
interface IReaderProvider : IProvider {

    /**
     * The four Bundle key strings have the same values as those in ITtsProvider's companion, so
     * extras written with one interface's keys are found under the other's.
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

        /**跳转到阅读器的路由*/
        const val PATH = "/plugin/pluginwebdiff_reader_shortstory/enter/ReaderProviderImpl"
    }
    /**
     * 初始化阅读器
     */
    fun initReader(loader: ClassLoader?):Boolean

    /** 添加TTS高亮标记 */
    fun addTTSMark(sURL: String?, postion: String?, isHighLight: Boolean)

    /**  获取小说背景*/
    fun getBitmapWH(width: Int, height: Int, bgColor: Bitmap.Config?): Bitmap?

    fun getDrmCore(funcName: String?, byteData: ByteArray?): Boolean

    fun initBuildInfo(map: Map<String, Any>): Boolean

    /**
     * Takes the same parameters as getDrmCore, but this one returns nothing while getDrmCore
     * returns a Boolean.
     */
    fun setDrmCore(funcName: String?, byteData: ByteArray?)

    fun setPaintParam(paintColor: Int, paintTextSize: Float)

    /*********************************** hyfont ****************************************************/

    /** 获取恒优字体路径 */
    fun getHyFontPath(font: String?): String?

    /** 恒优字体是否支持 true：支持  false：不支持*/
    fun isHyFontSupport(): Boolean

    /** 是否支持系统字体  true:支持  false:不支持*/
    fun isSystemFontSupport(font: String?): Boolean

    /*********************************** hyfont ****************************************************/

    /**  创建小说背景*/
    fun createBgGL(
        width: Int,
        height: Int,
        color: Int,
        type: Int,
        drawRectF: RectF?,
        drawRectFL: RectF?,
        drawRectFR: RectF?
    ): Bitmap?

    /** 绘制小说背景*/
    fun createBgGL(
        width: Int,
        height: Int,
        path: String?,
        type: Int,
        drawRectF: RectF?,
        drawRectFL: RectF?,
        drawRectFR: RectF?
    ): Bitmap?

    // 获取小说字体
    fun getTypeFace(fontName: String?, isBold: Int): Typeface

    /**
     * Nothing is returned, so any output goes only through the passed Canvas; all three parameters
     * are nullable.
     */
    fun drawBookSideToBitmap(canvas: Canvas?, drawRectF: RectF?, rRectF: RectF?)

    /**
     * Positions are passed as a String here, as in addTTSMark.
     */
    fun isPositionInCurPage(pos: String?): Boolean // true：位置在当前页。
    // 绘制小说到画布
    fun drawToCanvas(
        info: JNIInformation?,
        canvas: Canvas?,
        infoBarArea: JNIInformationbarArea?,
        isDoNetRefresh: Boolean
    )
    /**
     * 打开书籍,
     * bookId:书籍ID
     * source:打开来源
     * bundle:打开上一次阅读记录或对应的position
     */
    fun openBook(
        bookId: Int,
        bookGroupId: Int,
        source: String?,
        bundle: Bundle?
    )
}
