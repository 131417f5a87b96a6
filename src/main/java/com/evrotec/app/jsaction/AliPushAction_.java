/*
 * Creates a new AliPushAction on every getInstance_ call and fills its dependencies from the given
 * context: a UI proxy and a push helper from their getInstance_ factories, and the activity when
 * the context is an AppBaseActivity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.AliPushUtils_;
import com.evrotec.app.utils.BaseUIProxy_;

public final class AliPushAction_
    extends AliPushAction
{

    private Context context_;

    private AliPushAction_(Context context) {
        context_ = context;
        init_();
    }

    public static AliPushAction_ getInstance_(Context context) {
        return new AliPushAction_(context);
    }

    /**
     * Re-runs init_, so all dependencies are refetched for the new context, not only context_.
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
            Log.w("AliPushAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
