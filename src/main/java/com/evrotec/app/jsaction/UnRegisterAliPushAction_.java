/*
 * Creates a new UnRegisterAliPushAction per getInstance_ call, wiring a UI proxy and an
 * AliPushUtils_ from the context and, when the context is an AppBaseActivity, the activity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.AliPushUtils_;
import com.evrotec.app.utils.BaseUIProxy_;

public final class UnRegisterAliPushAction_
    extends UnRegisterAliPushAction
{

    private Context context_;

    private UnRegisterAliPushAction_(Context context) {
        context_ = context;
        init_();
    }

    public static UnRegisterAliPushAction_ getInstance_(Context context) {
        return new UnRegisterAliPushAction_(context);
    }

    /**
     * Reuses the object for another context; both helpers are fetched again by init_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        uiProxy = BaseUIProxy_.getInstance_(context_);
        aliPushUtils = AliPushUtils_.getInstance_(context_);
        if (context_ instanceof AppBaseActivity) {
            activity = ((AppBaseActivity) context_);
        } else {
            Log.w("UnRegisterAliPushAction", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
