/*
 * Adds no overrides, so its task name and thread suffix stay "IO".
 */
package com.torbedor.utils.threadpool.task

/**
 * 长耗时任务
 */
class ReaderLongTask : ReaderIOTask{
    constructor() : super()
    constructor(run: Runnable?) : super(run)
}
