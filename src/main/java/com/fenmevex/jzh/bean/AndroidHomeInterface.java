package com.fenmevex.jzh.bean;

import android.webkit.JavascriptInterface;

/**
 * Page script calls these on a WebView background thread, not the main thread. webClick must be
 * set first, or every call throws NullPointerException.
 */
public class AndroidHomeInterface {

    /**
     * web 返回的具体值的处理
     */
    public webClick webClick;

    @JavascriptInterface
    public String gogogo(String params) {
        return this.webClick.gogogo(params);
    }

    @JavascriptInterface
    public void jumpInApp(String params) {
        this.webClick.jumpInApp(params);
    }


    @JavascriptInterface
    public void playBannerVideo(String params) {
        this.webClick.playBannerVideo(params);
    }

    public interface webClick {

        String gogogo(String params);

        void jumpInApp(String params);

        void playBannerVideo(String params);
    }
}
