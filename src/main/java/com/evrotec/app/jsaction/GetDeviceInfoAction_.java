/*
 * Creates a new GetDeviceInfoAction on each getInstance_ call; init_ then sets its UI proxy from
 * the context and sets activity only when that context is an AppBaseActivity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.BaseUIProxy_;

public final class GetDeviceInfoAction_
    extends GetDeviceInfoAction
{

    private Context context_;

    private GetDeviceInfoAction_(Context context) {
        context_ = context;
        init_();
    }

    public static GetDeviceInfoAction_ getInstance_(Context context) {
        return new GetDeviceInfoAction_(context);
    }

    /**
     * Lets one object move to another context: uiProxy is refetched, and activity is reset only
     * when the new context is an AppBaseActivity.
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
            Log.w("GetDeviceInfoAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
