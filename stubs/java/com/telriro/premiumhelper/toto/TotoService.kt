// Stand-in for the helper's client of the maker's "Toto" remote-config server, which can't be had:
// with no server, no request was ever answered.
package com.telriro.premiumhelper.toto

class TotoService {
    val lastGetConfigResponse: Response? = null

    class Response(val info: TotoApiResponseInfo?)
}

class TotoApiResponseInfo(val isSuccess: Boolean, val responseCode: Int, val responseTime: Long)
