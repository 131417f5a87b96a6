/*
 * Keeps one Manager_ per process, built lazily on the first getInstance_ call from the application
 * context, so the passed context itself is not kept. During construction the view-change notifier
 * is cleared, and the caller's notifier is put back afterwards.
 */
package com.evrotec.app.utils;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Manager_ extends Manager {
    private static Manager_ instance;
    private Context baseContext;

    private Manager_(Context context) {
        super();
        this.baseContext = context;
    }

    public static Manager_ getInstance_(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new Manager_( context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init() {
    }


}
