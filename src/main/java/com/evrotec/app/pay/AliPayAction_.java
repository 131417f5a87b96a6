/*
 * Creates an AliPayAction for a context; construction and rebind each run init_, which sets
 * uiProxy from BaseUIProxy_.getInstance_ for the current context.
 */
package com.evrotec.app.pay;

import android.content.Context;

import com.evrotec.app.utils.BaseUIProxy_;

public final class AliPayAction_
    extends AliPayAction
{

    private Context context_;

    private AliPayAction_(Context context) {
        context_ = context;
        init_();
    }

    public static AliPayAction_ getInstance_(Context context) {
        return new AliPayAction_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        uiProxy = BaseUIProxy_.getInstance_(context_);
    }

}
