/*
 * Sends a JsonResult to a bridge callback as Gson JSON text.
 */
package com.evrotec.app.extensions

import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.utils.GsonUtils
import com.github.lzyzsd.jsbridge.CallBackFunction

/**
 * Answers the page with the result's JSON.
 */
fun callBackTo(result: JsonResult<*>, function: CallBackFunction) {
    function.onCallBack(GsonUtils.toJson(result))
}

/**
 * Both forms compile to the same static JVM signature, so this one needs another name.
 */
@JvmName("callBackResultTo")
fun JsonResult<*>.callBackTo(function: CallBackFunction) {
    callBackTo(this, function)
}
