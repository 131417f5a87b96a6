/*
 * Makes a new AppInstalledAction per getInstance_ call and injects its UI proxy and, when the
 * context is an AppBaseActivity, its activity; rebind points the same object at another context
 * and re-injects both.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.BaseUIProxy_;

public final class AppInstalledAction_
    extends AppInstalledAction
{

    private Context context_;

    private AppInstalledAction_(Context context) {
        context_ = context;
        init_();
    }

    public static AppInstalledAction_ getInstance_(Context context) {
        return new AppInstalledAction_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        uiProxy = BaseUIProxy_.getInstance_(context_);
        if (context_ instanceof AppBaseActivity) {
            activity = ((AppBaseActivity) context_);
        } else {
            Log.w("AppInstalledAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
