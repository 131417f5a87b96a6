/*
 * Creates a fresh AudioHelper per getInstance_ call, giving it its own new BaseUIProxy_ and the
 * raw context as activity before its after-inject hook runs.
 */
package com.evrotec.app.utils;

import android.content.Context;

public final class AudioHelper_ extends AudioHelper {
    private Context baseContext;

    private AudioHelper_(Context context) {
        super();
        this.baseContext = context;
        init();
    }

    public static AudioHelper_ getInstance_(Context context) {
        return new AudioHelper_( context);
    }

    private void init() {
        uiProxy = BaseUIProxy_.getInstance_(baseContext);
        activity = baseContext;
        // Runs last, once uiProxy and activity are set.
        afterInject$commonlibrary_release();
    }

    public void rebind(Context context) {
        this.baseContext = context;
        init();
    }


}
