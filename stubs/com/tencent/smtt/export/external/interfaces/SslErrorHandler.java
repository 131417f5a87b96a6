/* Stand-in for the X5 web view SDK (com.tencent.smtt.export.external.interfaces.SslErrorHandler): goes on with or
 * cancels a load after a certificate error; the X5 WebView hands it on to android's SslErrorHandler. */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
