/*
 * Builds the main screen: uiProxy, the app manager and the upgrade action are injected before the
 * base onCreate, then the main layout is set, the WebViewFragment is looked up and init runs. The
 * screen's own notifier is current only during init_ and super.onCreate, which is how this
 * activity gets registered as a listener on it.
 */
package com.evrotec.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.evrotec.app.R;
import com.evrotec.app.jsaction.UpgradeAction_;
import com.evrotec.app.utils.BaseUIProxy_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Beans are injected before super.onCreate, which already handles the launch intent's extras
     * through onNewIntent. The layout inflates the WebViewFragment_ (its web view set up) before
     * init runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps registrations made later from landing on this
        // screen's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        uiProxy = BaseUIProxy_.getInstance_(this);
        appManager = AppManager_.getInstance_(this);
        upgradeAction = UpgradeAction_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any content change reruns onViewChanged, rebinding fragment and calling init again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong type shows up only at the caller.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the layout lacks the fragment id; init runs either way.
        fragment = ((WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment));
        init();
    }

}
