/*
 * Base type that holds the state an action needs: request params, hosting activity, web view, UI
 * proxy and an optional callback. The lateinit fields must be set before they are read.
 */
package com.evrotec.app.jsaction

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.app.ui.AppBaseActivity
import com.evrotec.app.utils.BaseUIProxy

import org.json.JSONObject

/**描述：提供Action基类
 * @var activity 携带上下文参数
 */
abstract class BaseJsAction: IJsAction{
    lateinit var params : JSONObject
    lateinit var activity : AppBaseActivity
    lateinit var webView: BridgeWebView
    lateinit var uiProxy : BaseUIProxy
    /**
     * Lets asynchronous actions such as CameraAction keep the callback for results that arrive
     * later.
     */
    var function: CallBackFunction? = null
}
