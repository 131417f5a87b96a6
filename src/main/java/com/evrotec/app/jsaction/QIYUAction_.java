/*
 * Creates a separate QIYUAction on each getInstance_ call; its uiProxy is looked up for the given
 * context and its activity is that context when it is an AppBaseActivity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.BaseUIProxy_;

public final class QIYUAction_
    extends QIYUAction
{

    private Context context_;

    private QIYUAction_(Context context) {
        context_ = context;
        init_();
    }

    public static QIYUAction_ getInstance_(Context context) {
        return new QIYUAction_(context);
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
            Log.w("QIYUAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
