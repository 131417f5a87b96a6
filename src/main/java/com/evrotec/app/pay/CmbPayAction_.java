package com.evrotec.app.pay;

import android.content.Context;

/**
 * A new instance per getInstance_ call. rebind reuses it and re-runs injection against another
 * context.
 */
public final class CmbPayAction_
    extends CmbPayAction
{

    private Context context_;

    private CmbPayAction_(Context context) {
        context_ = context;
        init_();
    }

    public static CmbPayAction_ getInstance_(Context context) {
        return new CmbPayAction_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        // CmbPayAction declares no @Bean, @Pref or @RootContext field, so there is nothing to inject.
    }

}
