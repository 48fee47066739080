package app.constants

/**
 * API接口地址管理类
 * 说明：
 * - 统一管理App的所有API接口地址，便于维护和修改
 * - 提供集中化的接口地址管理，避免硬编码
 */
object ApiEndpoints {

    // ==================== 网站访问地址相关 ====================

    /** 网站域名前缀 */
    val HOST = "m"

    /** 协议后缀（拼成https） */
    val SCHEME = "s"

    /** 商品详情页面访问地址 */
    val GOODS_DETAIL_URL = "http$SCHEME://$HOST.shop.example/goods/detail-for-app/"

    /** 商品详情页面App访问地址 */
    val GOODS_DETAIL_APP_URL = "http$SCHEME://$HOST.shop.example/goods/detail-for-app/"

    /** 网站文章页面访问地址 */
    val ARTICLE_DETAIL_URL = "http$SCHEME://$HOST.shop.example/article/detail/"

    /** 商品CFI参数页面地址 */
    val GOODS_CFI_URL = "http$SCHEME://$HOST.shop.example/goods/cfi/"

    // ==================== 节目相关 ====================

    /** 节目列表 */
    const val SHOW_LIST = "v1/show/list"

    // ==================== 工具包相关 ====================

    /** CFI钻石参数详情页 */
    const val GOODS_SPECIAL = "v1/goods/special"

    // ==================== 站内消息相关 ====================

    /** 消息列表 */
    const val MESSAGE_LIST = "v1/user/message/list"

    /** 读取消息 */
    const val MESSAGE_READ = "v1/user/message/read"

    // ==================== 意见反馈相关 ====================

    /** 用户反馈页面的内容 */
    const val FEEDBACK_INFO = "v1/feedback/info"

    /** 提交用户反馈内容 */
    const val FEEDBACK_SUBMIT = "v1/feedback/submit"

    // ==================== 文章相关 ====================

    /** 文章列表 */
    const val ARTICLE_LIST = "v1/article/list"

    // ==================== 商品订单相关 ====================

    /** 订单列表 */
    const val ORDER_LIST = "v1/user/order/list"

    /** 订单详情 */
    const val ORDER_DETAIL = "v1/user/order/detail"

    /** 获取订单物流状态 */
    const val DELIVERY_DETAIL = "v1/user/delivery/delivery-detail"

    /** 获取订单hb信息 */
    const val ORDER_HB_INFO = "v1/user/order/hb-info"

    /** 提交订单 */
    const val ORDER_SUBMIT = "v1/user/order/order"

    /** 提交订单后请求支付接口（适用于商品订单）  */
    const val ORDER_PAY = "v1/user/order/pay"

    /** 支付成功通知（更新订单支付状态） */
    const val ORDER_PAY_SUCCEEDED = "v1/user/order/pay-succeeded"

    /** 修改商品订单的收货地址 */
    const val ORDER_CHANGE_ADDRESS = "v1/user/order/change-address"

    /** 取消订单 */
    const val ORDER_CANCEL = "v1/user/order/cancel"

    /** 确认收货 */
    const val ORDER_CONFIRM = "v1/user/order/confirm"

    /** 标记订单已完成 */
    const val ORDER_DONE = "v1/user/order/done"

    /** 订单评论 */
    const val ORDER_COMMENT = "v1/user/order/comment"

    // ==================== 收货地址相关 ====================

    /** 获取收货地址列表 */
    const val RECEIPT_ADDRESS_LIST = "v1/user/receipt-address/list"

    /** 新增收货地址 */
    const val RECEIPT_ADDRESS_ADD = "v1/user/receipt-address/add"

    /** 删除收货地址 */
    const val RECEIPT_ADDRESS_DELETE = "v1/user/receipt-address/delete"

    /** 设置默认收货地址 */
    const val RECEIPT_ADDRESS_SET_DEFAULT = "v1/user/receipt-address/set-default"

    // ==================== 工具包相关 ====================

    /** 获取设置选项(单个) */
    const val GET_BY_KEY = "v1/setting/get-by-key"

    /** 获取弹出信息 */
    const val GET_POPS = "v1/setting/get-pops"

    /** 处理弹出信息 */
    const val POP_HANDLE = "v1/setting/pop-handle"

    /** 获取钻石参数信息 */
    const val GOODS_PARAMS_FOR_CART = "v1/goods/params-for-cart"

