/*
 * Supplies CallPhoneAction instances: each getInstance_ call builds a new one, sets its UI proxy
 * from the context and sets activity only if that context is an AppBaseActivity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.BaseUIProxy_;

public final class CallPhoneAction_
    extends CallPhoneAction
{

    private Context context_;

    private CallPhoneAction_(Context context) {
        context_ = context;
        init_();
    }

    public static CallPhoneAction_ getInstance_(Context context) {
        return new CallPhoneAction_(context);
    }

    /**
     * Reuses this object for a new context; init_ runs again so uiProxy follows the new context
     * too.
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
            Log.w("CallPhoneAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
