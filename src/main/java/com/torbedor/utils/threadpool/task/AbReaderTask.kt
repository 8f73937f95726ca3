/*
 * Base for pool tasks: a Runnable that tags the running thread's name with its task name and then
 * runs an optional wrapped Runnable. Tasks order by priority through compareTo, match by a random
 * hyphen-free UUID, and group by a key built lazily from the class name. Retry state pairs a
 * per-task try counter with a limit held in the companion object, so setFailedType on any task
 * changes the limit that every task checks in isReachMaxAutoFailedTime.
 */
package com.torbedor.utils.threadpool.task

import android.util.Log
import androidx.annotation.CallSuper
import java.io.Serializable
import java.util.UUID

/**
 * reader utils 线程任务抽象类
 */
abstract class AbReaderTask : Runnable, Serializable, Comparable<AbReaderTask?>{

    /**
     * 任务优先级，默认 [PRIORITY_MID]
     */
    var priority: Int = PRIORITY_MID

    /**
     * 已自动重试的次数
     */
    private var mFaiedAutoTryedTime: Int = 0

    /**
     * Set inside run to the thread executing the task; transient, so it is not serialized.
     */
    @Transient
    var currentThread: Thread? = null

    // 任务失败类型[不重试，自动重试，手动重试]
    private var mTaskFailedType: Int = 0

    /**
     * 任务标识，为空串时按类名生成
     */
    fun getTaskKey(): String? {
        // mTaskKey starts as "" and generateTaskKey returns "", so the key becomes the simple
        // class name, e.g. "ReaderDBTask".
        if (mTaskKey?.isEmpty() == true) {
            mTaskKey = javaClass.simpleName + generateTaskKey()
        }
        return mTaskKey
    }

    fun getFailedType(): Int {
        return mTaskFailedType
    }

    constructor() {

    }

    constructor(runnable: Runnable?) : this() {
        innerRunnable = runnable
    }

    val isReachMaxAutoFailedTime: Boolean
        /**
         * 是否达到最大自动重试
         * @return true:达到  false:没达到
         */
        get() = mFaiedAutoTryedTime >= mValueAutoFailedTime


    /**
     * The delay grows linearly with tries: 0 tries gives 1000, 1 gives 2000 and 2 gives 3000.
     */
    fun getDelayTimeWithTryedTime(): Int {
        return (mFaiedAutoTryedTime + 1) * 1000
    }

    /**
     * 失败了，且需要自动重试
     */
    fun addFailedAutoTriedTime() {
        Log.e("FaiedAutoTryed", "auto try:" + (++mFaiedAutoTryedTime))
    }


    /**
     * Runnable 接口重写
     */
    override fun run() {
        val thread = Thread.currentThread()
        var name = thread.name
        // Strips the suffix a previous task appended, so the name does not grow on each reuse;
        // e.g. "pool-1-thread-2:#&#:IO" becomes "pool-1-thread-2" before the new name is added. A
        // flag at index 0 is left in place.
        val index = name.indexOf(THREAD_FLAG)
        if (index > 0) {
            name = name.substring(0, index)
        }
        thread.name = name + THREAD_FLAG + getTaskName()
        currentThread = Thread.currentThread()
        Log.e( "ThreadTest" ,"run super")
        if (innerRunnable != null) {
            innerRunnable!!.run()
        }
    }


    /**
     * 设置任务失败类型，自动重试次数取最大值
     *
     * @param type          [NO_RETRY] 不重试， [AUTO_RETRY] 自动重试
     */
    fun setFailedType(type: Int) {
        setFailedType(type, MAX_AUTO_FAILED_TIME)
    }

    /**
     * 设置任务失败类型及自动重试次数
     *
     * @param type          [NO_RETRY] 不重试， [AUTO_RETRY] 自动重试， [MANUAL_RETRY] 手动重试
     * @param autoTryTimes 最大尝试次数2，最低尝试1次
     */
    fun setFailedType(type: Int, autoTryTimes: Int) {
        // Unknown types are ignored, keeping the previous type and limit; the limit changes only
        // for AUTO_RETRY and is clamped to 1..2, e.g. 5 gives 2 and 0 gives 1.
        if (type != NO_RETRY && type != AUTO_RETRY && type != MANUAL_RETRY) return
        mTaskFailedType = type
        if (type == AUTO_RETRY) {
            if (autoTryTimes > MAX_AUTO_FAILED_TIME) {
                mValueAutoFailedTime = MAX_AUTO_FAILED_TIME
            } else if (autoTryTimes < MIN_AUTO_FAILED_TIME) {
                mValueAutoFailedTime = MIN_AUTO_FAILED_TIME
            } else {
                mValueAutoFailedTime = autoTryTimes
            }
        }
    }

