/* Stand-in for JsBridge (com.github.lzyzsd.jsbridge.BridgeWebViewClient): an X5 WebViewClient that takes the bridge's
 * own message URLs (BridgeWebView.MESSAGE_SCHEME) to its BridgeWebView and hands every other URL to
 * onCustomShouldOverrideUrlLoading; a finished page gets the bridge's page script, then onCustomPageFinishd. */
package com.github.lzyzsd.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeWebView.MESSAGE_SCHEME)) {
            webView.handleMessage(url);
            return true;
        }
        return onCustomShouldOverrideUrlLoading(url);
    }

    /** Every non-bridge URL; true when the app took it. */
    public boolean onCustomShouldOverrideUrlLoading(String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectPageScript();
        onCustomPageFinishd(view, url);
    }

    public void onCustomPageFinishd(WebView view, String url) {
    }
}
