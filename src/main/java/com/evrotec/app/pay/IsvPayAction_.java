package com.evrotec.app.pay;

import android.content.Context;

/**
 * A new instance per getInstance_ call. rebind reuses it and re-runs injection against another
 * context.
 */
public final class IsvPayAction_
    extends IsvPayAction
{

    private Context context_;

    private IsvPayAction_(Context context) {
        context_ = context;
        init_();
    }

    public static IsvPayAction_ getInstance_(Context context) {
        return new IsvPayAction_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        // IsvPayAction declares no @Bean, @Pref or @RootContext field, so there is nothing to inject.
    }

}
