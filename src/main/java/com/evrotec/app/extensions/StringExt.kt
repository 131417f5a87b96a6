package com.evrotec.app.extensions

import com.evrotec.app.utils.SecretUtil

/**
 * 32 lower-case hex characters of the UTF-8 MD5 digest.
 */
fun String.md5(): String = SecretUtil.getMD5Result(this)
