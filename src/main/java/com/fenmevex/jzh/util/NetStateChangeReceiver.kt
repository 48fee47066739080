/*
 * Keeps one shared receiver for connectivity broadcasts and a list of observers. On each broadcast
 * it asks NetworkUtil for the current type and calls every observer's disconnected or connected
 * callback. registerReceiver and unRegisterReceiver attach and detach that single receiver,
 * independently of adding or removing observers.
 */
package com.fenmevex.jzh.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.common.NetworkUtil

/** Tells the registered observers when the network connects or drops. */
class NetStateChangeReceiver : BroadcastReceiver() {
    interface NetStateChangeObserver {
        fun onNetConnected(networkType: NetworkUtil.NetworkType?)
        fun onNetDisconnected()
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ConnectivityManager.CONNECTIVITY_ACTION) return
        val type = NetworkUtil.getNetworkType(context)
        // Looping over a copy lets an observer unregister itself from inside its callback without
        // breaking the loop.
        for (o in ArrayList(observers)) {
            if (type == NetworkUtil.NetworkType.NETWORK_NONE) o.onNetDisconnected() else o.onNetConnected(type)
        }
    }

    companion object {
        private val receiver = NetStateChangeReceiver()
        private val observers = ArrayList<NetStateChangeObserver>()

        @Suppress("DEPRECATION")
        fun registerReceiver(context: Context) {
            context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }

        fun unRegisterReceiver(context: Context) = context.unregisterReceiver(receiver)

        fun registerObserver(observer: NetStateChangeObserver) {
            // Adding the same observer twice keeps a single entry, so it is called once per
            // broadcast.
            if (observer !in observers) observers.add(observer)
        }

        fun unRegisterObserver(observer: NetStateChangeObserver) {
            observers.remove(observer)
        }
    }
}