    /**
     * 任务别名
     *
     * @return String
     */
    abstract fun getTaskName(): String

    fun generateTaskKey():String {
        return ""
    }

    /**
     * 按优先级比较，优先级高的排在前面
     *
     * @param other Task obj
     * @return int
     */
    override fun compareTo(other: AbReaderTask?): Int {
        if (other != null) {
            if (priority == other.priority) {
                return 0
            }
        }

        // Reached only for different priorities or a null other, which counts as PRIORITY_MID; the
        // higher priority returns -1 so it sorts first, e.g. 3 vs 2 gives -1 and 1 vs null gives
        // 1.
        return if (priority >= (other?.priority ?: PRIORITY_MID)) -1 else 1
    }



    /**
     * 重写列表中contains效果
     *
     * @param obj obj
     * @return boolean
     */
    @CallSuper
    override fun equals(obj: Any?): Boolean {
        // Tasks match only when both UUIDs are non-null and equal, so a ReaderDelayTaskWrapper
        // matches the task it wraps.
        if (obj !is AbReaderTask) return false

        // 当UUID有值时，填充的是实例id
        return uUID != null && obj.uUID!=null && uUID == obj.uUID
    }

    /**
     * 判断是否相同类型的task
     * @param task
     * @return true 相同 false 不相同
     */
    fun isSameKindOfTask(task: AbReaderTask): Boolean {
        // Keys default to simple class names, so two instances of one class match.
        return mTaskKey!=null && getTaskKey() == task.getTaskKey()
    }

    fun isSameOfTask(task:AbReaderTask):Boolean{
        return getTaskKey() == task.getTaskKey()
    }

    /**
     * 重置失败重试次数
     */
    open fun resetFaiedAutoTryedTime(){
        mFaiedAutoTryedTime = 0
    }

    /**
     * Task的唯一识别码
     */
    var uUID: String? = obtainUUID()
    /**
     * Stays empty until getTaskKey first fills it.
     */
    private var mTaskKey:String? = ""

    /**
     * Run at the end of run; null when the no-arg constructor is used.
     */
    private var innerRunnable: Runnable? = null

    companion object {
        private const val serialVersionUID = 1L

        const val PRIORITY_LOW: Int = 1

        const val PRIORITY_MID: Int = 2 // [默认等级]
        const val PRIORITY_HIGH: Int = 3

        const val PRIORITY_IMMEDIATELY: Int = 4
        /**
         * The highest level, which ReaderSpecTask sets so that compareTo puts those tasks ahead of
         * all others.
         */
        const val PRIORITY_SINGLE_TASK_QUEUE_OF_ONLINE: Int = 5
        /**
         * 不重试
         */
        const val NO_RETRY: Int = 0
        /**
         * 自动重试
         */
        const val AUTO_RETRY: Int = 1

        /**
         * 手动重试
         */
        const val MANUAL_RETRY: Int = 2

        /**
         * Separator between the thread's own name and the task name appended in run.
         */
        @JvmField
        val THREAD_FLAG: String = ":#&#:"

        /**
         * 最大的自动重试次数
         */
        private const val MAX_AUTO_FAILED_TIME = 2
        /**
         * 最小的自动重试次数
         */
        private const val MIN_AUTO_FAILED_TIME = 1

        /**
         * 自动重试的最大次数，所有任务共用
         */
        private var mValueAutoFailedTime: Int = MAX_AUTO_FAILED_TIME

        /**
         * 生成任务ID
         *
         * @return string
         */
        fun obtainUUID(): String {
            val id = UUID.randomUUID().toString()
            // Removing the hyphens leaves 32 hexadecimal characters.
            return id.replace("-".toRegex(), "")
        }
    }
}
