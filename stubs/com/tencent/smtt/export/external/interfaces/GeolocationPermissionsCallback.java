/* Stand-in for the X5 web view SDK (com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback): the
 * answer to a page's location request; the X5 WebView hands it on to android's GeolocationPermissions.Callback. */
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
