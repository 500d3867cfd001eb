/*
 * Extension functions on Analytics that report the results of Toto config fetch, config post and
 * register calls as tracker events. A success sends the response code as a string along with the
 * latency. A failure sends the exception message in place of the code. Only the two config-fetch
 * functions also update onboardingState.
 */
package com.telriro.premiumhelper.toto

import core.Analytics

internal fun Analytics.onGetTotoConfig(responseInfo: TotoApiResponseInfo, xcache: String) {
    // Set on every response, so a response that is not a success also records failure and replaces
    // any earlier value.
    onboardingState.isTotoSuccess = responseInfo.isSuccess
    if (responseInfo.isSuccess) {
        // Logged only on success, through onboardingState rather than the tracker.
        onboardingState.logEvent("First_toto_response", emptyMap())
    }
    tracker.logEvent(
        "TotoGetConfig", mapOf(
            "splash_timeout" to false,
            "toto_response_code" to responseInfo.responseCode.toString(),
            "toto_latency" to responseInfo.responseTime,
            "x_cache" to xcache,
        )
    )
}

internal fun Analytics.onGetTotoConfigFailed(error: Throwable) {
    // A thrown error counts as failure. error.message may be null, so toto_response_code can be
    // null, and x_cache is sent as an empty string.
    onboardingState.isTotoSuccess = false
    tracker.logEvent(
        "TotoGetConfig", mapOf(
            "splash_timeout" to false,
            "toto_response_code" to error.message,
            "x_cache" to "",
        )
    )
}

internal fun Analytics.onPostTotoConfigFailed(error: Exception) {
    tracker.logEvent("TotoPostConfig", mapOf("toto_response_code" to error.message))
}

internal fun Analytics.onPostTotoConfigSuccess(responseInfo: TotoApiResponseInfo) {
    tracker.logEvent(
        "TotoPostConfig", mapOf(
            "toto_response_code" to responseInfo.responseCode.toString(),
            "toto_latency" to responseInfo.responseTime,
        )
    )
}

internal fun Analytics.onTotoRegisterFailed(error: Exception) {
    tracker.logEvent("TotoRegister", mapOf("toto_response_code" to error.message))
}

internal fun Analytics.onTotoRegisterSuccess(responseInfo: TotoApiResponseInfo) {
    tracker.logEvent(
        "TotoRegister", mapOf(
            "toto_response_code" to responseInfo.responseCode.toString(),
            "toto_latency" to responseInfo.responseTime,
        )
    )
}