    // ==================== 微信登录相关 ====================

    /** 微信注册绑定新账号 */
    const val LOGIN_BY_WX = "v1/auth/login-by-wx"

    // ==================== QQ登录相关 ====================

    /** QQ登录或注册绑定新账号 */
    const val LOGIN_BY_QQ = "v1/auth/login-by-qq"

    // ==================== 微博登录相关 ====================

    /** 微博登录或注册绑定新账号 */
    const val LOGIN_BY_WEIBO = "v1/auth/login-by-weibo"

    // ==================== 绑定手机号码 ====================

    /** 绑定手机号码 */
    const val BIND_MOBILE = "v1/auth/bind-mobile"

    // ==================== 手机号码+密码注册 ====================

    /** 手机号码+密码注册 */
    const val REGISTER = "v1/auth/reg"

    // ==================== 手机号码+短信登录 ====================

    /** 手机号码+短信登录 */
    const val LOGIN_BY_SMS = "v1/auth/login-by-sms"

    // ==================== 手机号码登录 ====================

    /** 手机号码登录 */
    const val LOGIN_BY_MOBILE = "v1/auth/login-by-mobile"

    // ==================== 手机号码+密码登录 ====================

    /** 手机号码+密码登录 */
    const val LOGIN_BY_PASSWORD = "v1/auth/login-by-password"

    // ==================== 发送手机短信验证码 ====================

    /** 发送手机短信验证码 */
    const val SEND_SMS = "v1/auth/send-sms"

    // ==================== 短信设置密码 ====================

    /** 短信设置密码 */
    const val RESET_PASSWORD = "v1/auth/reset-password"




    // ==================== APP启动 ====================

    /** APP启动请求参数与地址 */
    const val BOOT = "v1/boot"

    // ==================== 上传文件获取sts参数 ====================

    /** 上传文件获取sts参数 */
    const val STS_OSS = "v1/sts/oss"

    // ==================== 获取环信用户信息 ====================

    /** 获取环信用户名与登录密码 */
    const val HX = "v1/hx"

    // ==================== 获取系统设置中的所有项 ====================

    /** 获取app的信息,如分享商品内容,app标题等 */
    const val SETTING = "v1/setting"

    /** 获取在线客服微信 */
    const val GET_CS_WECHAT = "v1/setting/get-cs-wechat"

    /** 登出 */
    const val LOGOUT = "v1/auth/logout"

    // ==================== 下载文件包(html文件与图片 tar包) ====================

    /** 下载文件包(html文件与图片 tar包) */
    const val DOWNLOAD_STATIC_HTML = "v3/setting/download-static-html"

    // ==================== 共有首页 主页相关 ====================

    /** 获取商品主页 */
    const val INDEX = "v3/index"

    /** 获取商品详情 */
    const val GOODS_DETAIL = "v3/goods/detail"

    // ==================== 用户主页相关 ====================

    /** 获取用户主页*/
    const val USER_HOME = "v1/user/home"

    // ==================== 用户我的相关 ====================

    /** 获取用户详情*/
    const val USER_INFO = "v1/user/user/info"

    /** 获取用户资料*/
    const val USER_PROFILE = "v1/user/user/profile"

    /** 保存头像路径*/
    const val SET_AVATAR = "v1/user/user/set-avatar"

    /** 绑定微信*/
    const val BIND_WX = "v1/user/user/bind-wx"

    // ==================== 商品相关 ====================

    /** 获取商品分类列表*/
    const val GOODS_CATEGORY = "v1/goods/category"

    /** 根据筛选条件获取商品列表*/
    const val GOODS_LIST = "v1/goods/list"

    // ==================== 购物车相关 ====================

    /** 购物车列表*/
    const val CART_LIST = "v1/user/cart/list"

    /** 获取购物车中所有商品的数量*/
    const val CART_COUNT = "v1/user/cart/count"

    /** 提交商品到购物车*/
    const val CART_ADD = "v1/user/cart/add"

    /** 修改购物车中商品的数量*/
    const val CART_CHANGE_AMOUNT = "v1/user/cart/change-amount"

    /** 删除购物车中选中的商品*/
    const val CART_DELETE = "v1/user/cart/delete"

    // ==================== 推广收入与提现相关 ====================

    /** 参与推广信息*/
    const val POP_INCOME = "v1/user/user/pop-income"

    /** 申请提现*/
    const val WITHDRAW_ADD = "v1/user/withdraw/add"

