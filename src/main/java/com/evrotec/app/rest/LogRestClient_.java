package com.evrotec.app.rest;

import android.content.Context;

public final class LogRestClient_ extends LogRestClient {
    private Context context_;

    private LogRestClient_(Context context) {
        super();
        context_ = context;
    }

    /**
     * Each call builds a new client; its root URL is unset until setRootUrl.
     */
    public static LogRestClient_ getInstance_(Context context) {
        return new LogRestClient_(context);
    }

}
