// Stand-in for RxHttp (not served by the registry): its global settings (client, domain, cache, per-request hook).
package rxhttp

import okhttp3.OkHttpClient
import rxhttp.wrapper.cahce.CacheMode
import java.io.File

object RxHttpPlugins {
    var client: OkHttpClient = OkHttpClient()
        private set
    internal var domain: () -> String = { "" }
    internal var onParamAssembly: ((RxHttp) -> Unit)? = null
    internal var cacheDir: File? = null
    internal var cacheMode: CacheMode = CacheMode.ONLY_NETWORK

    @JvmStatic
    fun init(client: OkHttpClient) = apply { this.client = client }

    /** The base url that relative request urls are resolved against, read at each request. */
    fun setDefaultDomain(domain: () -> String) = apply { this.domain = domain }

    /** Runs on every request before it is sent (e.g. to add a header). */
    fun setOnParamAssembly(hook: (RxHttp) -> Unit) = apply { onParamAssembly = hook }

    /** Where cached responses are kept, and the cache mode of requests that set none. */
    fun setCache(dir: File, mode: CacheMode) = apply {
        cacheDir = dir
        cacheMode = mode
    }
}
