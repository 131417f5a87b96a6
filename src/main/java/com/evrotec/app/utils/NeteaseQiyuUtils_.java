/*
 * Creates a fresh NeteaseQiyuUtils on each getInstance_ call and gives it an AppPrefSetting_ over
 * the context's default preferences as settings.
 */
package com.evrotec.app.utils;

import android.content.Context;

public final class NeteaseQiyuUtils_ extends NeteaseQiyuUtils {
    private Context baseContext;

    private NeteaseQiyuUtils_(Context context) {
        super();
        this.baseContext = context;
        init();
    }

    public static NeteaseQiyuUtils_ getInstance_(Context context) {
        return new NeteaseQiyuUtils_( context);
    }

    private void init() {
		settings = new AppPrefSetting_(baseContext);
        }

    /**
     * Replacing the context rebuilds settings from it.
     */
    public void rebind(Context context) {
        this.baseContext = context;
        init();
    }


}
