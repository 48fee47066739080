/*
 * Wraps the default MMKV instance for typed key-value reads and writes. Each call fetches
 * defaultMMKV() anew, so init must run before any of them. Login and user records are stored as
 * fastjson text under fixed keys. Saving login data also drives push state: it switches the push
 * agent on with an alias on login and off on logout. History lives apart, in a private
 * SharedPreferences file, as one comma-joined string with the newest entry first, which addHistory
 * rewrites and getHistory splits back.
 */
package app.common

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.fm.openinstall.OpenInstall
import com.fenmevex.jzh.App
import com.fenmevex.jzh.bean.LoginBean
import com.fenmevex.jzh.bean.UserInfoBean
import com.tencent.mmkv.MMKV
import com.umeng.message.IUmengCallback
import com.umeng.message.PushAgent
import com.umeng.message.UTrack
import app.kefu.KefuManager

/**
 * 轻量级应用存储，基于 MMKV。
 *
 * 提供简单的字符串、整数、布尔、长整型存储功能，以及用户/登录信息的序列化存储。
 */
object AppStorage {

    /**
     * Keys in the default MMKV instance; an empty string under the login or user key marks a
     * cleared record.
     */
    const val LOGIN_INFO_KEY = "LOGIN_INFO"
    const val USER_INFO_KEY = "USER_INFO"
    const val TOKEN_KEY = "TOKEN"

    /**
     * 初始化 MMKV 存储。
     * 需在应用启动时调用一次。
     *
     * @param context 应用上下文
     */
    fun init(context: Context) {
        MMKV.initialize(context)
    }

    /**
     * 保存长整型值。
     *
     * @param key 键
     * @param value 值
     */
    fun putLong(key: String, value: Long) {
        MMKV.defaultMMKV().encode(key, value)
    }

    /**
     * 读取长整型值。
     * @param key 键
     * @return 对应的值，若不存在返回 0
     */
    fun getLong(key: String): Long {
        return MMKV.defaultMMKV().decodeLong(key, 0L)
    }

    /**
     * 保存字符串值。
     * @param key 键
     * @param value 值
     */
    fun putString(key: String, value: String) {
        MMKV.defaultMMKV().encode(key, value)
    }

    /**
     * 读取字符串值。
     * @param key 键
     * @return 对应的字符串，若不存在返回 null
     */
    fun getString(key: String): String? {
        return MMKV.defaultMMKV().decodeString(key)
    }

    /**
     * 保存整数值。
     * @param key 键
     * @param value 值
     */
    fun putInt(key: String, value: Int) {
        MMKV.defaultMMKV().encode(key, value)
    }

    /**
     * 读取整数值。
     * @param key 键
     * @return 对应的整数值，若不存在返回 -1
     */
    fun getInt(key: String): Int {
        return MMKV.defaultMMKV().decodeInt(key, -1)
    }

    /**
     * 保存布尔值。
     * @param key 键
     * @param value 值
     */
    fun putBoolean(key: String, value: Boolean) {
        MMKV.defaultMMKV().encode(key, value)
    }

    /**
     * 读取布尔值。
     * @param key 键
     * @return 对应的布尔值，若不存在返回 false
     */
    fun getBoolean(key: String): Boolean {
        return MMKV.defaultMMKV().decodeBool(key, false)
    }

    /**
     * 保存登录信息，并处理推送别名及通知状态。
     * 同时调用客服登出。
     *
     * @param bean 登录信息，为 null 表示退出登录
     */
    fun saveLoginInfo(bean: LoginBean?) {
        // A null bean stores an empty string rather than removing the key.
        val content = if (bean == null) "" else JSON.toJSONString(bean)
        putString(LOGIN_INFO_KEY, content)
        // The customer-service logout runs on every save, both for a new login and for logging
        // out, before push state changes.
        KefuManager.logout()
        // The alias is bound only from AliasSuccessCallback.onSuccess, so a failed enable leaves
        // no alias set.
        if (bean != null) {
            // 已登录：启用推送并设置别名，若为新注册用户则上报注册
            PushAgent.getInstance(App.instance)
                .enable(AliasSuccessCallback(bean))
            // Registration is reported only when just_reg equals the string "1"; any other value,
            // including null, skips it.
            if (bean.just_reg == "1") {
                OpenInstall.reportRegister()
            }
        } else {
            // 退出登录：禁用推送
            PushAgent.getInstance(App.instance)
                .disable(DisableCallback())
        }
    }

