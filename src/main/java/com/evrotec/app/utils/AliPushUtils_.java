/*
 * Creates a fresh AliPushUtils on each getInstance_ call and fills its settings field with an
 * AppPrefSetting_ read from the given context.
 */
package com.evrotec.app.utils;

import android.content.Context;

public final class AliPushUtils_ extends AliPushUtils {
    private Context baseContext;

    private AliPushUtils_(Context context) {
        super();
        this.baseContext = context;
        init();
    }

    public static AliPushUtils_ getInstance_(Context context) {
        return new AliPushUtils_( context);
    }

    private void init() {
		settings = new AppPrefSetting_(baseContext);
        }

    /**
     * Swapping the context also rebuilds settings from it.
     */
    public void rebind(Context context) {
        this.baseContext = context;
        init();
    }


}
