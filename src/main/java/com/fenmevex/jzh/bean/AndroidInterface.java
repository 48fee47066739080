/*
 * Exposes methods that page script in a WebView can call. Each one forwards its arguments to the
 * matching webClick callback, and gogogo and commentGood return the callback's string to the
 * script. The callback must be set with setWebClick before the page calls in, or each call throws
 * NullPointerException. Script calls arrive on a WebView background thread, not the main thread,
 * so callback code that touches views has to switch threads.
 */
package com.fenmevex.jzh.bean;

import android.webkit.JavascriptInterface;

public class AndroidInterface {
    /**
     * When this is the name given to addJavascriptInterface, script reaches these methods under
     * the global android, as in android.goBack().
     */
    public static final String JAVAINTERFACE = "android";
    /**
     * web 返回的具体值的处理
     */
    public webClick webClick;

    /**
     * 设置 js 调用 android 的回调
     */
    public void setWebClick(webClick webClick) {
        // Replaces any earlier callback. Passing null here makes later script calls throw
        // NullPointerException.
        this.webClick = webClick;
    }

    @JavascriptInterface
    public String gogogo(String params) {
        // The params argument from script is not passed on, because the callback's gogogo takes no
        // argument. Its return value goes back to the script.
        return this.webClick.gogogo();
    }

    @JavascriptInterface
    public void jumpToAppPage(String params) {
        this.webClick.jumpToAppPage(params);
    }

    @JavascriptInterface
    public void goBack() {
        this.webClick.goBack();
    }


    /**
     * Unlike most methods here, this one returns the callback's string to the calling script.
     */
    @JavascriptInterface
    public String commentGood(String params) {
        return this.webClick.commentGood(params);
    }

    @JavascriptInterface
    public void openImageViewer(String params) {
        this.webClick.openImageViewer(params);
    }

    @JavascriptInterface
    public void playVideo(String params) {
        this.webClick.playVideo(params);
    }

    @JavascriptInterface
    public void openCommentList(String params) {
        // The script-facing name and the callback name differ here. The same holds for
        // openCommentDetail, which calls commentDetail.
        this.webClick.commentList(params);

    }

    @JavascriptInterface
    public void closeCommentList() {
        this.webClick.closeCommentList();
    }

    @JavascriptInterface
    public void openCommentDetail(String params) {
        this.webClick.commentDetail(params);
    }

    @JavascriptInterface
    public void share(String params) {
        this.webClick.share(params);
    }

    @JavascriptInterface
    public void openWX() {
        this.webClick.openWX();
    }

    @JavascriptInterface
    public void openShoppingCar() {
        this.webClick.openShoppingCar();
    }

    @JavascriptInterface
    public void jiaRuGouWuChe(String params) {
        this.webClick.jiaRuGouWuChe(params);
    }

    @JavascriptInterface
    public void fav() {
        this.webClick.fav();
    }

    @JavascriptInterface
    public void buy(String params) {
        this.webClick.buy(params);
    }

    @JavascriptInterface
    public void colorDesc() {
        this.webClick.colorDesc();
    }

    /**
     * 尺码
     */
    @JavascriptInterface
    public void sizeDesc() {
        this.webClick.sizeDesc();
    }

    /**
     * 关注
     */
    @JavascriptInterface
    public void attention() {
        this.webClick.attention();
    }

    /**
     * 定制
     */
    @JavascriptInterface
    public void diy() {
        this.webClick.diy();
    }

    @JavascriptInterface
    public void pub() {
        this.webClick.pub();
    }

    @JavascriptInterface
    public void openAr(String params) {
        this.webClick.openAr(params);
    }

    /**
     * 打开手指尺
     */
    @JavascriptInterface
    public void fingerSize(int width) {
        this.webClick.fingerSize(width);
    }

    @JavascriptInterface
    public void service(String goods_id) {
        this.webClick.service(goods_id);
    }


    @JavascriptInterface
    public void openMeasureSizeWindow(String goods_id) {
        this.webClick.openMeasureSizeWindow(goods_id);
    }

    /**
     * Implementers must supply all of these methods. Each of the 24 script-facing methods above
     * calls exactly one of them, and this class calls none of them from anywhere else.
     */
    public interface webClick {

        String gogogo();

        void jumpToAppPage(String params);

        void goBack();

        String commentGood(String params);

        void commentList(String params);

        void closeCommentList();

        void commentDetail(String params);

        void openImageViewer(String params);

        void playVideo(String params);

        void share(String params);

        void openWX();

        void openShoppingCar();

        void jiaRuGouWuChe(String params);

        void fav();

        void buy(String params);

        /**
         * 颜色描述
         */
        void colorDesc();

        /**
         * 尺码
         */
        void sizeDesc();

        /**
         * 关注
         */
        void attention();

        /**
         * 定制
         */
        void diy();


        void pub();

        void openAr(String params);

        /**
         * 打开手指尺
         */
        void fingerSize(int width);

        void service(String goods_id);

        void openMeasureSizeWindow(String goods_id);
    }
}
