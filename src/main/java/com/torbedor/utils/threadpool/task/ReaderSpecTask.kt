/*
 * Both constructors set priority 5, the highest defined level, so compareTo sorts these tasks
 * first; URL matching comes from ReaderNetTask.
 */
package com.torbedor.utils.threadpool.task

/**
 * 任务池线程任务中的特殊任务
 * priority:5
 */
class ReaderSpecTask:ReaderNetTask {
    constructor():super(){
        priority = AbReaderTask.PRIORITY_SINGLE_TASK_QUEUE_OF_ONLINE
    }
    constructor(runnable: Runnable?):super(runnable){
        priority = AbReaderTask.PRIORITY_SINGLE_TASK_QUEUE_OF_ONLINE
    }

    override fun getTaskName(): String {
        return "ReaderSpecTask"
    }
}
