// Stand-in for RxHttp (not served by the registry): thrown when the server answers with an HTTP error status.
package rxhttp.wrapper.exception

import java.io.IOException

class HttpStatusCodeException(val statusCode: Int, val result: String?) : IOException("HTTP $statusCode")
