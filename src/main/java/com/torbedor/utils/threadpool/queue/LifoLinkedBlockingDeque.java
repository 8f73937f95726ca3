/*
 * Turns offer into offerFirst, so take and poll hand out the newest offered item first.
 */
package com.torbedor.utils.threadpool.queue;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 后进先出队列：线程池用 offer 入队，新任务放在队首先执行
 */
public class LifoLinkedBlockingDeque<E> extends LinkedBlockingDeque<E> {

    @Override
    public boolean offer(E e) {
        return offerFirst(e);
    }
}
