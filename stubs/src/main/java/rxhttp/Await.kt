// Stand-in for RxHttp (not served by the registry): the suspending calls that run a request.
package rxhttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import rxhttp.wrapper.cahce.CacheMode
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser
import java.io.File
import java.io.IOException
import java.security.MessageDigest

interface IAwait<T> {
    suspend fun await(): T
}

fun <T> RxHttp.toParser(parser: Parser<T>): IAwait<T> = object : IAwait<T> {
    override suspend fun await(): T = withContext(Dispatchers.IO) { parser.onParse(execute(this@toParser)) }
}

inline fun <reified T> RxHttp.toClass(): IAwait<T> = toParser(object : SimpleParser<T>() {})

/** Downloads the body to [path] and gives the path back. */
fun RxHttp.toDownload(path: String): IAwait<String> = object : IAwait<String> {
    override suspend fun await(): String = withContext(Dispatchers.IO) {
        val file = File(path)
        file.parentFile?.mkdirs()
        execute(this@toDownload).body!!.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        path
    }
}

/** Tries again up to [times] more times, [period] ms apart, while the request fails. */
fun <T> IAwait<T>.retry(times: Long = Long.MAX_VALUE, period: Long = 0): IAwait<T> = object : IAwait<T> {
    // Every Exception is retried here; RxHttp's retry also takes a test function that can stop
    // retrying early.
    override suspend fun await(): T {
        var left = times
        while (true) {
            try {
                return this@retry.await()
            } catch (e: Exception) {
                if (left-- <= 0) throw e
                delay(period)
            }
        }
    }
}

private fun cacheFile(request: RxHttp): File? {
    val dir = RxHttpPlugins.cacheDir ?: return null
    val md5 = MessageDigest.getInstance("MD5").digest(request.cacheKey.toByteArray())
    return File(dir, md5.joinToString("") { "%02x".format(it) })
}

private fun fromCache(request: RxHttp, call: okhttp3.Request): Response? {
    val file = cacheFile(request)?.takeIf { it.exists() } ?: return null
    return Response.Builder().request(call).protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("OK (cache)")
        .body(file.readBytes().toResponseBody()).build()
}

private fun network(request: RxHttp, call: okhttp3.Request, writeCache: Boolean): Response {
    val response = RxHttpPlugins.client.newCall(call).execute()
    if (!response.isSuccessful) {
        val body = response.body?.string()
        response.close()
        throw HttpStatusCodeException(response.code, body)
    }
    if (!writeCache) return response
    val bytes = response.body!!.bytes()
    cacheFile(request)?.let { it.parentFile?.mkdirs(); it.writeBytes(bytes) }
    return response.newBuilder().body(bytes.toResponseBody(response.body?.contentType())).build()
}

private fun execute(request: RxHttp): Response {
    val call = request.buildRequest()
    return when (request.cacheMode) {
        CacheMode.ONLY_NETWORK -> network(request, call, false)
        CacheMode.ONLY_CACHE -> fromCache(request, call) ?: throw IOException("No cache for ${call.url}")
        CacheMode.NETWORK_SUCCESS_WRITE_CACHE -> network(request, call, true)
        CacheMode.READ_CACHE_FAILED_REQUEST_NETWORK -> fromCache(request, call) ?: network(request, call, true)
        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE -> try {
            network(request, call, true)
        } catch (e: IOException) {
            fromCache(request, call) ?: throw e
        }
    }
}
