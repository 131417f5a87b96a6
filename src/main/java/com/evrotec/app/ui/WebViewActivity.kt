/*
 * Hosts a WebViewFragment and decides how the page closes. init reads the "confirm=true" and
 * "callFn=" markers from url and then loads it. setParams lets the page override those flags,
 * along with the status bar colour, refresh and back behaviour. finish either waits for an
 * ok/cancel dialog or goes on directly, running callFn first when close_callback is set, and
 * finishActivity returns the refresh flags with RESULT_OK. fragment is lateinit, so it must be
 * assigned before init, setParams, onKeyUp or callFn run.
 */
package com.evrotec.app.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent

import com.aaej.common.R
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.app.extensions.errorMessage
import com.evrotec.app.jsaction.ISetViewParams
import com.evrotec.app.jsaction.ViewParams
import com.evrotec.app.utils.Logger
import com.evrotec.app.utils.RequestCode
import com.evrotec.app.utils.ToastUtils
import com.evrotec.app.vo.ActivityResultCallbackArgs

open class WebViewActivity : AppBaseActivity(), ISetViewParams {

    @JvmField
    protected var url: String? = null
    @JvmField
    var close_refresh_flag: Boolean = false
    /**
     * Always sent back by finishActivity, even when empty, unlike refresh_flag.
     */
    var new_refresh_flag: String = ""
    var close_alert: Boolean = false
    var close_callback: Boolean = false
    /**
     * A value of 1 makes the back key walk the WebView history before leaving; any other value
     * leaves the key to default handling.
     */
    @JvmField
    var back_behavior : Int = 1
    lateinit var fragment: WebViewFragment

    fun init() {
        setStatusBarColor(resources.getColor(R.color.colorPrimary))
        url?.let {
            // These are plain substring checks, so "?confirm=true&callFn=done" sets both flags;
            // setParams may replace them later.
            close_alert = it.contains("confirm=true")
            close_callback = it.contains("callFn=")
            loadUrl(it)
        }
    }

    override fun setParams(params: ViewParams) {
        // A failure at any step is logged and skips only the assignments after it, so earlier ones
        // stay applied.
        try {
            var status_bar_color = params.status_bar_color
            if (status_bar_color != null) {
                // The inner catch keeps an unparseable colour string such as "red!" from stopping
                // the remaining params.
                try {
                    setStatusBarColor(Color.parseColor(status_bar_color))
                } catch (e: Exception) {
                    Logger.e(e.errorMessage)
                }
            }
            this.close_refresh_flag = params.refresh_flag
            this.back_behavior = params.back_behavior
            fragment.enableRefresh(params.enable_refresh)
            this.close_alert = params.getClose_alert()
            this.close_callback = params.getClose_call_back()
        } catch (e: Exception) {
            Logger.e(e.errorMessage)
        }
    }


    fun loadUrl(url: String) {
        fragment.loadUrl(url)
    }

    override fun onDestroy() {

        super.onDestroy()
    }

    private fun finishActivity() {
        Logger.d("WebViewActivity====>close_refresh_flag=" + close_refresh_flag)
        val intent = Intent()
        // The refresh_flag extra is only added when true, so the caller sees it as absent rather
        // than false.
        if (close_refresh_flag) {
            intent.putExtra("refresh_flag", close_refresh_flag)
        }
        intent.putExtra("new_refresh_flag", new_refresh_flag)
        setResult(Activity.RESULT_OK, intent)
        // Calls super.finish directly, because this class's own finish runs the close logic and
        // would route back here.
        super.finish()
    }

    override fun finish() {

        // With close_alert set, the activity stays open until the dialog is confirmed; cancel is
        // given no listener.
        if (close_alert) {
            ToastUtils.ok_cancel(this, "确定退出吗", DialogInterface.OnClickListener{ _, _ ->
                if (close_callback) callFn()
                finishActivity()
            }, null)

        } else {
            if (close_callback) {
                callFn()
                finishActivity()
            } else finishActivity()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // When canGoBack is false, control falls through to the default key handling.
        if(back_behavior == 1 && keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment.mWebView.canGoBack()) {
                fragment.mWebView.goBack()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    fun callFn() {
        val webView: BridgeWebView = fragment.view!!.findViewById(R.id.webview)
        // Notifies the page's "onClose" bridge handler; its response is ignored.
        webView.callHandler("onClose", null, CallBackFunction { _ ->

        })
        fragment.last_url?.let { url ->
            // Collect the query parameters of the last loaded URL to find the page's close callback
            val map = HashMap<String, String>()
            // For example, last_url ".../p?a=1&callFn=done" yields {a=1, callFn=done}, so the page
            // runs "javascript:done()"; pairs without exactly one "=" are skipped.
            val data = url.substringAfter("?").split("&")
            for (entry in data) {
                val split = entry.split("=")
                if (split.size == 2) map.put(split[0], split[1])
            }
            fragment.loadUrl("javascript:" + map["callFn"] + "()")
        }
    }

    fun onUnionPayResult(pay_result: String?, result: Int) {
        Logger.d("onUnionPayResult = $pay_result")
        // Forwards the result to the registered activity-result callback under
        // RequestCode.UNIONPAY_RESULT; nothing happens if none is registered.
        getActivityResultCallbackAction()?.invoke(ActivityResultCallbackArgs(RequestCode.UNIONPAY_RESULT, result, pay_result))
    }

}
