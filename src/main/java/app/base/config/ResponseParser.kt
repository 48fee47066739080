/*
 * Parses a response body as a JSON envelope and rejects any code other than 200. It then hands the
 * data field's text to convert, together with the parser's first type argument.
 */
package app.base.config

import com.alibaba.fastjson.JSON
import rxhttp.wrapper.parse.TypeParser

/**
 * Reads the envelope {code, message, data} and returns data as T (a String stays JSON text).
 * A code other than 200 throws with the server's message.
 */
abstract class ResponseParser<T> : TypeParser<T>() {
    override fun onParse(response: okhttp3.Response): T {
        val json = JSON.parseObject(response.body!!.string())
        // getIntValue gives 0 when code is absent, so a missing code also throws.
        if (json.getIntValue("code") != 200) {
            throw IllegalStateException(json.getString("message") ?: "服务器异常")
        }
        return convert(json.getString("data"), types[0])
    }
}
