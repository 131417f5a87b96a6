/*
 * Holds the view settings a page sends, filled by Gson from JSON keys that match the field names.
 * webView is @Transient, so Gson skips it and the caller sets it.
 */
package com.evrotec.app.jsaction

import com.github.lzyzsd.jsbridge.BridgeWebView

class ViewParams {
    var homeUrl: String? = null
    var status_bar_color: String? = null
    fun getClose_alert(): Boolean {
        return close_alert
    }

    @Transient
    lateinit var webView: BridgeWebView
    var serviceUrl: String? = null
    /**
     * This field is private with only a getter, so outside this class it is set from JSON alone.
     */
    private var close_alert = false
    var enable_refresh = false
    var refresh_flag = false

    fun getClose_call_back(): Boolean {
        return close_call_back
    }

    private var close_call_back = false



    /**
     * 返回上一页行为
     * 1默认效果点返回直接返回上一页或关闭视图控制器
     * 2 通知WebView，通过JS代码通知原生返回上一页几级或关闭视图控制器
     */
    var back_behavior = 1
}
