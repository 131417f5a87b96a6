/*
 * Makes a new PayAction for every getInstance_ call, giving it a UI proxy for the context and,
 * when the context is an AppBaseActivity, that activity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.BaseUIProxy_;

public final class PayAction_
    extends PayAction
{

    private Context context_;

    private PayAction_(Context context) {
        context_ = context;
        init_();
    }

    public static PayAction_ getInstance_(Context context) {
        return new PayAction_(context);
    }

    /**
     * Moves this object to a new context and re-injects uiProxy and activity from it.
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
            Log.w("PayAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
