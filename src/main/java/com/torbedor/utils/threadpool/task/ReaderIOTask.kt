/*
 * Open IO task; its wrapped Runnable runs under the thread name suffix "IO".
 */
package com.torbedor.utils.threadpool.task

/**
 * IO
 */
open class ReaderIOTask : AbReaderTask {
    constructor()

    constructor(runnable: Runnable?) : super(runnable)

    override fun getTaskName(): String {
        return "IO"
    }
}
