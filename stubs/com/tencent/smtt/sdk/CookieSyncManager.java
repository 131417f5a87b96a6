/* Stand-in for the X5 web view SDK (com.tencent.smtt.sdk.CookieSyncManager): sync() hands on to android's
 * CookieManager.flush(). */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieManager;

public final class CookieSyncManager {
    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CookieSyncManager.createInstance() must be called first");
        }
        return instance;
    }

    public void sync() {
        CookieManager.getInstance().flush();
    }
}
