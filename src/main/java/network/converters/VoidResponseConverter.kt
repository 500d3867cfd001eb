package network.converters

import okhttp3.ResponseBody

/**
 * A ResponseConverter which ignores the body and returns null always.
 */
class VoidResponseConverter : ResponseConverter<ResponseBody?, Void?> {
    override fun convert(responseBody: ResponseBody?): Void? {
        // The body is closed when present. A null body also yields null.
        responseBody?.use { it.close() }
        return null
    }
}
