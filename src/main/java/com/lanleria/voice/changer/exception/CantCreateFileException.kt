/*
 * Error type 1 of AppException, which ErrorParser turns into a message.
 */
package com.lanleria.voice.changer.exception

class CantCreateFileException : AppException(1)
