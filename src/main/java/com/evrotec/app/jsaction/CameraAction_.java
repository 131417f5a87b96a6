/*
 * Builds a new CameraAction on each getInstance_ call, taking its UI proxy from the context and
 * its activity from the context itself when it is an AppBaseActivity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.BaseUIProxy_;

public final class CameraAction_
    extends CameraAction
{

    private Context context_;

    private CameraAction_(Context context) {
        context_ = context;
        init_();
    }

    public static CameraAction_ getInstance_(Context context) {
        return new CameraAction_(context);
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
            Log.w("CameraAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