    /**
     * 启用推送回调，成功后设置用户别名。
     */
    class AliasSuccessCallback(private val bean: LoginBean) : IUmengCallback {
        /**
         * Binds the stored bean's id as the push alias with type "jzh"; the result reaches
         * TagCallback, which ignores it.
         */
        override fun onSuccess() {
            PushAgent.getInstance(App.instance)
                .setAlias(bean.id, "jzh", TagCallback)
        }

        override fun onFailure(code: String?, message: String?) {}

        object TagCallback : UTrack.ICallBack {
            override fun onMessage(isSuccess: Boolean, message: String?) {}
        }
    }

    /**
     * 禁用推送回调。
     */
    class DisableCallback : IUmengCallback {
        override fun onFailure(code: String?, message: String?) {}
        override fun onSuccess() {}
    }

    /**
     * 获取登录信息。
     * @return 反序列化后的 LoginBean，失败返回 null
     */
    fun getLoginBean(): LoginBean? {
        val json = getString(LOGIN_INFO_KEY)
        return try {
            // Any exception thrown while parsing the stored text yields null instead of
            // propagating to the caller.
            JSON.parseObject(json, LoginBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 保存用户信息。
     * @param bean 用户信息，为 null 时存储空字符串
     */
    fun saveUserInfo(bean: UserInfoBean?) {
        val content = if (bean == null) "" else JSON.toJSONString(bean)
        putString(USER_INFO_KEY, content)
    }

    /**
     * 获取用户信息。
     * @return 反序列化后的 UserInfoBean，失败返回 null
     */
    fun getUserInfo(): UserInfoBean? {
        // A missing key is turned into an empty string before parsing, unlike getLoginBean, which
        // passes the nullable value through.
        val json = getString(USER_INFO_KEY) ?: ""
        return try {
            JSON.parseObject(json, UserInfoBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    // =====================================================================
    // 历史记录（存储在 SharedPreferences 中）
    // =====================================================================

    const val PREFS_NAME = "superservice_ly"
    const val HISTORY_KEY = "linya_history"

    /**
     * 获取历史记录列表。
     * @return 历史记录列表，最多 8 条
     */
    fun getHistory(): List<String> {
        val sp = App.instance
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The empty-string default keeps the !! from failing when nothing has been saved yet.
        val strHistory = sp.getString(HISTORY_KEY, "")!!
        val list: MutableList<String> = ArrayList(
            strHistory.split(",")
        )
        // Splitting an empty string yields one empty element ("" gives [""]), so that case becomes
        // an empty list.
        if (list.size == 1 && list[0] == "") {
            list.clear()
        }
        val result: MutableList<String> = ArrayList()
        // Entries keep their stored order, newest first. The trailing comma written by addHistory
        // leaves an empty tail, e.g. "a,b," splits to [a, b, ""], and this loop drops it.
        for (s in list) {
            if (s != "") {
                result.add(s)
            }
        }
        return result
    }

    /**
     * 添加一条历史记录。
     * 已存在的内容会移到最前面，列表最多保留 8 条。
     * @param inputText 输入内容
     */
    fun addHistory(inputText: String) {
        val sp = App.instance
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Empty input returns before anything is read or written.
        if (TextUtils.isEmpty(inputText)) {
            return
        }
        val strHistory = sp.getString(HISTORY_KEY, "")!!
        val list: MutableList<String> = ArrayList(
            strHistory.split(",".toRegex())
        )
        // 去掉结尾逗号等产生的空项，使其不占用条数上限
        list.removeAll { it == "" }
        val sb = StringBuilder()
        val editor = sp.edit()
        if (list.isNotEmpty()) {
            for (i in list.indices) {
                // Only the first match is removed; the break also stops the loop from indexing
                // past the shortened list.
                if (inputText == list[i]) {
                    list.removeAt(i)
                    break
                }
            }
            // Worked example: stored "b,a," with input "a" gives [b, a], then [b], then [a, b],
            // which is written back as "a,b,".
            list.add(0, inputText)
            // Adding one item can exceed the cap by at most one, so dropping the last, oldest
            // entry keeps the list at 8.
            if (list.size > 8) {
                list.removeAt(list.size - 1)
            }
            for (i in list.indices) {
                sb.append(list[i] + ",")
            }
            editor.putString(HISTORY_KEY, sb.toString())
            editor.commit()
        } else {
            // With no prior entries, the new text is stored alone in the same trailing-comma
            // format.
            sb.append("$inputText,")
            editor.putString(HISTORY_KEY, sb.toString())
            editor.commit()
        }
    }

    /**
     * 清空历史记录。
     */
    fun clearHistory() {
        val sp = App.instance
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        // Stores an empty string rather than removing the key; getHistory reads that as an empty
        // list.
        editor.putString(HISTORY_KEY, "")
        editor.commit()
    }
}
