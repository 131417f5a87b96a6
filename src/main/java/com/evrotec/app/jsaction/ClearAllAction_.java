/*
 * Creates a fresh ClearAllAction for every getInstance_ call; init_ gives it a UI proxy for the
 * context and, when that context is an AppBaseActivity, a typed reference to it as activity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.BaseUIProxy_;

public final class ClearAllAction_
    extends ClearAllAction
{

    private Context context_;

    private ClearAllAction_(Context context) {
        context_ = context;
        init_();
    }

    public static ClearAllAction_ getInstance_(Context context) {
        return new ClearAllAction_(context);
    }

    /**
     * Changing the context re-runs init_, replacing uiProxy and, for an AppBaseActivity, activity.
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
            Log.w("ClearAllAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
