// Stand-in for RxHttp (not served by the registry): a request builder that hands the HTTP work to OkHttp.
package rxhttp

import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import rxhttp.wrapper.cahce.CacheMode

/** One request: method, url and parameters; relative urls are resolved against [RxHttpPlugins]' domain. */
class RxHttp private constructor(private val method: String, private val url: String) {
    private val params = LinkedHashMap<String, Any?>()
    private val headers = LinkedHashMap<String, String>()
    var cacheMode: CacheMode = RxHttpPlugins.cacheMode
        private set

    fun add(key: String, value: Any?) = apply { params[key] = value }

    fun addAll(map: Map<String, *>) = apply { params.putAll(map) }

    fun addHeader(key: String, value: String) = apply { headers[key] = value }

    fun setCacheMode(mode: CacheMode) = apply { cacheMode = mode }

    /** The response body is never encoded here, so there is nothing to decode. */
    fun setDecoderEnabled(enabled: Boolean) = this

    /** Key of this request in the cache: method, url as given and the sorted parameters. */
    val cacheKey: String get() = "$method $url ${params.toSortedMap()}"

    private fun absoluteUrl() =
        if (url.startsWith("http://") || url.startsWith("https://")) url else RxHttpPlugins.domain() + url

    fun buildRequest(): Request {
        RxHttpPlugins.onParamAssembly?.invoke(this)
        val builder = Request.Builder()
        headers.forEach { (k, v) -> builder.header(k, v) }
        if (method == "GET") {
            val httpUrl = absoluteUrl().toHttpUrl().newBuilder()
            params.forEach { (k, v) -> httpUrl.addQueryParameter(k, v?.toString() ?: "") }
            builder.url(httpUrl.build()).get()
        } else {
            val form = FormBody.Builder()
            params.forEach { (k, v) -> form.add(k, v?.toString() ?: "") }
            builder.url(absoluteUrl()).post(form.build())
        }
        return builder.build()
    }

    companion object {
        @JvmStatic
        fun get(url: String, vararg formatArgs: Any?) = RxHttp("GET", format(url, formatArgs))

        @JvmStatic
        fun postForm(url: String, vararg formatArgs: Any?) = RxHttp("POST", format(url, formatArgs))

        private fun format(url: String, args: Array<out Any?>) = if (args.isEmpty()) url else String.format(url, *args)
    }
}
