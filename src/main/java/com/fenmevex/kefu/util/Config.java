/*
 * Shared string key constants, so every code path that stores a value and every one that reads it
 * back use the identical literal; the final class holds no state.
 */
package com.fenmevex.kefu.util;

public final class Config {

    public static final String EXTRA_BUNDLE = "extra_bundle";
    public static final String EXTRA_SERVICE_IM_NUMBER = "extra_service_im_number";
    public static final String EXTRA_VISITOR_INFO = "extra_visitor_info";
    public static final String EXTRA_ORDER_INFO = "extra_order_info";
    public static final String EXTRA_AGENT_INFO = "extra_agent_info";
    public static final String EXTRA_SHOW_NICK = "extra_show_nick";
    public static final String EXTRA_QUEUE_INFO = "extra_queue_info";
    public static final String EXTRA_TITLE_NAME = "extra_title_name";

}
