package com.evrotec.app.pay;

import android.content.Context;

/**
 * A new instance per getInstance_ call. rebind reuses it and re-runs injection against another
 * context.
 */
public final class WechatPayAction_
    extends WechatPayAction
{

    private Context context_;

    private WechatPayAction_(Context context) {
        context_ = context;
        init_();
    }

    public static WechatPayAction_ getInstance_(Context context) {
        return new WechatPayAction_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        // WechatPayAction declares no @Bean, @Pref or @RootContext field, so there is nothing to inject.
    }

}
