/* Stand-in for JsBridge (com.github.lzyzsd.jsbridge): a native handler of the page's bridge messages. BridgeWebView
 * gives it its webView when the handler is registered; handler(data, function) answers through function. */
package com.github.lzyzsd.jsbridge

interface BridgeHandler {
    var webView: BridgeWebView

    fun handler(data: String, function: CallBackFunction)
}
