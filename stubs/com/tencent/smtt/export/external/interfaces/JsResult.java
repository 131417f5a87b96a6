/* Stand-in for the X5 web view SDK (com.tencent.smtt.export.external.interfaces.JsResult): the user's answer to a
 * page's JS dialog; the X5 WebView hands it on to android's JsResult. */
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
