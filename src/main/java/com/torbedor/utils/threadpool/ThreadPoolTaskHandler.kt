/*
 * Routes reader tasks to one of four thread pools or to named handler queues, based on task type,
 * priority and delay. addTask is the entry point. Network and IO tasks go to pools, but network
 * tasks without normal priority first pass through a blocking queue that a dedicated dispatcher
 * thread drains. All other tasks go to ReaderQueueDispatcher handlers chosen by type, and delayed
 * pool tasks wait on the default handler inside ReaderDelayTaskWrapper. removeTask follows the
 * same routes to withdraw a task, and the pools and dispatcher thread are built once, when the
 * object is first initialized.
 */
package com.torbedor.utils.threadpool

import android.os.SystemClock
import android.util.Log
import com.torbedor.utils.threadpool.config.RuntimeUtils
import com.torbedor.utils.threadpool.dispatcher.ReaderQueueDispatcher
import com.torbedor.utils.threadpool.queue.LifoLinkedBlockingDeque
import com.torbedor.utils.threadpool.task.AbReaderTask
import com.torbedor.utils.threadpool.task.ReaderDBTask
import com.torbedor.utils.threadpool.task.ReaderDelayTaskWrapper
import com.torbedor.utils.threadpool.task.ReaderIOTask
import com.torbedor.utils.threadpool.task.ReaderNetTask
import com.torbedor.utils.threadpool.task.ReaderShortTask
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

object ThreadPoolTaskHandler {
    /**
     * 基准线程数上限，自动计算最佳线程数时使用。
     */
    const val MAXIMUM_AUTOMATIC_THREAD_COUNT = 4

    /**
     * 默认优先级
     */
    const val NORM_PRIORITY = 5

    /**
     * 存活时间（秒）
     */
    const val keepAliveTime = (5 * 60).toLong()

    /**
     * Size basis for every pool built in init, which reads it through calculateBestThreadCount; it
     * starts at 4.
     */
    @JvmField
    var bestThreadCount = MAXIMUM_AUTOMATIC_THREAD_COUNT


    /**
     * 小于正常线程的最小的优先级
     */
    const val MIN_PRIORITY = Thread.NORM_PRIORITY - 4

    /**
     * 大于正常线程的最大的优先级
     */
    const val MAX_PRIORITY = Thread.NORM_PRIORITY + 5

    /**
     * Handler names that getHandlerQueueType picks between; removal must use the same name the
     * task was added under.
     */
    const val READER_TASK_HANDLER_THREAD_DEFAULT = "ZY-T-H-NOR"
    const val READER_TASK_HANDLER_THREAD_DB = "ZY-T-H-DB"
    const val READER_TASK_HANDLER_THREAD_SHORT = "ZY-T-H-SHORT"

    /**
     * 待分发到网络线程池的任务队列
     */
    @JvmField
    val PREPARED_AB_READER_TASKS_QUEUE: BlockingQueue<AbReaderTask> = LinkedBlockingQueue()
    /**
     * Created while the object initializes but started only at the end of init, so the executors
     * exist before the loop submits to them.
     */
    @JvmField
    val readerTaskAddDispatch: Thread = Thread(::readerTaskAddDispatchLoop)

    //网络统一调度使用的线程池 low
    /**
     * 网络请求线程池，使用 PriorityBlockingQueue
     */
    @JvmField
    var networkExecutor: ThreadPoolExecutor? = null

    //网络统一调度使用的线程池 high
    @JvmField
    var highPriorityExecutor: ThreadPoolExecutor? = null

    //磁盘，数据库IO分离
    @JvmField
    var taskExecutorForIO: ThreadPoolExecutor? = null

    //线上特殊线程池
    @JvmField
    var specialExecutorForOnline: ThreadPoolExecutor? = null

    /**
     * Serializes submissions to the network pools with the removals in removeTask.
     */
    @JvmField
    val executorLock = Any()

    init {
        //网络请求线程池的配置
        val baseThreadCount = calculateBestThreadCount()
        // Fixed-size pool whose PriorityBlockingQueue is unbounded and orders waiting tasks by
        // their natural ordering, so queued tasks must be comparable.
        networkExecutor = ThreadPoolExecutor(
            baseThreadCount,
            baseThreadCount,
            keepAliveTime,
            TimeUnit.SECONDS,
            PriorityBlockingQueue(),
            createThreadFactory(NORM_PRIORITY, "ZY-T-P-NET-")
        )
        Log.e("ReaderTaskHandler", "init baseThreadCount $baseThreadCount")
        // Core threads here may also time out after the 300 second keep-alive, letting this pool
        // shrink to zero threads when idle.
        highPriorityExecutor = ThreadPoolExecutor(
            baseThreadCount,
            baseThreadCount + 2,
            keepAliveTime,
            TimeUnit.SECONDS,
            PriorityBlockingQueue(100),
            DefaultThreadFactory(NORM_PRIORITY + 1, "ZY-T-P-HIGH-"),
            ::rejectedExecution
        ).apply {
            allowCoreThreadTimeOut(true)
        }


        //并发IO,fixed， LifoQueue
        taskExecutorForIO = ThreadPoolExecutor(
            baseThreadCount,
            baseThreadCount,
            0L,
            TimeUnit.MILLISECONDS,
            LifoLinkedBlockingDeque(),
            createThreadFactory(NORM_PRIORITY - 1, "ZY-T-P-IO-")
        )

        //特殊线程池
        specialExecutorForOnline = ThreadPoolExecutor(
            baseThreadCount + 1,
            baseThreadCount + 1,
            0,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(),
            createThreadFactory(NORM_PRIORITY + 2, "ZY-T-P-SPEC-")
        )
        // Starting last means the loop never sees a null executor created later in this block.
        readerTaskAddDispatch.start()

    }