    /** 提现记录列表*/
    const val WITHDRAW_LIST = "v1/user/withdraw/list"

    // ==================== 优惠券相关 ====================

    /** 用户优惠券列表*/
    const val COUPON_LIST = "v1/user/coupon/list"

    // ==================== 我的排名相关 ====================

    /** 激活排名*/
    const val USER_POP = "v1/user/user/pop"

    // ==================== 登录相关 ====================

    /** 今日是否已经首次登录*/
    const val FIRST_LOGIN_TODAY = "v1/user/user/first-login-in-today"

    // ==================== 我的邀请相关 ====================

    /** 用户邀请列表*/
    const val INVITE_LIST = "v1/user/user/invite-list"

    // ==================== 银行卡相关 ====================

    /** 用户银行卡列表*/
    const val BANK_CARD_LIST = "v1/user/bank-card/list"

    /** 用户银行卡信息*/
    const val BANK_CARD_INFO = "v1/user/bank-card/info"

    /** 新增银行卡*/
    const val BANK_CARD_EDIT = "v1/user/bank-card/edit"

    /** 删除银行卡*/
    const val BANK_CARD_DELETE = "v1/user/bank-card/del"

    // ==================== 定制相关 ====================

    /** 定制的信息*/
    const val CUSTOM_MADE_INFO = "v1/custom-made/info"

    /** 定制列表*/
    const val CUSTOM_MADE_LIST = "v1/user/custom-made/list"

    /** 定制案例*/
    const val CUSTOM_MADE_CASES = "v1/custom-made/cases"

    /** 定制进度*/
    const val CUSTOM_MADE_PROCESS = "v1/custom-made/process"

    /** 定制详情*/
    const val CUSTOM_MADE_DETAIL = "v1/custom-made/detail"

    /** 定制确认*/
    const val CUSTOM_MADE_CONFIRM = "v1/user/custom-made/confirm"

    /** 提交定制后请求支付接口（适用于定制订单） */
    const val CUSTOM_MADE_PAY = "v1/user/custom-made/pay"

    /** 定制订单支付成功通知 */
    const val CUSTOM_MADE_PAY_SUCCEEDED = "v1/user/custom-made/pay-succeeded"

    /** 订单完成（确认收货）*/
    const val CUSTOM_MADE_DONE = "v1/user/custom-made/done"

    // ==================== 我搜索相关 ====================

    /** 搜索页面的信息（如热搜商品与热搜关键词等）*/
    const val SEARCH_INFO = "v1/search/info"

    /** 搜索结果*/
    const val SEARCH_RESULT = "v1/search/result"

    // ==================== 首页tab相关 ====================

    /** 首页tab*/
    const val APP_TAB = "v1/setting/app-tab"

    // ==================== 商品评论相关 ====================

    /** 商品评论列表*/
    const val GOODS_COMMENT_LIST = "v1/goods/comment-list"

    /** 商品评论详情*/
    const val GOODS_COMMENT_DETAIL = "v1/goods/comment-detail"

    // ==================== 收藏相关 ====================

    /** 收藏列表*/
    const val FAVORITES_LIST = "v1/user/favorites/list"

    /** 移除收藏*/
    const val FAVORITES_DELETE = "v1/user/favorites/delete"

    /** 收藏*/
    const val FAVORITES_ADD = "v1/user/favorites/add"

    /** 查询是否收藏*/
    const val FAVORITES_IS_FAV = "v1/user/favorites/is-fav"

    // ==================== 浏览历史相关 ====================

    /** 用户浏览历史记录列表*/
    const val HISTORY_LIST = "v1/history/list"

    /** 删除浏览历史*/
    const val HISTORY_DELETE = "v1/history/delete"

    // ==================== 点赞相关 ====================

    /** 点赞*/
    const val GOOD_ADD = "v1/user/good/add"

    /** 评论点赞*/
    const val GOOD_COMMENT = "v1/user/comment/good"

    /** 查询评论是否已点赞*/
    const val GOOD_IS_GOOD = "v1/user/good/is-good"

    /** 某个商品被点赞次数*/
    const val GOODS_GOOD_AMOUNT = "v1/goods/good-amount"

    // ==================== 收藏数量相关 ====================

    /** 某个商品被收藏次数*/
    const val GOODS_FAV_AMOUNT = "v1/goods/fav-amount"
}
