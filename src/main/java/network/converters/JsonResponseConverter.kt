/*
 * Decodes a JSON response body into the type described by a KType, using one shared lenient Json
 * instance, and closes the body after reading.
 */
package network.converters

import kotlin.reflect.KType
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.ResponseBody

/**
 * A ResponseConverter which converts an plain JSON response body to an object with format [E].
 */
class JsonResponseConverter<E>(private val kType: KType) : ResponseConverter<ResponseBody?, E?> {
    override fun convert(responseBody: ResponseBody?): E? =
        responseBody?.use {
            json.decodeFromString(
                Json.serializersModule.serializer(kType),
                it.string() ?: return null
            ) as E?
        }

    companion object {

        /**
         * Unknown keys are skipped. A null or unknown enum value falls back to the property's
         * default.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
            explicitNulls = false
            coerceInputValues = true
        }
    }
}
