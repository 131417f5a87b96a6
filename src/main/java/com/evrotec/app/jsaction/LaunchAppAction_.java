/*
 * Each getInstance_ call yields a new LaunchAppAction whose uiProxy comes from the given context
 * and whose activity is that context, when it is an AppBaseActivity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.BaseUIProxy_;

public final class LaunchAppAction_
    extends LaunchAppAction
{

    private Context context_;

    private LaunchAppAction_(Context context) {
        context_ = context;
        init_();
    }

    public static LaunchAppAction_ getInstance_(Context context) {
        return new LaunchAppAction_(context);
    }

    /**
     * Rebinding repeats init_, so the UI proxy is fetched again for the new context rather than
     * kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        uiProxy = BaseUIProxy_.getInstance_(context_);
        if (context_ instanceof AppBaseActivity) {
            activity = ((AppBaseActivity) context_);
        } else {
            Log.w("LaunchAppAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
