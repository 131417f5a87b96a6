package com.evrotec.app.pay;

import android.content.Context;

/**
 * A new instance per getInstance_ call. rebind reuses it and re-runs injection against another
 * context.
 */
public final class AccountPayAction_
    extends AccountPayAction
{

    private Context context_;

    private AccountPayAction_(Context context) {
        context_ = context;
        init_();
    }

    public static AccountPayAction_ getInstance_(Context context) {
        return new AccountPayAction_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        // AccountPayAction declares no @Bean, @Pref or @RootContext field, so there is nothing to inject.
    }

}
