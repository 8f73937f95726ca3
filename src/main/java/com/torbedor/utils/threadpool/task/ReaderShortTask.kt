/*
 * Short-running task named "ReaderShortTask"; it can hold a page Handler through setHandler and
 * otherwise runs like any AbReaderTask.
 */
package com.torbedor.utils.threadpool.task

import android.os.Handler

/**
 * 短时任务
 */
class ReaderShortTask : AbReaderTask {

    constructor()
    /**
     * 页面的 Handler
     */
    private var mActivityHandler: Handler? = null

    /**
     * 设置页面的 Handler
     *
     * @param handler handler
     */
    fun setHandler(handler: Handler?) {
        mActivityHandler = handler
    }
    constructor(runnable: Runnable?) : super(runnable)


    override fun getTaskName(): String {
        return "ReaderShortTask"
    }
}
