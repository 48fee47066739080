package com.fenmevex.jzh.bean;

import android.webkit.JavascriptInterface;

/**
 * Page script calls these on a WebView background thread, not the main thread. webClick1 must be
 * set first, or every call throws NullPointerException.
 */
public class AndroidHomeInterface {

    /**
     * web 返回的具体值的处理
     */
    public webClick1 webClick1;

    @JavascriptInterface
    public String gogogo(String params) {
        return this.webClick1.gogogo(params);
    }

    @JavascriptInterface
    public void jumpInApp(String params) {
        this.webClick1.jumpInApp(params);
    }


    @JavascriptInterface
    public void playBannerVideo(String params) {
        this.webClick1.playBannerVideo(params);
    }

    public interface webClick1 {

        String gogogo(String params);

        void jumpInApp(String params);

        void playBannerVideo(String params);
    }
}
