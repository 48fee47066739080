/*
 * Keeps a process-wide list of IListener objects and fans each broadcast out to every registered
 * one, in registration order. The copy-on-write list lets a listener unregister itself inside
 * notifyEvent without disturbing the loop in progress.
 */
package com.fenmevex.kefu.util;

import com.fenmevex.kefu.interfaces.IListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>Description: 通知接口列表</p>
 */
public class ListenerManager {
    public static ListenerManager instance;

    public static ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public List<IListener> iListenerList = new CopyOnWriteArrayList<>();

    public void registerListener(IListener iListener) {
        // A second registration of the same listener is ignored, so it is notified once per
        // broadcast.
        if (!iListenerList.contains(iListener)) {
            iListenerList.add(iListener);
        }
    }

    public void sendBroadCast(String eventName, Object event) {
        for (IListener iListener : iListenerList) {
            iListener.notifyEvent(eventName, event);
        }
    }

    public void unRegisterListener(IListener iListener) {
        if (iListenerList.contains(iListener)) {
            iListenerList.remove(iListener);
        }
    }
}
