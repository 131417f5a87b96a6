package com.evrotec.app.extensions

/**
 * The exception's message, or its class and message when it carries none.
 */
fun Throwable.getErrorMessage(): String {
    return message ?: toString()
}
