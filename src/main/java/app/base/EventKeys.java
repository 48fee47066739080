package app.base;

/**
 * 事件识别码的key
 * 以 EVENT_ 开头
 */
public class EventKeys {

    /**
     * 打开商品详情
     */
    public static final String GOODS_DETAIL_EVENT = "EVENT_OPEN_GOODS_DETAIL"; // 商品详情

    /**
     * 打开定制详情
     */
    public static final String CUSTOM_DETAIL_EVENT = "EVENT_OPEN_CUSTOM_DETAIL";

    /**
     * 打开订单详情
     */
    public static final String ORDER_DETAIL_EVENT = "EVENT_OPEN_ORDER_DETAIL";

    // 刷新聊天列表
    public static final String REFRESH_CHAT_LIST_EVENT = "EVENT_REFRESH_CHAT_LIST";

    // 自定义按钮事件
    public static final String CUSTOM_BTN_EVENT = "EVENT_CUSTOM_BTN";


}
