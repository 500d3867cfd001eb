/*
 * A cache policy that passes cached responses through unchanged. Network responses are also
 * returned unchanged, unless the server answered 304 and a cached copy exists. In that case it
 * builds a response with the network status and timings, the merged headers and no body, and keeps
 * the network delegate.
 */
package app.network

import http.CachePolicy
import http.Headers
import http.HttpResponse

class CacheInterceptor : CachePolicy {
    override fun onCached(response: HttpResponse) = CachePolicy.CachedResult(response)

    override fun onNetwork(
        response: HttpResponse?,
        networkResponse: HttpResponse
    ) = when {
        // Any status other than 304 (not modified), or no cached copy to merge with, returns the
        // network response as it came.
        networkResponse.code != 304 || response == null -> CachePolicy.NetworkResult(networkResponse)
        else -> {
            CachePolicy.NetworkResult(
                HttpResponse(
                    networkResponse.code,
                    networkResponse.sentRequestAtMillis,
                    networkResponse.receivedResponseAtMillis,
                    Headers(
                        mutableMapOf<String, List<String>>().also {
                            // Cached headers go in first, so network headers under the same key
                            // replace them; both are keyed by the lower-cased name.
                            for ((key, value) in response.headers.map)
                                it[key.lowercase()] = value.toMutableList()
                            for ((key, value) in networkResponse.headers.map)
                                it[key.lowercase()] = value.toMutableList()
                        }.toMap()
                    ),
                    null,
                    networkResponse.delegate
                )
            )
        }
    }
}
