/*
 * Deferred task: when run, it hands the wrapped task to ThreadPoolTaskHandler.addTask; sharing
 * that task's UUID makes the two compare equal.
 */
package com.torbedor.utils.threadpool.task

import com.torbedor.utils.threadpool.ThreadPoolTaskHandler

/**
 * 延时任务
 */
class ReaderDelayTaskWrapper(private val delayTask: AbReaderTask) : AbReaderTask() {
    init {
        uUID = delayTask.uUID
    }

    override fun run() {
        // Only renames the thread, since no inner Runnable is set.
        super.run()
        ThreadPoolTaskHandler.addTask(delayTask)
    }

    override fun getTaskName(): String {
        return "TASK_DELAY"
    }
}