    private fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
        "rejectedExecution ${runnable.javaClass} executor:${executor.queue.size}"
    }

    /**
     * 加入任务处理
     */
    @JvmStatic
    fun addTask(t: AbReaderTask) {
        addTask(t, 0)
    }

    /**
     * Only reached for network or IO tasks. A network task at priority 5 runs directly on the
     * special pool, while any other priority is queued for the dispatcher thread; other task types
     * fall through without being run.
     */
    private fun addTaskIntoExecutor(t: AbReaderTask) {
        when (t) {
            //如果是网络任务
            is ReaderNetTask -> {
                if (t.priority == NORM_PRIORITY) {
                    specialExecutorForOnline?.execute(t)
                } else {
                    PREPARED_AB_READER_TASKS_QUEUE.add(t)
                }
            }
            //如果是IO任务
            is ReaderIOTask -> {
                taskExecutorForIO?.execute(t)
            }
        }
    }

    /**
     * PRIORITY_IMMEDIATELY tasks go to the high-priority pool and everything else, including null,
     * goes to the normal network pool. Any exception from execute, such as a rejection or a null
     * task, is printed and swallowed so the dispatch loop keeps running.
     */
    private fun addTaskToNetExecutor(task: ReaderNetTask?) {
        try {
            if (task != null && task.priority == AbReaderTask.PRIORITY_IMMEDIATELY) {
                //启动网络优先级高的请求,执行失败抛出异常
                synchronized(executorLock) {
                    highPriorityExecutor?.execute(task)
                }
            } else {
                synchronized(executorLock) {
                    networkExecutor?.execute(task)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the pool the task would be sent to, using the same priority test as
     * addTaskToNetExecutor, and asks the two-argument overload about that pool; it returns false
     * when that pool is null.
     */
    private fun isTaskInQueue(task: ReaderNetTask?): Boolean {
        if (task != null && task.priority == AbReaderTask.PRIORITY_IMMEDIATELY) {
            highPriorityExecutor?.let {
                return isTaskInQueue(task, it)
            }
        } else {
            networkExecutor?.let {
                return isTaskInQueue(task, it)
            }
        }
        return false
    }

    private fun isTaskInQueue(task: ReaderNetTask?, executor: ThreadPoolExecutor): Boolean {
        return false
    }

    /**
     * 自动计算线程数
     */
    private fun calculateBestThreadCount(): Int {
        // Zero triggers recomputation as the smaller of 4 and the processor count; with 2
        // processors the result is 2, with 8 it is 4.
        if (bestThreadCount == 0) {
            bestThreadCount = min(
                MAXIMUM_AUTOMATIC_THREAD_COUNT,
                RuntimeUtils.availableProcessors()
            )
        }
        return bestThreadCount
    }


    /**
     * 线程工厂
     */
    private fun createThreadFactory(
        threadPriority: Int,
        threadNamePrefix: String,
    ): ThreadFactory {
        return DefaultThreadFactory(threadPriority, threadNamePrefix)
    }

    /**
     * 获取消息队列类型
     */
    private fun getHandlerQueueType(t: AbReaderTask): String {
        // DB and short tasks get their own handlers; every other task shares the default one.
        return when (t) {
            is ReaderDBTask -> READER_TASK_HANDLER_THREAD_DB
            is ReaderShortTask -> READER_TASK_HANDLER_THREAD_SHORT
            else -> READER_TASK_HANDLER_THREAD_DEFAULT
        }
    }


    /**
     * 是否交给线程池执行
     */
    private fun isToExecutorTask(t: AbReaderTask): Boolean {
        // Decides whether a task runs on a pool or on a handler; addTask and removeTask both
        // branch on it.
        return t is ReaderNetTask || t is ReaderIOTask
    }

    /**
     * Blocks on take until a task arrives, then submits it, and repeats until the thread is
     * interrupted. The cast holds for what addTaskIntoExecutor puts in the queue, which is only
     * ReaderNetTask instances.
     */
    private fun readerTaskAddDispatchLoop() {
        Thread.currentThread().name = "readerTaskAddDispatch Thread"
        try {
            while (!Thread.currentThread().isInterrupted) {
                val task: ReaderNetTask = PREPARED_AB_READER_TASKS_QUEUE.take() as ReaderNetTask
                //任务不在队列中时才提交
                if (!isTaskInQueue(task)) {
                    addTaskToNetExecutor(task)
                }
            }
        } catch (e: InterruptedException) {
            // Interruption while blocked in take is the only exit this handles; the finally block
            // logs termination on any exit.
            Log.e("readerTaskAddDispatch", "readerTaskAddDispatch is interrupted for shutting down.", e)
        } finally {
            Log.e("readerTaskAddDispatch", "readerTaskAddDispatch thread is terminated.")
        }
    }

    /**
     * Null is ignored.
     */
    @JvmStatic
    fun removeTask(task: AbReaderTask?) {
        if (task != null) {
            // A delayed task still waits on the default handler, posted with itself as the token.
            // Only ReaderNetTask has a pool removal branch. ThreadPoolExecutor.remove only takes a
            // task still waiting in the queue, not one already running.
            if (isToExecutorTask(task)) {
                ReaderQueueDispatcher.getInstance().getReaderHandler(
                    READER_TASK_HANDLER_THREAD_DEFAULT
                ).removeCallbacksAndMessages(task)
                when (task) {
                    is ReaderNetTask -> {
                        synchronized(executorLock) {
                            // Every place is tried because the task may sit in any one, depending
                            // on its priority.
                            networkExecutor?.remove(task)
                            highPriorityExecutor?.remove(task)
                            specialExecutorForOnline?.remove(task)
                            PREPARED_AB_READER_TASKS_QUEUE.remove(task)
                        }
                    }
                }
            } else {
                // Non-pool tasks are removed from the handler chosen by the same type mapping used
                // when they were added.
                ReaderQueueDispatcher.getInstance().getReaderHandler(
                    getHandlerQueueType(task)
                ).removeTask(task)
            }
        }

    }

    /**
     * 加入到dispatch queue，需要处理优先级高的会插入到队列前面
     */
    @JvmStatic
    fun addTask(t: AbReaderTask, delayMillis: Long) {
        // Only an exact zero takes the immediate path; any other value, negative included, goes to
        // the delayed branch.
        if (delayMillis == 0L) {
            if (isToExecutorTask(t)) {
                addTaskIntoExecutor(t)
            } else {
                // The priority is turned into a time argument of multiple times 20: IMMEDIATELY
                // gives 20, HIGH 40, MID 60, LOW 80, and an unknown priority gives 0.
                val multiple: Long = when (t.priority) {
                    AbReaderTask.PRIORITY_IMMEDIATELY -> 1
                    AbReaderTask.PRIORITY_HIGH -> 2
                    AbReaderTask.PRIORITY_MID -> 3
                    AbReaderTask.PRIORITY_LOW -> 4
                    else -> 0
                }
                ReaderQueueDispatcher.getInstance().getReaderHandler(getHandlerQueueType(t))
                    .addTaskAtTime(t, multiple * 20)
            }
        } else {
            // Delayed executor tasks are wrapped and parked on the default handler rather than
            // going to a pool directly. The task is the token that removeTask looks for.
            if (isToExecutorTask(t)) {
                // The run time is absolute uptime; with uptime 10000 and a 500 ms delay the
                // wrapper is posted for 10500.
                ReaderQueueDispatcher.getInstance().getReaderHandler(
                    READER_TASK_HANDLER_THREAD_DEFAULT
                ).postAtTime(ReaderDelayTaskWrapper(t), t, SystemClock.uptimeMillis() + delayMillis)
            } else {
                ReaderQueueDispatcher.getInstance().getReaderHandler(getHandlerQueueType(t))
                    .addTask(t, delayMillis)
            }
        }
    }

    /**
     * 线程池工厂
     */
    class DefaultThreadFactory(@JvmField val threadPriority: Int, threadNamePrefix: String) :
        ThreadFactory {
        /**
         * Chosen once per factory: the security manager's group when one is installed, otherwise
         * the creating thread's group.
         */
        @JvmField
        val group: ThreadGroup
        @JvmField
        val threadNumber = AtomicInteger(1)
        @JvmField
        val namePrefix: String

        override fun newThread(r: Runnable): Thread {
            val thread = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0L)
            // New threads inherit the daemon flag from the creating thread, so it is cleared to
            // keep pool threads non-daemon.
            if (thread.isDaemon) thread.isDaemon = false
            thread.priority = threadPriority
            return thread
        }

        companion object {
            /**
             * Shared by all factories, so each factory's number reflects creation order. When init
             * builds the first factories, NET gets 1, HIGH 2, IO 3 and SPEC 4, and the first net
             * thread is named ZY-T-P-NET-1-thread-1.
             */
            @JvmField
            val poolNumber = AtomicInteger(1)
        }

        init {
            val s = System.getSecurityManager()
            group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
            namePrefix = threadNamePrefix + poolNumber.getAndIncrement() + "-thread-"
        }
    }
}
