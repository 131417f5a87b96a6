/*
 * Keeps one process-wide ActionManager: the first getInstance_ call builds it on the application
 * context and runs its init(), and each later call returns that same object whatever context it is
 * given.
 */
package com.evrotec.app.jsaction;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionManager_
    extends ActionManager
{

    private Context context_;
    private static ActionManager_ instance_;

    private ActionManager_(Context context) {
        context_ = context;
    }

    public static ActionManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // No view-change notifier is active while the manager is built; the previous one is
            // restored right after.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ActionManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        init();
    }

}
