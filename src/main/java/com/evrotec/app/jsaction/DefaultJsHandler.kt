/*
 * Dispatches each bridge message from the page to the BaseJsAction named by its "action" field.
 * handler parses the JSON and resolves the action through actionManager. openAction then gives the
 * action its callback, params and webView and runs it. Every lateinit field must be assigned
 * before the first message arrives.
 */
package com.evrotec.app.jsaction

import android.content.pm.PackageManager
import android.support.v4.app.FragmentActivity
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.evrotec.app.utils.BaseUIProxy
import com.evrotec.app.utils.Logger
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException

/**
 * 分发事件，生成对应的BaseJsAction
 *
 */
open class DefaultJsHandler : BridgeHandler {

    override lateinit var webView: BridgeWebView

    lateinit var actionManager: ActionManager
    lateinit var uiProxy: BaseUIProxy
    lateinit var activity: FragmentActivity


    override fun handler(data: String, function: CallBackFunction) {
        try {
            val json = JSONObject(data)
            val actionName = json.getString("action")
            val bridgeAction = actionManager.getAction(actionName, activity)
            Logger.d("RECV JS:$actionName data=$data")
            openAction(bridgeAction, json, function)
        } catch (e: Exception) {
            // Any Exception thrown on this synchronous path becomes a failed JsonResult carrying
            // its message. This includes malformed JSON, a missing "action" key and an unset
            // lateinit field. Errors raised later inside asynchronous action callbacks are not
            // caught here.
            e.printStackTrace()
            callBackTo(JsonResult.failed(e.message), function)

        }

    }

    @Throws(PackageManager.NameNotFoundException::class, ClassNotFoundException::class,
            IllegalAccessException::class, NoSuchMethodException::class,
            InvocationTargetException::class, JSONException::class)
    private fun openAction(jsaction: BaseJsAction, data: JSONObject, function: CallBackFunction) {
        // These fields are set before execute because GetGpsAction and PayAction reply later
        // through the stored function field, after execute has returned.
        jsaction.function = function
        jsaction.params = data
        jsaction.webView = webView
        jsaction.execute(data, function)
    }

}
