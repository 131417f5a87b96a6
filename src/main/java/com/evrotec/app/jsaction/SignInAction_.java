/*
 * Builds a new SignInAction for each getInstance_ call and gives it, in order, a new
 * AppPrefSetting_ on the context, a UI proxy, an AliPushUtils_, a NeteaseQiyuUtils_, and the
 * context as activity when it is an AppBaseActivity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.AliPushUtils_;
import com.evrotec.app.utils.AppPrefSetting_;
import com.evrotec.app.utils.BaseUIProxy_;
import com.evrotec.app.utils.NeteaseQiyuUtils_;

public final class SignInAction_
    extends SignInAction
{

    private Context context_;

    private SignInAction_(Context context) {
        context_ = context;
        init_();
    }

    public static SignInAction_ getInstance_(Context context) {
        return new SignInAction_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        // settings is a new AppPrefSetting_ each time init_ runs, so rebind replaces it instead of
        // reusing the old one.
        settings = new AppPrefSetting_(context_);
        uiProxy = BaseUIProxy_.getInstance_(context_);
        aliPushUtils = AliPushUtils_.getInstance_(context_);
        neteaseQiyuUtils = NeteaseQiyuUtils_.getInstance_(context_);
        if (context_ instanceof AppBaseActivity) {
            activity = ((AppBaseActivity) context_);
        } else {
            Log.w("SignInAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
