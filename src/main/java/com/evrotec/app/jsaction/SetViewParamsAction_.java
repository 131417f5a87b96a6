/*
 * Creates a new SetViewParamsAction per getInstance_ call and injects a UI proxy for the context
 * plus, if the context is an AppBaseActivity, the context itself as activity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.BaseUIProxy_;

public final class SetViewParamsAction_
    extends SetViewParamsAction
{

    private Context context_;

    private SetViewParamsAction_(Context context) {
        context_ = context;
        init_();
    }

    public static SetViewParamsAction_ getInstance_(Context context) {
        return new SetViewParamsAction_(context);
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
            Log.w("SetViewParamsAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
