/*
 * Builds the splash screen: uiProxy and the app manager are injected before the base onCreate,
 * then the splash layout is set, its view and imageView are bound, and afterViews runs. The
 * screen's own notifier is current only during init_ and super.onCreate, so this activity is
 * registered with it.
 */
package com.evrotec.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.evrotec.app.R;
import com.evrotec.app.utils.BaseUIProxy_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_
    extends SplashActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Beans are injected before super.onCreate; the layout is set after it, and afterViews runs once
     * its views are bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_splash);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        uiProxy = BaseUIProxy_.getInstance_(this);
        // Each call makes a new AppManager_, so this screen holds its own instance.
        appManager = AppManager_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies the listener after the content is in place, so lookups find the new views.
        super.setContentView(layoutResID);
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
        // Unchecked cast; the real type check happens at the field assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either field is null if the layout lacks that id; afterViews runs regardless.
        view = hasViews.internalFindViewById(R.id.view);
        imageView = hasViews.internalFindViewById(R.id.imageView);
        afterViews();
    }

}
