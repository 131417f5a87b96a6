/*
 * Turns setUserVisibleHint calls, as made by view pagers, into two hooks: onFragmentFirstVisible
 * once per instance lifetime and onFragmentVisibleChange on each change. Hints that arrive before
 * a view exists are dropped, so subclasses call afterViews once their views are built to report
 * the starting state. onDestroy resets the flags so the first-visible hook can fire again.
 * openActivity picks an activity from flags in a URL and, depending on the result it gets back,
 * calls refresh or refreshPart.
 */
package com.evrotec.app.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.evrotec.app.extensions.startWithResultOk
import com.evrotec.app.utils.Logger

open class BaseFragment : Fragment() {


    /**
     * True until onFragmentFirstVisible has fired.
     */
    private var isFirstEnter = true

    /**
     * When true, onViewCreated hands the first stored view to super instead of the new one.
     */
    private var isReuseView = true

    private var rootView: View? = null

    /**
     * The last state reported to onFragmentVisibleChange, so a hide is reported only after a show.
     */
    private var fragmentVisible = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // No view yet: afterViews reports the state later.
        if (rootView == null) {
            return
        }
        if (isFirstEnter && isVisibleToUser) {
            onFragmentFirstVisible()
            isFirstEnter = false
        }
        if (isVisibleToUser) {
            fragmentVisible = true
            onFragmentVisibleChange(true)
            return
        }
        // Repeated false hints call the hook at most once.
        if (fragmentVisible) {
            fragmentVisible = false
            onFragmentVisibleChange(false)
        }
    }


    /**
     * Covers a hint that was set to true before the view existed: setUserVisibleHint returned
     * early then, so this call fires first-visible and change(true).
     */
    open fun afterViews() {
        if (userVisibleHint) {
            if (isFirstEnter) {
                onFragmentFirstVisible()
                isFirstEnter = false
            }
            onFragmentVisibleChange(true)
            fragmentVisible = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the first view is kept; resetVariables does not clear it.
        if (rootView == null) {
            rootView = view
        }
        super.onViewCreated(if (isReuseView) rootView!! else view, savedInstanceState)
    }


    protected open fun onFragmentFirstVisible() {
    }

    protected open fun onFragmentVisibleChange(isVisible: Boolean) {}

    protected val isFragmentVisible: Boolean
        get() = fragmentVisible


    private fun resetVariables() {
        isFirstEnter = true
        isReuseView = true
        fragmentVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        resetVariables()
    }


    /** The fragment's view; support 28's Fragment has no requireView. */
    fun requireView(): View = view!!

    open fun refresh() {

    }

    open fun refreshPart() {

    }

    private val TAG = BaseFragment::class.java.simpleName

    /**
     * Home-page URLs with km=1 or km=4 open the class named below with a km extra. Other URLs go
     * to a WebView activity chosen by substring flags; for example
     * "adbanner=true&position=bottom&no-title=true" gives WebViewAdBottomFullScreenActivity_,
     * while "adbanner=true&no-title=true" without position=bottom gives WebViewAdActivity_, which
     * is not the full-screen one.
     */
    fun openActivity(url: String) {
        val intent = Intent()
        // The class is set by its name string, and all checks below are plain substring matches.
        intent.setClassName(activity!!, "com.evrotec.app.carlife.ui.theory.TheoryKmActivity_")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        if (url.contains("km=1") && url.contains("pages/home/index")) {
            intent.putExtra("km", "1")
            startActivity(intent)
            return
        }

        if (url.contains("km=4") && url.contains("pages/home/index")) {
            intent.putExtra("km", "4")
            startActivity(intent)
            return
        }

        var cls: Class<*> = WebViewActivity_::class.java
        var isNeedFullScreen = url.contains("no-title=true")
        if (isNeedFullScreen) {
            cls = WebViewActivityFullScreen_::class.java
        }

        var hasAdBanner = url.contains("adbanner=true")

        if (hasAdBanner) {
            cls = WebViewAdActivity_::class.java

            var hasAdBannerBottom = url.contains("position=bottom")
            if (hasAdBannerBottom) {
                cls = if (isNeedFullScreen) {
                    WebViewAdBottomFullScreenActivity_::class.java
                } else {
                    WebViewAdBottomActivity_::class.java
                }
            }
        }
        // Passed on as the boolean extra "close_refresh_flag".
        var closeRefresh = url.contains("close-refresh=true")
        val intent2 = Intent(activity!!, cls)
        intent2.putExtra("url", url)
        intent2.putExtra("close_refresh_flag", closeRefresh)
        activity?.startWithResultOk(intent2) { result ->
            val refreshFlag = result.data().getBooleanExtra("refresh_flag", false)
            val newRefreshFlag = result.data().getStringExtra("new_refresh_flag")
            if (refreshFlag) {
                // "1" refreshes part of this page, "2" or an empty flag refreshes all of it
                if (newRefreshFlag!!.isNotEmpty()) {
                    // "0" and any value not listed do nothing.
                    when (newRefreshFlag) {

                        "0" -> {
                        }
                        "1" -> {
                            Logger.d("refresh parent part")
                            refreshPart()
                        }
                        "2" -> {
                            Logger.d("refresh parent")
                            refresh()
                        }
                    }
                } else {
                    Logger.d("refresh parent")
                    refresh()
                }
            }
        }
    }

}
