/*
 * Network task that carries a URL and matches other network tasks by that URL before falling back
 * to UUIDs.
 */
package com.torbedor.utils.threadpool.task

/**
 * 网络数据任务
 */
open class ReaderNetTask : AbReaderTask{
    var url:String? = ""

    constructor() : super()
    constructor(runnable: Runnable?) : super(runnable)

    /**
     * Non-empty URLs equal ignoring case match directly; otherwise UUIDs decide.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is ReaderNetTask) return false
        val netUrl = obj.url
        return if(url !=null && netUrl!=null) {
            if (url!!.isNotEmpty() && url!!.equals(netUrl,ignoreCase = true)) {
                true
            } else {
                super.equals(obj)
            }
        }else
            false
    }

    override fun getTaskName(): String {
        return "NetTask"
    }
}
