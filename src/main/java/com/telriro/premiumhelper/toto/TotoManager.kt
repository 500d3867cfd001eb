package com.telriro.premiumhelper.toto

import core.Analytics

/**
 * The success flag is set before tracking, and First_toto_response is logged only for successful
 * responses.
 */
internal fun Analytics.onGetTotoConfig(responseInfo: TotoApiResponseInfo, xcache: String) {
    data.isSuccessful = responseInfo.isSuccess
    if (responseInfo.isSuccess) {
        data.logEvent("First_toto_response", emptyMap())
    }
    // splash_timeout is always false from this path.
    trackEvent(
        "TotoGetConfig", mapOf(
            "splash_timeout" to false,
            "toto_response_code" to responseInfo.responseCode.toString(),
            "toto_latency" to responseInfo.responseTime,
            "x_cache" to xcache,
        )
    )
}

internal fun Analytics.onGetTotoConfigFailed(error: Throwable) {
    // Any failure clears the success flag. The error message takes the response code slot and may
    // be null.
    data.isSuccessful = false
    trackEvent(
        "TotoGetConfig", mapOf(
            "splash_timeout" to false,
            "toto_response_code" to error.message,
            "x_cache" to "",
        )
    )
}

internal fun Analytics.onPostTotoConfigFailed(error: Exception) {
    // error.message may be null, so the code is sent as null then.
    trackEvent("TotoPostConfig", mapOf("toto_response_code" to error.message))
}

internal fun Analytics.onPostTotoConfigSuccess(responseInfo: TotoApiResponseInfo) {
    trackEvent(
        "TotoPostConfig", mapOf(
            "toto_response_code" to responseInfo.responseCode.toString(),
            "toto_latency" to responseInfo.responseTime,
        )
    )
}

internal fun Analytics.onTotoRegisterFailed(error: Exception) {
    trackEvent("TotoRegister", mapOf("toto_response_code" to error.message))
}

internal fun Analytics.onTotoRegisterSuccess(responseInfo: TotoApiResponseInfo) {
    trackEvent(
        "TotoRegister", mapOf(
            "toto_response_code" to responseInfo.responseCode.toString(),
            "toto_latency" to responseInfo.responseTime,
        )
    )
}
