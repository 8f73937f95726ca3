/*
 * Network task that holds a listener for received data or errors. The field is volatile, so
 * changes made on other threads are visible, and transient, so it is null after deserialization.
 */
package com.torbedor.utils.threadpool.task

import com.torbedor.utils.threadpool.listener.ReaderNetTaskListener

/**
 * 网络数据任务
 */
class ReaderNetListenerTask : ReaderNetTask {

    /**
     * 网络任务监听
     */
    @Volatile
    @Transient
    var mListener: ReaderNetTaskListener? = null

    private val serialVersionUID = 1L

    val registerNetTaskListener: ReaderNetTaskListener?
        get() = mListener

    fun registerNetTaskListener(listener: ReaderNetTaskListener?) {
        mListener = listener
    }

    fun unregisterNetTaskListener() {
        mListener = null
    }



    private fun init (listener :ReaderNetTaskListener?){
        mListener = listener
    }

    constructor():super() {
        init(null)
    }

    constructor(listener: ReaderNetTaskListener?):super() {
        init(listener)
    }
}
