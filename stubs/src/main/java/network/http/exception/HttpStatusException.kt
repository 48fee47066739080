// Stand-in for RxHttp (not served by the registry): thrown when the server answers with an HTTP error status.
package network.http.exception

import java.io.IOException

class HttpStatusException(val statusCode: Int, val responseBody: String?) : IOException("HTTP $statusCode")
