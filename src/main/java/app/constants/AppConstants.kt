package app.constants

/**
 * 该类为App常量类
 * 说明:
 * - 不可以给这里加任何可变的参数,该类只包含所有常量
 * - 所有事件总线以EVENT开头
 */
object AppConstants {

    // ==================== 网站访问地址相关 ====================

    /** 网站域名前缀  */
    val HOST = "m"

    /** 协议后缀（拼成https）  */
    val SCHEME = "s"

    /** 用户协议H5地址  */
    val USER_AGREEMENT_URL = "http$SCHEME://$HOST.shop.example/api-html/user-agreement.html"

    /** 隐私协议H5地址  */
    val PRIVACY_URL = "http$SCHEME://$HOST.shop.example/api-html/privacy.html"

    /** 推广规则H5地址  */
    val POP_RULE_URL = "http$SCHEME://$HOST.shop.example/api-html/pop-rule.html"

    /** 提现规则H5地址  */
    val WITHDRAW_RULE_URL = "http$SCHEME://$HOST.shop.example/api-html/withdraw-rule.html"

    /** 关于我们H5地址  */
    val ABOUT_URL = "http$SCHEME://$HOST.shop.example/api-html/about.html"

    /** 优惠券规则H5地址  */
    val COUPON_RULE_URL = "http$SCHEME://$HOST.shop.example/api-html/coupon-rule.html"

    /** 我们的故事H5地址  */
    val STORY_URL = "http$SCHEME://$HOST.shop.example/api-html/story.html"

    /** 探索之旅之欲知什么H5地址  */
    val EXPLORE_WHATS_URL = "http$SCHEME://$HOST.shop.example/api-html/explore-whats.html"

    /** 探索之旅之欲知如何H5地址  */
    val EXPLORE_HOW_URL = "http$SCHEME://$HOST.shop.example/api-html/explore-how.html"

    /** 探索之旅之欲知为何H5地址  */
    val EXPLORE_WHY_URL = "http$SCHEME://$HOST.shop.example/api-html/explore-why.html"

    /** 探索之旅之理想发展H5地址  */
    val DEVELOPMENT_URL = "http$SCHEME://$HOST.shop.example/api-html/development.html"

    /** 探索之旅之爱•使命H5地址  */
    val MISSION_URL = "http$SCHEME://$HOST.shop.example/api-html/mission.html"

    /** 探索之旅之大众消费H5地址  */
    val PUBLIC_URL = "http$SCHEME://$HOST.shop.example/api-html/public.html"

    /** 商品参数注意事项H5地址  */
    val ATTENTION_URL = "http$SCHEME://$HOST.shop.example/api-html/attention.html"

    /** 商品参数大小H5地址  */
    val SIZE_URL = "http$SCHEME://$HOST.shop.example/api-html/size.html"

    /** 商品参数颜色H5地址  */
    val COLOR_URL = "http$SCHEME://$HOST.shop.example/api-html/color.html"

    /** CFI流程H5地址  */
    val CFI_PROCESS_URL = "http$SCHEME://$HOST.shop.example/api-html/cfi-process.html"

    /** 刻字服务H5地址  */
    val LETTERING_URL = "http$SCHEME://$HOST.shop.example/api-html/lettering.html"

    // ==================== 共用事件相关 ====================

    /** 通用项目事件 */
    const val EVENT_TODO_METHOD : String = "EVENT_TODO_METHOD"

    /** 更新用户资料 */
    const val EVENT_UPDATE_USER_INFO : String = "EVENT_UPDATE_USER_INFO"

    /** 分类切换 */
    const val EVENT_CHANGE_CLASSIFY = "EVENT_CHANGE_CLASSIFY"

    /** 更改订单列表并跳转到对应页面 */
    const val EVENT_CHANGE_ORDER_LIST = "EVENT_CHANGE_ORDER_LIST"

    /** 微信用户信息 */
    const val EVENT_WX_USER_INFO = "EVENT_WX_USER_INFO"

    /** 跳转到定制 */
    const val EVENT_TO_CUSTOM = "EVENT_TO_CUSTOM"

    /** 打开广告 */
    const val EVENT_OPEN_AD = "EVENT_OPEN_AD"

    /** 选择登录方式 */
    const val EVENT_LOGIN_SELECT_METHOD = "EVENT_LOGIN_SELECT_METHOD"

    // ==================== 标记相关 ====================

    /** 通知广播:一个用户不可以登录多个账号 */
    const val CODE_11 = 11

    /** 通知广播:文章分类数量发生变化 */
    const val CODE_12 = 12

    /** 通知广播:强制用户更新App */
    const val CODE_16 = 16

    /** 通知广播码 */
    const val CODE_19 = 19

    /** 通知广播:appUrl与appVersion发生变化 */
    const val CODE_23 = 23

    /** 公共返回状态码 */
    const val CODE_40 = 40

    /** 公共返回状态码 */
    const val CODE_41 = 41

    /** 通知广播:登陆成功 */
    const val CODE_46 = 46

    /** 通知广播:刷新购物车 */
    const val CODE_50 = 50

    /** 通知广播:退出购物车编辑 */
    const val CODE_52 = 52

    /** 通知广播:刷新【我的】页面 */
    const val CODE_53 = 53

    /** 当前订单页面:未成功返回 状态码 */
    const val CODE_54 = 54

    /** 通知广播:刷新定制进度 */
    const val CODE_55 = 55

    /** 通知广播:刷新通知 */
    const val CODE_56 = 56

    /** 通知广播:点击出口按钮 分享方式 */
    const val CODE_60 = 60

    /** 通知广播:刷新收货地址 */
    const val CODE_63 = 63

    // ==================== SP常量 ====================

    /** sp存储环信用户名 */
    const val SP_HX_NAME = "SP_HX_NAME"

    /** sp存储环信用户登录密码 */
    const val SP_HX_PWD = "SP_HX_PWD"

    /** sp存储环信用户UUID */
    const val SP_HX_UUID = "SP_HX_UUID"

    /** sp存储OpenInstall  渠道 */
    const val SP_OPEN_INSTALL_CHANNEL = "SP_OPEN_INSTALL_CHANNEL"

    /** sp存储OpenInstall info，有可能永远获取不到 */
    const val SP_OPEN_INSTALL = "SP_OPEN_INSTALL"

    /** sp存储极光通知间隔时间 */
    const val SP_NOTIFICATION_TIME = "SP_NOTIFICATION_TIME"

    /**sp存储静态文件的版本 */
    const val SP_STATIC_WEB_VERSION = "SP_STATIC_WEB_VERSION"

    // ==================== 事件总线 ====================

    /** 取消订单页面与设置取消订单事件 */
    const val EVENT_CANCEL_ORDER = "EVENT_CANCEL_ORDER"

    /** 短信验证码返回结果处理 */
    const val EVENT_SMS_RESULT = "EVENT_SMS_RESULT"

    /** 登录成功 */
    const val EVENT_LOGIN_SUCCESS = "EVENT_LOGIN_SUCCESS"
}
