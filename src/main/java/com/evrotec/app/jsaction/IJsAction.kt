/*
 * Contract for a bridge action: execute gets the parsed request and the callback. The checked
 * exceptions it declares are thrown to DefaultJsHandler, which reports them as a failed result.
 */
package com.evrotec.app.jsaction

import android.content.pm.PackageManager
import com.github.lzyzsd.jsbridge.CallBackFunction
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException

interface IJsAction {
    @Throws(PackageManager.NameNotFoundException::class, ClassNotFoundException::class,
            IllegalAccessException::class, NoSuchMethodException::class,
            InvocationTargetException::class, JSONException::class)
    fun execute(data: JSONObject, function: CallBackFunction)
}
