package com.evrotec.app.extensions

/**
 * Property form of getErrorMessage(); kept in its own file because both compile to getErrorMessage.
 */
val Throwable.errorMessage: String
    get() = getErrorMessage()
