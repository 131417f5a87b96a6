/*
 * Hosts a bridge-enabled Tencent SDK WebView in a fragment, with pull-to-refresh, a progress bar
 * and an error image that replaces the page after a load failure. initWebView must run once the
 * view exists and after jsHandler is assigned. It binds the views, configures settings, installs
 * the routing and chrome clients, loads the url argument unless lazy_load defers it to
 * onFragmentFirstVisible, and registers jsHandler with the bridge.
 * onCustomShouldOverrideUrlLoading sends phone, Office, PDF and non-web links elsewhere and opens
 * most other links in a new activity. Only configured, target=self or repeated URLs stay in this
 * WebView, and loadUrl records the last_url and clearHistory state those callbacks read.
 */
package com.evrotec.app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.aaej.common.R
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.evrotec.app.jsaction.DefaultJsHandler
import com.evrotec.app.utils.AppPrefSetting_
import com.evrotec.app.utils.BaseUIProxy
import com.evrotec.app.utils.Logger
import com.evrotec.app.utils.Manager
import com.evrotec.app.utils.RequestCode
import com.evrotec.app.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.sharedpreferences.Pref
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap

/**
 * The class is open for subclassing. The lateinit views are bound lazily by initWebView or by the
 * client callbacks, so code outside those paths should check isInitialized before touching them.
 */
open class WebViewFragment : BaseFragment(), OnRefreshListener {

    lateinit var mWebView: BridgeWebView
    lateinit var mProgressBar: ProgressBar
    /**
     * Receives bridge calls from the page and also tel: links. It must be assigned before
     * initWebView, which reads it unconditionally; otherwise the lateinit access throws.
     */
    protected lateinit var jsHandler: DefaultJsHandler
    @Bean
    lateinit var uiProxy: BaseUIProxy
    @Pref
    lateinit var appPrefSetting: AppPrefSetting_
    @Bean
    lateinit var manager: Manager
    /**
     * Set by every loadUrl call and kept until the next one. While it is true, every history
     * update in the WebView is cleared, not only the update for that URL.
     */
    private var clearHistory = false

    //下拉刷新框架
    lateinit var smartRefreshLayout: SmartRefreshLayout
    override fun onDestroy() {
        super.onDestroy()
    }
    //通过js刷新页面中的部分元素
    override fun refreshPart() {
        // Calls a reload() function that the page itself must define, and the result callback
        // ignores the returned value.
        mWebView.evaluateJavascript("javascript:reload()"){

        }
    }

    /**
     * Hides the error image and shows the WebView again before reloading, undoing what
     * onReceivedError did.
     */
    override fun refresh() {
        Logger.e("web frgment refresh " + last_url)
        val view = requireView().findViewById<ImageView>(R.id.ivError)
        view.visibility = View.GONE
        mWebView.visibility = View.VISIBLE
        mWebView.reload()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
        val view = requireView().findViewById<ImageView>(R.id.ivError)
        view.visibility = View.GONE
        mWebView.visibility = View.VISIBLE
        // Ends the pull-to-refresh animation after a fixed 1000 ms delay, whether or not the
        // reload has finished.
        smartRefreshLayout.finishRefresh(1000)
    }

