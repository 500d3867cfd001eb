/*
 * Drains a response body into a new buffer, closing the body afterwards.
 */
package app.network

import body.ResponseBody
import io.Buffer

suspend fun ResponseBody.readToBuffer() = use { body ->
    Buffer().also { body.writeTo(it) }
}
