/*
 * Builds a new DefaultJsHandler per getInstance_ call and wires it to the single ActionManager_
 * instance, a UI proxy for the context, and the context as activity when it is a FragmentActivity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.evrotec.app.utils.BaseUIProxy_;

public final class DefaultJsHandler_
    extends DefaultJsHandler
{

    private Context context_;

    private DefaultJsHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static DefaultJsHandler_ getInstance_(Context context) {
        return new DefaultJsHandler_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        // Every handler, old or new, gets the same ActionManager_, since its getInstance_ returns
        // one stored object after the first call.
        actionManager = ActionManager_.getInstance_(context_);
        uiProxy = BaseUIProxy_.getInstance_(context_);
        if (context_ instanceof FragmentActivity) {
            activity = ((FragmentActivity) context_);
        } else {
            Log.w("DefaultJsHandler_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext FragmentActivity won't be populated"));
        }
    }

}
