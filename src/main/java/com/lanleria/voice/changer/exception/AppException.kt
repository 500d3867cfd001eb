package com.lanleria.voice.changer.exception

/**
 * A typed app error; ErrorParser turns the type into a message.
 */
open class AppException(val type: Int) : Exception("AppException type $type")
