/*
 * Dispatches Intents in-process to registered ActionReceiver objects, each held only through a
 * WeakReference and paired with its IntentFilter in mObservers. A receiver must be registered
 * before a send can reach it. A send picks the receivers whose filter lists the intent's action
 * and calls onReceive with a null Context. The plain send calls them in map iteration order; the
 * ordered send sorts them by descending filter priority and checks for an abort after each call.
 * Registration, unregistration, both sends and unregisterAll all lock on mObservers itself.
 */
package com.torbedor.utils.idea;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 简易广播通信
 */
public class ActionObservable
{

    /**
     * Keys are WeakReference instances, which compare by identity, so get only finds an entry with
     * the exact key object taken from this map; a registered receiver can be garbage collected
     * unless its caller keeps a strong reference to it.
     */
    public final ConcurrentHashMap<WeakReference<ActionReceiver>, IntentFilter> mObservers = new ConcurrentHashMap<WeakReference<ActionReceiver>, IntentFilter>();

    /**
     * Scans linearly and compares each live referent to r by identity, because a freshly built
     * WeakReference would never equal a stored key; cleared references simply don't match.
     */
    private boolean containsKey(ActionReceiver r)
    {
        Iterator<WeakReference<ActionReceiver>> iterator = mObservers.keySet().iterator();
        WeakReference<ActionReceiver> weak = null;

        while (iterator.hasNext())
        {
            weak = iterator.next();
            if (weak != null && weak.get() == r)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 注册Receiver、以及期望接收的IntentFilter
     */
    public void registerBroadcastReceiver(ActionReceiver receiver, IntentFilter filter)
    {
        if (receiver == null || filter == null)
        {
            throw new IllegalArgumentException("The observer is null.");
        }

        // Holding the lock makes the duplicate check and the put one step, so two threads cannot
        // both register the same receiver.
        synchronized (mObservers)
        {
            if (containsKey(receiver))
            {
                throw new IllegalStateException("Observer " + receiver + " is already registered.");
            }
            mObservers.put(new WeakReference<ActionReceiver>(receiver), filter);
        }
    }

    /**
     * 注销Receiver，同时清理已被回收的引用
     */
    public void unregisterBroadcastReceiver(ActionReceiver receiver)
    {
        if (receiver == null)
        {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (mObservers)
        {
            Iterator<WeakReference<ActionReceiver>> iterator = mObservers.keySet().iterator();
            WeakReference<ActionReceiver> weak = null;

            while (iterator.hasNext())
            {
                weak = iterator.next();
                // Cleared references are pruned during the same pass, and every entry whose
                // referent is receiver is removed.
                if (weak == null || weak.get() == null)
                {
                    iterator.remove();
                } else if (weak.get() == receiver)
                {
                    iterator.remove();
                }
            }

        }
    }

    /**
     * 立刻执行广播
     */
    public void sendBroadcast(Intent intent)
    {
        if (intent == null)
        {
            throw new IllegalArgumentException(" intent 不能为null");
        }

        synchronized (mObservers)
        {
            Iterator<WeakReference<ActionReceiver>> iterator = mObservers.keySet().iterator();
            WeakReference<ActionReceiver> weak = null;

            while (iterator.hasNext())
            {
                weak = iterator.next();
                if (weak != null && weak.get() != null)
                {
                    // weak comes from this map's own key set, so the identity-based lookup finds
                    // its filter.
                    IntentFilter filter = mObservers.get(weak);
                    if (filter != null)
                    {
                        if (filter.hasAction(intent.getAction()))
                        {
                            // No Context is passed, so receivers get null and must not rely on it.
                            weak.get().onReceive(null, intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * 有序广播，优先级越高越先接收
     * <p/>
     * 能通过调用ActionReceiver.abortBroadcastImp终止广播，返回广播是否被终止
     */
    public boolean sendOrderedBroadcast(Intent intent)
    {
        if (intent == null)
        {
            throw new IllegalArgumentException(" intent 不能为null");
        }

        boolean abort = false;
        synchronized (mObservers)
        {
            Iterator<WeakReference<ActionReceiver>> iterator = mObservers.keySet().iterator();
            WeakReference<ActionReceiver> weak = null;

            List<ActionReceiver> receivers = new ArrayList<ActionReceiver>();

            while (iterator.hasNext())
            {
                weak = iterator.next();
                if (weak != null && weak.get() != null)
                {
                    IntentFilter filter = mObservers.get(weak);
                    if (filter != null)
                    {
                        if (filter.hasAction(intent.getAction()))
                        {
                            // The filter's priority is copied onto the receiver so that compareTo
                            // can order it.
                            weak.get().mPriority = filter.getPriority();
                            receivers.add(weak.get());
                        }
                    }
                }
            }

            // 按优先级从高到低排序，同优先级的接收者都保留
            Collections.sort(receivers);

            // Collections.sort is stable, so equal priorities keep map iteration order. Example:
            // priorities 10, 0 and 5 run as 10, 5, 0; if the receiver with priority 5 calls
            // abortBroadcastImp, the priority 0 receiver is skipped and true is returned.
            Iterator<ActionReceiver> iter = receivers.iterator();
            ActionReceiver action = null;
            while (iter.hasNext())
            {
                action = iter.next();
                // The flag is cleared before each call so that an abort left over from an earlier
                // broadcast does not stop this one.
                action.mIsAbort = false;
                action.onReceive(null, intent);
                if (action.getAbortBroadcastImp())
                {
                    abort = true;
                    break;
                }
            }

            return abort;
        }
    }

    /**
     * 注销所有
     */
    public void unregisterAll()
    {
        synchronized (mObservers)
        {
            // Drops every entry; the receivers themselves are untouched and can be registered
            // again.
            mObservers.clear();
        }
    }

    /**
     * Base class for receivers; mPriority is written by sendOrderedBroadcast, and mIsAbort is set
     * by abortBroadcastImp during onReceive.
     */
    public static abstract class ActionReceiver extends BroadcastReceiver implements Comparable<ActionReceiver>
    {
        public int mPriority;
        public boolean mIsAbort;

        public void abortBroadcastImp()
        {
            mIsAbort = true;
        }

        public boolean getAbortBroadcastImp()
        {
            return mIsAbort;
        }

        @Override
        public int compareTo(ActionReceiver another)
        {
            // Reversed comparison: a higher mPriority sorts first, and equal values compare as 0.
            if (this.mPriority > another.mPriority)
            {
                return -1;
            } else if (this.mPriority == another.mPriority)
            {
                return 0;
            } else
            {
                return 1;
            }

        }
    }
}
