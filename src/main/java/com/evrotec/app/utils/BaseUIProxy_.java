/*
 * Creates a BaseUIProxy wired to a context: init fills the notification manager and the context,
 * fills activity only when the context is an Activity, then calls the after-inject hook. invokeUi
 * hands the block to the UI thread instead of running it on the caller's thread.
 */
package com.evrotec.app.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.androidannotations.api.UiThreadExecutor;

public final class BaseUIProxy_ extends BaseUIProxy {
    private Context baseContext;

    private BaseUIProxy_(Context context) {
        super();
        this.baseContext = context;
        init();
    }

    public static BaseUIProxy_ getInstance_(Context context) {
        return new BaseUIProxy_( context);
    }

    private void init() {
        notificationManager = ((NotificationManager) baseContext.getSystemService(Context.NOTIFICATION_SERVICE));
        context = baseContext;
        if (baseContext instanceof Activity) {
            activity = ((Activity) baseContext);
        } else {
            // A non-Activity context leaves activity untouched, so after rebind it may still hold
            // an earlier Activity.
            Log.w("BaseUIProxy_", (("Due to Context class " + baseContext.getClass().getSimpleName()) + ", the @RootContext Activity won't be populated"));
        }
        afterInject$commonlibrary_release();
    }

    public void rebind(Context context) {
        this.baseContext = context;
        init();
    }

    @Override
    public void invokeUi(final Function0<Unit> block) {
        // The empty id and zero delay post the block without grouping or waiting.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BaseUIProxy_.super.invokeUi(block);
            }
        }, 0L);
    }


}
