/*
 * Wires WebViewFragment's fields. onCreate lets init_ register the fragment with its own notifier
 * and fill uiProxy, appPrefSetting, manager and jsHandler, each built from the hosting activity.
 * onCreateView keeps the view that super returns, or inflates layout_web_view_fragment when super
 * returns none, and onViewCreated then fires onViewChanged. There the web view, refresh layout and
 * progress bar are looked up in that view, and initWebView and afterViews run only after those
 * fields are set.
 */
package com.evrotec.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotec.app.R;
import com.evrotec.app.jsaction.DefaultJsHandler_;
import com.evrotec.app.utils.AppPrefSetting_;
import com.evrotec.app.utils.BaseUIProxy_;
import com.evrotec.app.utils.Manager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewFragment_
    extends WebViewFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * The beans come from the activity the fragment is attached to; jsHandler acts for that
     * activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier current sends the registration in init_ there; the
        // previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView stores a view there is nothing to search, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.layout_web_view_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        uiProxy = BaseUIProxy_.getInstance_(getActivity());
        // A new AppPrefSetting_ is made for each fragment, while the other three fields come from
        // getInstance_.
        appPrefSetting = new AppPrefSetting_(getActivity());
        manager = Manager_.getInstance_(getActivity());
        jsHandler = DefaultJsHandler_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * jsHandler gets the web view before initWebView registers it there, so the actions a page
     * calls answer through this web view.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mWebView = hasViews.internalFindViewById(R.id.webview);
        smartRefreshLayout = hasViews.internalFindViewById(R.id.refreshLayout);
        mProgressBar = hasViews.internalFindViewById(R.id.progressBar);
        jsHandler.setWebView(mWebView);
        initWebView();
        afterViews();
    }

}
