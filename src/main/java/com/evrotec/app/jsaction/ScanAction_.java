/*
 * Each getInstance_ call builds a new ScanAction, sets uiProxy from the context, and sets activity
 * to the context when the context is an AppBaseActivity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.BaseUIProxy_;

public final class ScanAction_
    extends ScanAction
{

    private Context context_;

    private ScanAction_(Context context) {
        context_ = context;
        init_();
    }

    public static ScanAction_ getInstance_(Context context) {
        return new ScanAction_(context);
    }

    /**
     * Points the same object at another context; init_ runs again to refetch its UI proxy.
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
            Log.w("ScanAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
