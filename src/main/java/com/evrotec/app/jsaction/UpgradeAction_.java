/*
 * Returns a new UpgradeAction for each getInstance_ call, with its UI proxy fetched for the
 * context and activity set to the context when it is an AppBaseActivity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.BaseUIProxy_;

public final class UpgradeAction_
    extends UpgradeAction
{

    private Context context_;

    private UpgradeAction_(Context context) {
        context_ = context;
        init_();
    }

    public static UpgradeAction_ getInstance_(Context context) {
        return new UpgradeAction_(context);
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
            Log.w("UpgradeAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
