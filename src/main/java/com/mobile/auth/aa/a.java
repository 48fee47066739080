/*
 * Runs requests off the calling thread on a fixed pool of five workers and hands the response
 * string to a callback. Each of the two overloads creates a new d_2 per call, one passing a data
 * string, the other a string map and a Network, and the callback runs on the pool thread.
 */
package com.mobile.auth.aa;

import android.net.Network;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a {

    public interface a_2 {
        void a(String result);
    }

    /**
     * Stays null if pool creation throws; a later submit then throws and the error goes to
     * com.mobile.auth.gatewayauth.a.a instead of the callback.
     */
    public ExecutorService a_4;

    public a() {
        try {
            a_4 = Executors.newFixedThreadPool(5);
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }

    }

    public void a(final String url, final String data, final a_2 callback) {
        try {
            a_4.submit(new Runnable() {
                public void run() {
                    try {
                        try {
                            d_2 asyncRequester = new d_2();
                            String info = asyncRequester.a(url, data);
                            callback.a(info);
                        } catch (Exception e) {
                            com.mobile.auth.ab.d_2.b(e.getMessage());
                        }
                    } catch (Throwable e) {
                        com.mobile.auth.gatewayauth.a.a(e);
                    }
                }
            });
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }

    }

    public void a(final String url, final HashMap<String, String> map, final Network network, final a_2 callback) {
        try {
            a_4.submit(new Runnable() {
                public void run() {
                    try {
                        try {
                            d_2 asyncRequester = new d_2();
                            String info = asyncRequester.a(url, map, network);
                            callback.a(info);
                        } catch (Exception e) {
                            com.mobile.auth.ab.d_2.b(e.getMessage());
                        }
                    } catch (Throwable e) {
                        com.mobile.auth.gatewayauth.a.a(e);
                    }
                }
            });
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }

    }
}
