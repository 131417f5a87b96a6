/* Stand-in for the X5 web view SDK (com.tencent.smtt.sdk.WebChromeClient): the page UI callbacks the app overrides;
 * the X5 WebView calls them from android's WebChromeClient callbacks. Returning false from onJsAlert/onJsConfirm leaves
 * the dialog to android. */
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
