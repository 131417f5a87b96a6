/*
 * Builds the general web screen: uiProxy, url and close_refresh_flag are set before the base
 * onCreate, then the web view layout is set, the fragment is bound and init runs. Results for the
 * UNIONPAY_RESULT request come back through onActivityResult. The screen's own notifier is current
 * only while init_ and super.onCreate run, so this activity is the listener registered with it.
 */
package com.evrotec.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.evrotec.app.R;
import com.evrotec.app.utils.BaseUIProxy_;
import com.evrotec.app.utils.RequestCode;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewActivity_
    extends WebViewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public static final String URL_EXTRA = "url";
    public static final String CLOSE_REFRESH_FLAG_EXTRA = "close_refresh_flag";

    /**
     * uiProxy and the extras are set before super.onCreate; the layout (toolbar and WebViewFragment_)
     * is set after it, and init loads url once the fragment is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations off this screen's notifier.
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
        // Every setContentView form notifies, so replacing the content rebinds fragment and calls
        // init again.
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
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(CLOSE_REFRESH_FLAG_EXTRA)) {
                // A flag stored under this key as another type reads as false.
                close_refresh_flag = extras_.getBoolean(CLOSE_REFRESH_FLAG_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras from the new intent overwrite url and the flag; the page is not reloaded by this
        // call.
        injectExtras_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong type fails only where the caller uses the view.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the layout holds no fragment with this id; init still runs.
        fragment = ((WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment));
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the UNIONPAY_RESULT request is handled; every code still reaches the base handler
        // above.
        switch (requestCode) {
            case RequestCode.UNIONPAY_RESULT:
                // Missing data or extras become an empty Bundle, so onUnionPayResult then gets a
                // null pay_result along with the result code.
                Bundle extras_ = (((data!= null)&&(data.getExtras()!= null))?data.getExtras():new Bundle());
                onUnionPayResult(extras_.getString("pay_result"), resultCode);
                break;
        }
    }

}
