package com.evrotec.app.pay;

import android.content.Context;

/**
 * A new instance per getInstance_ call. rebind reuses it and re-runs injection against another
 * context.
 */
public final class UnionPayAction_
    extends UnionPayAction
{

    private Context context_;

    private UnionPayAction_(Context context) {
        context_ = context;
        init_();
    }

    public static UnionPayAction_ getInstance_(Context context) {
        return new UnionPayAction_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        // UnionPayAction declares no @Bean, @Pref or @RootContext field, so there is nothing to inject.
    }

}
