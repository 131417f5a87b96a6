/*
 * Makes a new SignOutAction on every getInstance_ call; init_ wires the same fields as the sign-in
 * counterpart: preferences, UI proxy, AliPushUtils_, NeteaseQiyuUtils_ and, for an AppBaseActivity
 * context, activity.
 */
package com.evrotec.app.jsaction;

import android.content.Context;
import android.util.Log;

import com.evrotec.app.ui.AppBaseActivity;
import com.evrotec.app.utils.AliPushUtils_;
import com.evrotec.app.utils.AppPrefSetting_;
import com.evrotec.app.utils.BaseUIProxy_;
import com.evrotec.app.utils.NeteaseQiyuUtils_;

public final class SignOutAction_
    extends SignOutAction
{

    private Context context_;

    private SignOutAction_(Context context) {
        context_ = context;
        init_();
    }

    public static SignOutAction_ getInstance_(Context context) {
        return new SignOutAction_(context);
    }

    /**
     * Rebinding reruns init_, which builds a new AppPrefSetting_ for the new context and refetches
     * the three helpers; activity changes only if the new context is an AppBaseActivity.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        settings = new AppPrefSetting_(context_);
        uiProxy = BaseUIProxy_.getInstance_(context_);
        aliPushUtils = AliPushUtils_.getInstance_(context_);
        neteaseQiyuUtils = NeteaseQiyuUtils_.getInstance_(context_);
        if (context_ instanceof AppBaseActivity) {
            activity = ((AppBaseActivity) context_);
        } else {
            Log.w("SignOutAction_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext AppBaseActivity won't be populated"));
        }
    }

}