    /**
     * 是否允许刷新
     */
    fun enableRefresh(flag: Boolean) {
        smartRefreshLayout.setEnableRefresh(flag)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        // Tapping the error image retries the current page, the same recovery that refresh
        // performs.
        requireView().findViewById<ImageView>(R.id.ivError).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                requireView().findViewById<ImageView>(R.id.ivError)?.visibility = View.GONE
                mWebView.visibility = View.VISIBLE
                mWebView.reload()
            }
        })
        //initialize the refresh layout
        if (!::smartRefreshLayout.isInitialized) {
            val fragmentView = view ?: return
            smartRefreshLayout = fragmentView.findViewById(R.id.refreshLayout)
        }
        smartRefreshLayout.setOnRefreshListener(this)
        // Pull-to-refresh starts off. It is switched on only by a norefresh=false marker in a URL
        // passed to loadUrl.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableOverScrollBounce(false)
        smartRefreshLayout.setEnableOverScrollDrag(false)
        Logger.d("initWebView")
        //initialize the bridge webview
        if (!::mWebView.isInitialized) {
            val fragmentView = view ?: return
            mWebView = fragmentView.findViewById(R.id.webview)
        }
        var webSettings = mWebView.getSettings()
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.setSupportMultipleWindows(false)
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.allowFileAccess = true
        webSettings.setAppCacheEnabled(true)
        webSettings.javaScriptEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Images stay blocked during the first load and are released in onCustomPageFinishd.
        // Nothing blocks them again, so later pages load images normally.
        webSettings.blockNetworkImage = true
        // The app places no size cap on the app cache. The cache and geolocation data live in
        // private app directories.
        webSettings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        webSettings.setAppCachePath(activity!!.getDir("appcache", Context.MODE_PRIVATE).getPath())
        Logger.d("CACHE DIR=" + activity!!.getDir("appcache", Context.MODE_PRIVATE).getPath())
        webSettings.setGeolocationDatabasePath(activity!!.getDir("geolocation", Context.MODE_PRIVATE).getPath())
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND)
        mWebView.setWebViewClient(object : BridgeWebViewClient(mWebView) {
            // Routes each navigation in a fixed order: tel links, Office documents, PDFs, the
            // online viewer itself, non-web schemes, configured same-frame URLs, target=self, a
            // repeat of last_url, and finally a new activity. Returning true means the fragment
            // took the URL, and false lets the WebView load it. For example, a URL ending in
            // report.XLSX matches the Office rule because suffix checks ignore case, so it opens
            // in the viewer with the original URL encoded as its src parameter.
            override fun onCustomShouldOverrideUrlLoading(url: String): Boolean {
                try {
                    Logger.d("urlLoading====>" + url)
                    // The tel link is wrapped as a JSON object with action Call and passed to
                    // jsHandler, the same entry point that page scripts use; its callback is
                    // ignored.
                    if (url.startsWith("tel:")) { //处理特殊链接，直接本地跟进
                        val json = JSONObject()
                        json.put("url", url)
                        json.put("action", "Call")
                        jsHandler.handler(json.toString()) {

                        }
                        return true
                    }
                    if (isOfficeFile(url)) { //跳转office
                        val officeUri = "https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(url)
                        openActivity(officeUri)
                        return true
                    }
                    // Any URL ending in pdf, in any case, goes to PdfActivity_. Its result comes
                    // back to the host activity under RequestCode.WEB_VIEW_OPEN_PDF.
                    if (url.endsWith("pdf", true)) {
                        val intent = Intent(this@WebViewFragment.activity, PdfActivity_::class.java)
                        intent.putExtra("url", url)
                        activity?.startActivityForResult(intent, RequestCode.WEB_VIEW_OPEN_PDF)
                        return true
                    }
                    // Viewer URLs fall through to the WebView. isOfficeFile already skips them,
                    // and this check keeps them from being opened in another activity further
                    // down.
                    if (url.contains("officeapps.live.com")) {
                        return false
                    }
                    // Custom schemes such as mailto: go to whichever app handles ACTION_VIEW. If
                    // no app can, the URL is still consumed and nothing opens.
                    if (!isWebUrl(url)) { //非http相关的协议
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        if (intent.resolveActivity(activity!!.packageManager) != null) {
                            startActivity(intent)
                        }
                        return true
                    }
                    val targetSelfUrls = manager.targetSelfUrl
                    // The configured list is semicolon separated, so a value like /detail;/form
                    // gives two fragments. A URL containing one of them stays here only if its
                    // host equals the host of last_url. An empty segment, as from a trailing
                    // semicolon, matches every URL, which leaves the host check alone to decide.
                    if (targetSelfUrls != null) { //总是以本来方式打开的dialog配置
                        val urls = targetSelfUrls.split(";")
                        for (str in urls) {
                            if (url.contains(str) && isSameUri(url, last_url)) { //在本框架打开
                                loadUrl(url)
                                return true
                            }
                        }
                    }
                    //当url包含target=self时，在本框架加载页面
                    if (url.contains("target=self")) {
                        loadUrl(url)
                        return true
                    }
                    // A link back to the current page is left to the WebView rather than opened in
                    // a new activity.
                    if (url == last_url) {
                        //关闭对相同链接的特殊处理
                        return false
                    }
                    // Everything else opens in a separate activity, including same-host links that
                    // the rules above did not catch.
                    openActivity(url)
                } catch (e: Exception) {
                    // Any failure is reported through uiProxy, and the URL still counts as
                    // handled, so the WebView does not load it.
                    uiProxy.error(e)
                }
                return true
            }

            override fun onCustomPageFinishd(view: WebView?, url: String?) {
                // 网络图片
                if (::mWebView.isInitialized) {
                    var ws = mWebView.getSettings()
                    ws.setBlockNetworkImage(false)
                }
                Logger.e("onPageFinished:" + url)
            }

            // A new load shows the progress bar only if onProgressChanged has already bound it. It
            // also clears any error state left by a previous failure.
            override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(webView, s, bitmap)
                if (::mProgressBar.isInitialized) {
                    mProgressBar.visibility = View.VISIBLE
                }
                requireView().findViewById<ImageView>(R.id.ivError)?.visibility = View.GONE
                if (::mWebView.isInitialized) {
                    mWebView.visibility = View.VISIBLE
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // 证书错误时不继续加载
                handler?.cancel()
                super.onReceivedSslError(view, handler, error)
            }

            override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // A failure swaps the WebView for the error image. Any of refresh,
                // pull-to-refresh, a tap on the image, loadUrl or the next page start swaps them
                // back.
                requireView().findViewById<ImageView>(R.id.ivError)?.visibility = View.VISIBLE
                if (::mWebView.isInitialized) {
                    mWebView.visibility = View.GONE
                }
            }

            override fun doUpdateVisitedHistory(view: WebView?, url: String?, b: Boolean) {
                super.doUpdateVisitedHistory(view, url, b)
                // Clearing runs on every history update while the flag holds, so the user cannot
                // navigate back from pages loaded under it.
                if (clearHistory && view != null) {
                    view.clearHistory()
                }
            }
        })
        mWebView.setWebChromeClient(webChromeClient)
        //防止每次新建frament立即加载url
        val lazy_load = arguments?.getBoolean("lazy_load") ?: false
        val url = arguments?.getString("url")
        if (!lazy_load && url != null) {
            loadUrl(url)
        }

        // The cookie sync singleton is created before getInstance is used, and it is synced once
        // per initWebView call.
        CookieSyncManager.createInstance(activity)
        CookieSyncManager.getInstance().sync()
        // jsHandler serves both the bridge's default channel and page calls to the handler named
        // js.
        mWebView.setDefaultHandler(jsHandler)
        mWebView.registerHandler("js", jsHandler)
        Logger.d("initWebView end")
    }

    /**
     * Built when the fragment is constructed, so it already exists when initWebView installs it.
     * It touches views only when its callbacks fire.
     */
    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onJsAlert(webView: WebView, url: String, message: String, result: JsResult): Boolean {
            // The alert text goes to uiProxy and the result is confirmed at once, so the page
            // script resumes without waiting for the user.
            uiProxy.message(message)
            result.confirm()
            // 不让弹窗
            return true
        }

        override fun onJsConfirm(webView: WebView, url: String, message: String, result: JsResult): Boolean {
            // The page's confirm() call stays blocked until the user picks OK or cancel in the app
            // dialog, which resolves the result to true or false.
            ToastUtils.ok_cancel(activity, message, DialogInterface.OnClickListener { _, _ -> result.confirm() },
                    DialogInterface.OnClickListener { _, _ -> result.cancel() })
            return true
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            try {
                // The progress bar is bound on first use. If there is no fragment view yet, the
                // update is dropped.
                if (!::mProgressBar.isInitialized) {
                    val fragmentView = this@WebViewFragment.view ?: return
                    mProgressBar = fragmentView.findViewById(R.id.progressBar)
                }
                // At 100 the bar is hidden without its value being set, and onPageStarted shows it
                // again for the next load. Exceptions here are only printed.
                if (newProgress == 100) {
                    mProgressBar.visibility = View.GONE
                } else {
                    mProgressBar.progress = newProgress
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissionsCallback) {
            // The user's answer is passed with retain set to false, so the decision is not kept
            // beyond the current page.
            ToastUtils.ok_cancel(activity, "$origin 请求获取您的位置，是否允许？", DialogInterface.OnClickListener { _, _ -> callback.invoke(origin, true, false) },
                    DialogInterface.OnClickListener { _, _ -> callback.invoke(origin, false, false) })
        }

        override fun onReceivedTitle(view: WebView, title: String?) {
            // The page title replaces the title of the host activity's toolbar. With no activity
            // or no toolbar, nothing changes.
            val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
            toolbar?.title = title
        }
    }

    fun isSameUri(url: String, last_url: String?): Boolean {
        if (last_url == null) {
            return false
        }
        try {
            val u1 = URL(url)
            val u2 = URL(last_url)
            return u1.host == u2.host
        } catch (e: MalformedURLException) {
            return true
        }
    }

    /**
     * True for a URL ending in doc, docx, xls, xlsx, ppt or pptx, in any case, unless it already
     * begins with the viewer address. That exception keeps a viewer URL from being wrapped in the
     * viewer again.
     */
    fun isOfficeFile(url: String): Boolean {
        if (!url.startsWith("https://view.officeapps.live.com", true)) {
            for (i in office_postfix) {
                if (url.endsWith(i, true)) {
                    return true
                }
            }
        }
        return false
    }

    val image_postfix = arrayOf("bmp", "jpg", "jpeg", "gif", "png", "image")

    /**
     * A suffix test that ignores case, so photo.PNG matches, and so does any URL ending in image.
     */
    fun isImage(url: String): Boolean {
        for (i in image_postfix) {
            if (url.endsWith(i, true)) {
                return true
            }
        }
        return false
    }

    val url_prefix = arrayOf("http", "file")
    /**
     * A prefix test that ignores case. The http prefix also covers https, and file covers local
     * pages.
     */
    fun isWebUrl(url: String): Boolean {
        for (i in url_prefix) {
            if (url.startsWith(i, true)) {
                return true
            }
        }
        return false
    }

    val office_postfix = arrayOf("doc", "docx", "xls", "xlsx", "ppt", "pptx")
    /**
     * The last non-javascript URL given to loadUrl. Routing compares against it for same-page and
     * same-host decisions, and refresh logs it.
     */
    var last_url: String? = null
    /**
     * Loads a URL into this fragment's WebView and applies its norefresh markers and optional
     * history clearing. If the WebView is not bound yet, it returns early after setting
     * clearHistory and leaves last_url unchanged.
     */
    fun loadUrl(url: String, clear: Boolean = false) {
        Logger.e("loadUrl:" + url)
        clearHistory = clear
        val view = requireView().findViewById<ImageView>(R.id.ivError)
        view?.visibility = View.GONE

        if (!::mWebView.isInitialized) {
            return
        }
        mWebView.visibility = View.VISIBLE
        //在url中控制是否允许刷新
        if (url.contains("norefresh=true")) {
            enableRefresh(false)
        }
        if (url.contains("norefresh=false")) {
            enableRefresh(true)
        }
        //增加url传递版本号的特殊改造
        if (context?.getPackageName() == "com.evrotec.schooltrainingorder") {
            val map = HashMap<String, String>()
            map.put("version", this.context!!.packageManager?.getPackageInfo(context?.getPackageName(), 0)?.versionCode.toString())
            mWebView.loadUrl(url, map)
        } else {
            mWebView.loadUrl(url)
            //清除历史记录
            if (clearHistory) {
                mWebView.clearHistory()
            }
        }
        // javascript: URLs, in any case, run script in the current page, so they do not replace
        // last_url.
        if (!url.toLowerCase().startsWith("javascript")) {
            last_url = url
        }
    }

    /**
     * Performs the deferred load for lazy_load fragments. A missing argument yields null, which
     * does not count as true.
     */
    override fun onFragmentFirstVisible() {
        val url = arguments?.getString("url")
        val lazy_load = arguments?.getBoolean("lazy_load")
        if (lazy_load == true && url != null) {
            loadUrl(url)
        }
        super.onFragmentFirstVisible()
    }
}
