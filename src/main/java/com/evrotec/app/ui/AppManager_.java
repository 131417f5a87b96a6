package com.evrotec.app.ui;

import android.content.Context;

import com.evrotec.app.rest.LogRestClient_;
import com.evrotec.app.utils.AppPrefSetting_;
import com.evrotec.app.utils.BaseUIProxy_;

public final class AppManager_
    extends AppManager
{

    private Context context_;

    /**
     * A new instance per call, so each one parses and caches the stored config on its own.
     */
    private AppManager_(Context context) {
        context_ = context;
        init_();
    }

    public static AppManager_ getInstance_(Context context) {
        return new AppManager_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        context = context_;
        logRestClient = LogRestClient_.getInstance_(context_);
        appPrefSetting = new AppPrefSetting_(context_);
        uiProxy = BaseUIProxy_.getInstance_(context_);
    }

}
