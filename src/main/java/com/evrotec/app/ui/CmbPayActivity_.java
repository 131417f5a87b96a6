/*
 * Builds the bank pay web screen: uiProxy and the pay_info extra are filled in before the base
 * onCreate, then the web layout is set, and the fragment it holds is bound before initPay runs.
 * The screen's own notifier is current only during init_ and super.onCreate, so this activity is
 * registered as its listener and later hears of each content change.
 */
package com.evrotec.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.evrotec.app.R;
import com.evrotec.app.utils.BaseUIProxy_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CmbPayActivity_
    extends CmbPayActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public static final String PAY_INFO_EXTRA = "pay_info";

    /**
     * uiProxy and pay_info are set before super.onCreate; the web screen's layout is set after it,
     * and initPay loads the pay page once the fragment is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_web_view);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        uiProxy = BaseUIProxy_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView form tells the listener, so a later content change binds the
        // fragment and runs initPay again.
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

    /**
     * An extra that is absent keeps the field's current value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PAY_INFO_EXTRA)) {
                pay_info = extras_.getString(PAY_INFO_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so a newer intent's pay_info replaces the field; nothing is reloaded
        // by this call.
        injectExtras_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type fails only where the caller uses the result.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findFragmentById gives null if the layout holds no such fragment, and initPay still
        // runs.
        fragment = ((WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment));
        initPay();
    }

}
