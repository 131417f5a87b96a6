/* Stand-in for the X5 web view SDK (com.tencent.smtt.export.external.interfaces.SslError): the certificate error of a
 * load; the project only passes it on, so it has no members here. */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
