/*
 * Creates a ShareAction for a context; construction and rebind both run init_, which sets uiProxy
 * from BaseUIProxy_ and sets activity only when the context is an AppBaseActivity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.BaseUIProxy_;

public final class ShareAction_
    extends ShareAction
{

    private Context context_;

    private ShareAction_(Context context) {
        context_ = context;
        init_();
    }

    public static ShareAction_ getInstance_(Context context) {
        return new ShareAction_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        uiProxy = BaseUIProxy_.getInstance_(context_);
        // With any other context, activity is not reassigned, so a rebind keeps whatever activity
        // it held before.
        if (context_ instanceof AppBaseActivity) {
            activity = ((AppBaseActivity) context_);
        } else {
            Log.w("ShareAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
