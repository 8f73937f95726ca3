/*
 * Database task that runs its wrapped Runnable under the thread name suffix "ReaderDBTask".
 */
package com.torbedor.utils.threadpool.task

/**
 * ReaderDB
 */
class ReaderDBTask : AbReaderTask {
    constructor()

    constructor(runnable: Runnable?) : super(runnable)

    override fun getTaskName(): String {
        return "ReaderDBTask"
    }
}
