package com.torbedor.utils.threadpool.listener

import com.torbedor.utils.threadpool.task.ReaderNetListenerTask
import java.io.InputStream

/**
 * 线程池线程任务状态监听
 */
interface ReaderNetTaskListener {

    /**
     * 连接完成，且可读数据流
     *
     * @param t             任务
     * @param input         用于读取数据
     * @param contentLength 数据长度
     */
    fun onConnectionReceiveData(t: ReaderNetListenerTask?, input: InputStream?, contentLength: Long)

    /**
     * 网络错误
     *
     * @param t 任务
     * @param e 错误
     */
    fun onConnectionError(t: ReaderNetListenerTask?, e: Exception?)
}
