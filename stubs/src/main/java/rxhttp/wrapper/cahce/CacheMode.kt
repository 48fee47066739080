// Stand-in for RxHttp (not served by the registry): how a request uses the response cache.
package rxhttp.wrapper.cahce

enum class CacheMode {
    /** Network only; the cache is neither read nor written. */
    ONLY_NETWORK,
    /** Cache only; fails when nothing is cached. */
    ONLY_CACHE,
    /** Network only; a successful response is written to the cache. */
    NETWORK_SUCCESS_WRITE_CACHE,
    /** The cache first; the network (written to the cache) when nothing is cached. */
    READ_CACHE_FAILED_REQUEST_NETWORK,
    /** The network first (written to the cache); the cache when the request fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE,
}
