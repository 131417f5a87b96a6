/*
 * Provides CloseActivityAction objects, one new object per getInstance_ call, each wired by init_
 * to a UI proxy for its context and to that context as activity when it is an AppBaseActivity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.BaseUIProxy_;

public final class CloseActivityAction_
    extends CloseActivityAction
{

    private Context context_;

    private CloseActivityAction_(Context context) {
        context_ = context;
        init_();
    }

    public static CloseActivityAction_ getInstance_(Context context) {
        return new CloseActivityAction_(context);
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
            Log.w("CloseActivityAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
