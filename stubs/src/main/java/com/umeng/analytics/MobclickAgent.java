// Stand-in for Umeng analytics' MobclickAgent (the served common 9.5.4 class fails JVM bytecode verification): page statistics are not reported.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }
}
