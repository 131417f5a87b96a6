/*
 * Launches the app's screens under Robolectric against a StubServer whose URL is published as the
 * config.url system property, so config, pages, PDFs and crash logs all come from it. start builds
 * and sets up an activity and records its controller, so tearDown can destroy it before clearing
 * the property, stopping the server and logging out of Unicorn. Tests call idle or waitFor after
 * steps whose effects are posted. They read started intents in launch order through
 * nextStartedActivity, which removes each intent it returns.
 */
package com.evrotec.app.ui

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.widget.Button
import android.widget.TextView
import StubServer
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.evrotec.app.vo.ActivityResultCallbackArgs
import com.evrotec.app.vo.SignOutEvent
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.qiyukf.unicorn.api.ServiceActivity
import com.qiyukf.unicorn.api.Unicorn
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowJsResult
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.aaej.common.R as CR
import cat.ereza.customactivityoncrash.R as CaocR

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The property is set while the field is initialised, so it is in place before any test starts
     * an activity or calls loadConfig.
     */
    private val server = StubServer().also { System.setProperty("config.url", it.url()) }
    private val root = server.url()
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // runCatching keeps one failing destroy from skipping the rest of the cleanup.
        started.forEach { runCatching { it.destroy() } }
        System.clearProperty("config.url")
        server.stop()
        // The main-screen test sets a Unicorn user, which would otherwise carry into later tests.
        Unicorn.logout()
    }

    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
            Robolectric.buildActivity(cls, intent).also { started += it }.setup().get()

    private fun webScreen(url: String) = start(WebViewActivity_::class.java, Intent(app, WebViewActivity_::class.java).putExtra("url", url))

    /**
     * Tests whose checks depend on served config values, such as status bar colour, version or
     * login URL, change the server's fields first and then call this.
     */
    private fun loadConfig() = AppManager_.getInstance_(app).loadConfig()

    private fun click(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    /**
     * Shadows the WebView inside the fragment's wrapper view, which records loaded URLs, reloads
     * and back steps.
     */
    private fun web(f: WebViewFragment) = shadowOf(f.mWebView.view)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets background work and posts run until [done], for at most 10 s. */
    private fun waitFor(done: () -> Boolean): Boolean {
        // Each round sleeps 50 ms of real time so background threads can progress, then advances
        // the looper clock by 100 ms. Over 100 rounds this comes to about 5 s of wall time.
        for (i in 0 until 100) {
            if (done()) return true
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // A final check after the last advance, so work that finishes in the last round still
        // counts.
        return done()
    }

    /**
     * Grants every permission the app's manifest requests, so screens that check permissions go on
     * without asking.
     */
    private fun grantAll() = shadowOf(app).grantPermissions(
            *app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions)

    private fun dialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun launcherReachesMainScreenWithServedHomeUrl() {
        grantAll()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity_::class.java.name, launch.component!!.className)
        val splash = start(SplashActivity_::class.java, launch)
        var next: Intent? = null
        // The intent is saved inside the lambda because nextStartedActivity removes it from the
        // queue.
        assertTrue(waitFor { next = shadowOf(splash).nextStartedActivity; next != null })
        assertNotNull(splash.imageView.drawable)
        assertTrue(splash.isFinishing)
        assertEquals(MainActivity_::class.java.name, next!!.component!!.className)
        val main = start(MainActivity_::class.java, next!!)
        // The home URL comes from the served config, so reaching it shows the splash loaded config
        // before moving on.
        assertEquals(root + "home.html", web(main.fragment).lastLoadedUrl)
    }

    @Test
    fun launcherClosesOnDeniedInternetOrFailedConfig() {
        // grantAll has not been called yet, so the splash asks for INTERNET and the denial path is
        // taken.
        val denied = start(SplashActivity_::class.java)
        val ask = shadowOf(denied).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.INTERNET), ask.requestedPermissions)
        denied.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(denied.isFinishing)
        shadowOf(denied).nextStartedActivity
        assertEquals("请打开所需权限再运行App", ShadowToast.getTextOfLatestToast())
        grantAll()
        // Nothing listens at this address, so loading config fails and the splash finishes without
        // starting a screen.
        System.setProperty("config.url", "http://127.0.0.1:1/")
        val failed = start(SplashActivity_::class.java)
        assertTrue(waitFor { failed.isFinishing })
        assertNull(shadowOf(failed).nextStartedActivity)
    }

    @Test
    fun mainScreenFollowsConfigExtrasEventsAndBack() {
        // The colour is set before loadConfig so the main screen picks it up as its status bar
        // colour.
        server.color = "#123456"
        loadConfig()
        val main = start(MainActivity_::class.java, Intent(app, MainActivity_::class.java).putExtra("content", "通知"))
        assertEquals(Color.parseColor("#123456"), main.window.statusBarColor)
        assertEquals("通知", dialogText())
        // No update notice is expected until androidVer is raised and config is reloaded below.
        assertNotEquals("发现新版本App", ShadowToast.getTextOfLatestToast())
        val reloads = web(main.fragment).reloadInvocations
        EventBus.getDefault().post(SignOutEvent())
        // Posting a SignOutEvent reloads the page exactly once.
        assertEquals(reloads + 1, web(main.fragment).reloadInvocations)
        val back = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)
        // The first back press is consumed and shows a toast; only the second one, sent straight
        // after, finishes the screen.
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, back))
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back)
        assertTrue(main.isFinishing)

        Unicorn.setUser("u1", "{}")
        server.androidVer = 39
        loadConfig()
        val opened = start(MainActivity_::class.java, Intent(app, MainActivity_::class.java)
                .putExtra("open_url", root + "news.html").putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", ""))
        assertEquals("发现新版本App", ShadowToast.getTextOfLatestToast())
        // Intents come out in start order: a permission request, then the web screen for open_url,
        // then the service screen for the notification extra.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(opened).nextStartedActivity.action)
        val web = shadowOf(opened).nextStartedActivity
        assertEquals(WebViewActivity_::class.java.name, web.component!!.className)
        assertEquals(root + "news.html", web.getStringExtra("url"))
        assertEquals(ServiceActivity::class.java.name, shadowOf(opened).nextStartedActivity.component!!.className)
    }

    @Test
    fun pageUrlsGoWhereTheFragmentRoutesThem() {
        loadConfig()
        val screen = webScreen(root + "home.html")
        val inner = screen.fragment.mWebView.view
        // route returns true when the fragment takes the URL over itself, and false when the
        // WebView should load it.
        fun route(url: String) = shadowOf(inner).webViewClient.shouldOverrideUrlLoading(inner, url)
        fun next() = shadowOf(screen).nextStartedActivity

        assertFalse(route(root + "home.html"))
        // A tel: link is taken over and asks for confirmation in a dialog that appears once the
        // looper runs.
        assertTrue(route("tel:10086"))
        idle()
        assertEquals("是否要拨打电话?", dialogText())
        assertTrue(route(root + "a.docx"))
        // A .docx link goes to a web screen on the document viewer's address, with the document's
        // URL encoded as src.
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(root + "a.docx"), next().getStringExtra("url"))
        assertTrue(route(root + "a.pdf"))
        next().let { assertEquals(PdfActivity_::class.java.name, it.component!!.className); assertEquals(root + "a.pdf", it.getStringExtra("url")) }
        assertTrue(route("weixin://pay"))
        // With no app for the scheme, the link is still taken over but nothing starts. Once a
        // resolver is registered, the same link starts an intent with that URI as data.
        assertNull(next())
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("weixin://pay")),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.tencent.mm"; name = "Pay" } })
        assertTrue(route("weixin://pay"))
        assertEquals(Uri.parse("weixin://pay"), next().data)
        // A target=self query or a self/ path loads in the same WebView rather than a new screen,
        // as the empty queue afterwards shows.
        for (same in listOf(root + "p.html?target=self", root + "self/q.html")) {
            assertTrue(route(same))
            assertEquals(same, web(screen.fragment).lastLoadedUrl)
        }
        assertNull(next())
        // Query flags pick the screen class. no-title chooses full screen and adbanner chooses an
        // ad screen. position=bottom moves it to a bottom variant, and without these flags the
        // plain web screen opens.
        mapOf("a=1" to WebViewActivity_::class.java, "no-title=true" to WebViewActivityFullScreen_::class.java,
                "adbanner=true&no-title=true" to WebViewAdActivity_::class.java,
                "adbanner=true&position=bottom" to WebViewAdBottomActivity_::class.java,
                "no-title=true&adbanner=true&position=bottom" to WebViewAdBottomFullScreenActivity_::class.java).forEach { (query, cls) ->
            assertTrue(route("$root" + "n.html?" + query))
            // The query is the assertion message, so a failure names its case.
            assertEquals(query, cls.name, next().component!!.className)
        }
    }

    @Test
    fun returningChildRefreshesParentPerFlags() {
        val screen = webScreen(root + "home.html")
        val inner = screen.fragment.mWebView.view
        // Each round opens a close-refresh child and checks that it was flagged. It then returns
        // the given result code with refresh_flag set and the given new_refresh_flag.
        fun child(resultCode: Int, newFlag: String) {
            shadowOf(inner).webViewClient.shouldOverrideUrlLoading(inner, root + "c.html?close-refresh=true")
            val intent = shadowOf(screen).nextStartedActivity
            assertTrue(intent.getBooleanExtra("close_refresh_flag", false))
            shadowOf(screen).receiveResult(intent, resultCode, Intent().putExtra("refresh_flag", true).putExtra("new_refresh_flag", newFlag))
            idle()
        }
        child(Activity.RESULT_OK, "")
        child(Activity.RESULT_OK, "2")
        // Results with new_refresh_flag "" and "2" reload once each, giving 2. "1" runs
        // javascript:reload() instead, and "0" and a cancelled result leave the count at 2.
        assertEquals(2, shadowOf(inner).reloadInvocations)
        child(Activity.RESULT_OK, "1")
        assertEquals("javascript:reload()", shadowOf(inner).lastEvaluatedJavascript)
        child(Activity.RESULT_OK, "0")
        child(Activity.RESULT_CANCELED, "")
        assertEquals(2, shadowOf(inner).reloadInvocations)
    }

    @Test
    fun pageErrorsDialogsProgressAndTitleReachTheScreen() {
        val screen = webScreen(root + "home.html")
        val inner = screen.fragment.mWebView.view
        val error = screen.fragment.view!!.findViewById<View>(CR.id.ivError)
        // A load error swaps the WebView for the error image; tapping the image swaps back and
        // reloads once.
        shadowOf(inner).webViewClient.onReceivedError(inner, -2, "offline", root + "home.html")
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, screen.fragment.mWebView.visibility)
        error.performClick()
        assertEquals(View.GONE, error.visibility)
        assertEquals(View.VISIBLE, screen.fragment.mWebView.visibility)
        assertEquals(1, shadowOf(inner).reloadInvocations)

        val chrome = shadowOf(inner).webChromeClient
        val confirmed = mutableListOf<Boolean>()
        fun js() = JsResult(JsResult.ResultReceiver { confirmed += it.result })
        // An alert shows as a toast rather than a dialog and is reported as handled.
        assertTrue(chrome.onJsAlert(inner, "", "已保存", js()))
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())
        val confirm = js()
        assertTrue(chrome.onJsConfirm(inner, "", "删除吗", confirm))
        assertEquals("删除吗", dialogText())
        click(AlertDialog.BUTTON_NEGATIVE)
        // The negative button cancels the pending JsResult, and its receiver is reached only once.
        assertTrue(Shadow.extract<ShadowJsResult>(confirm).wasCancelled())
        assertEquals(listOf(true), confirmed)
        val located = mutableListOf<Boolean>()
        // The prompt is raised twice, denied and then allowed, so the callback records false and
        // then true.
        for (button in listOf(AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE)) {
            chrome.onGeolocationPermissionsShowPrompt(root, GeolocationPermissions.Callback { _, allow, _ -> located += allow })
            assertEquals(root + " 请求获取您的位置，是否允许？", dialogText())
            click(button)
        }
        assertEquals(listOf(false, true), located)
        chrome.onProgressChanged(inner, 40)
        assertEquals(40, screen.fragment.mProgressBar.progress)
        chrome.onProgressChanged(inner, 100)
        // At 100 the bar is hidden instead of being updated.
        assertEquals(View.GONE, screen.fragment.mProgressBar.visibility)
        chrome.onReceivedTitle(inner, "标题")
        assertEquals("标题", screen.findViewById<Toolbar>(CR.id.toolbar).title)
    }

    @Test
    fun webScreenClosesWithConfirmAndAnswersParent() {
        // confirm=true makes finish ask first. close_refresh_flag makes the screen return the
        // refresh extras that the parent-refresh test feeds back.
        val screen = start(WebViewActivity_::class.java, Intent(app, WebViewActivity_::class.java)
                .putExtra("url", root + "p.html?callFn=done&confirm=true").putExtra("close_refresh_flag", true))
        screen.finish()
        // finish is held back while the confirmation dialog is shown.
        assertFalse(screen.isFinishing)
        assertEquals("确定退出吗", dialogText())
        click(AlertDialog.BUTTON_POSITIVE)
        // Confirming first calls the page function named by callFn. The screen then finishes with
        // RESULT_OK, refresh_flag true and an empty new_refresh_flag.
        assertEquals("javascript:done()", web(screen.fragment).lastLoadedUrl)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(shadowOf(screen).resultIntent.getBooleanExtra("refresh_flag", false))
        assertEquals("", shadowOf(screen).resultIntent.getStringExtra("new_refresh_flag"))
    }

    @Test
    fun backWalksWebHistoryOnlyWhenBackBehaviorIs1() {
        val screen = webScreen(root + "a.html")
        web(screen.fragment).let { it.pushEntryToHistory(root + "a.html"); it.pushEntryToHistory(root + "b.html") }
        val back = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)
        // With the screen's starting back_behavior, back steps the WebView history instead of
        // closing.
        assertTrue(screen.onKeyUp(KeyEvent.KEYCODE_BACK, back))
        assertEquals(1, web(screen.fragment).goBackInvocations)
        // A third entry is pushed so that history can still go back; the count staying at 1 then
        // comes from back_behavior 0 alone.
        web(screen.fragment).pushEntryToHistory(root + "c.html")
        screen.back_behavior = 0
        screen.onKeyUp(KeyEvent.KEYCODE_BACK, back)
        assertEquals(1, web(screen.fragment).goBackInvocations)
    }

    @Test
    fun everyWebScreenLoadsItsUrlShowsNoAdAndHandsUnionPayResult() {
        grantAll()
        for (cls in listOf(WebViewActivity_::class.java, WebViewActivityFullScreen_::class.java, WebViewAdActivity_::class.java,
                WebViewAdBottomActivity_::class.java, WebViewAdBottomFullScreenActivity_::class.java)) {
            val screen = start(cls, Intent(app, cls).putExtra("url", root + "home.html"))
            idle()
            assertEquals(root + "home.html", web(screen.fragment).lastLoadedUrl)
            // The ad container is empty or absent on every variant; a missing container counts as
            // zero children.
            assertEquals(cls.name, 0, screen.findViewById<ViewGroup?>(CR.id.container)?.childCount ?: 0)
            var got: ActivityResultCallbackArgs? = null
            screen.setActivityResultCallbackAction { got = it }
            val pay = Intent("unionpay")
            screen.startActivityForResult(pay, 10)
            shadowOf(screen).receiveResult(pay, Activity.RESULT_OK, Intent().putExtra("pay_result", "success"))
            // RESULT_OK is -1, so "10 -1 success" means the callback got the request code, the
            // result code and the pay_result value unchanged.
            assertEquals(cls.name, "10 -1 success", got?.let { "${it.requestCode} ${it.resultCode} ${it.data}" })
        }
    }

    @Test
    fun pdfScreenShowsServedPdfOrClosesOnFailure() {
        val pdf = start(PdfActivity_::class.java, Intent(app, PdfActivity_::class.java).putExtra("url", root + "doc.pdf"))
        // The served doc.pdf is expected to have two pages; a missing path ends in a toast naming
        // 404 and closes the screen.
        assertTrue(waitFor { pdf.pdfView.pageCount == 2 })
        assertFalse(pdf.isFinishing)
        val missing = start(PdfActivity_::class.java, Intent(app, PdfActivity_::class.java).putExtra("url", root + "missing"))
        assertTrue(waitFor { missing.isFinishing })
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"))
    }

    @Test
    fun scannerReturnsScannedTextAndNothingForEmptyText() {
        val scanner = start(ScannerActivity_::class.java)
        scanner.handleResult(Result("https://m.example.com/x", null, null, BarcodeFormat.QR_CODE))
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        assertEquals("https://m.example.com/x", shadowOf(scanner).resultIntent.getStringExtra("result"))
        val empty = start(ScannerActivity_::class.java)
        // An empty scan is not returned: the scanner shows a toast and finishes cancelled.
        empty.handleResult(Result("", null, null, BarcodeFormat.QR_CODE))
        assertTrue(empty.isFinishing)
        assertEquals("Scan failed!", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).resultCode)
    }

    @Test
    fun crashScreenSendsReportToLogServerAndCopiesDetails() {
        loadConfig()
        // By this point the crash handler uses CustomErrorActivity for errors and the splash as
        // its restart screen.
        val config = CustomActivityOnCrash.getConfig()
        assertEquals(CustomErrorActivity::class.java, config.errorActivityClass)
        assertEquals(SplashActivity_::class.java, config.restartActivityClass)
        val crash = start(CustomErrorActivity::class.java, Intent(app, CustomErrorActivity::class.java)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", config)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom"))
        // single() also requires that exactly one report reached the server's logs.
        assertTrue(waitFor { server.logs.isNotEmpty() } && server.logs.single().contains("IllegalStateException: boom"))
        crash.findViewById<Button>(CaocR.id.customactivityoncrash_error_activity_more_info_button).performClick()
        // The more-info dialog's neutral button copies the details to the clipboard.
        click(AlertDialog.BUTTON_NEUTRAL)
        val clip = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text
        assertTrue(clip.contains("IllegalStateException: boom"))
    }

    @Test
    fun loginOpensLoginUrlInWebScreen() {
        loadConfig()
        AppManager_.getInstance_(app).openLoginActivity()
        // openLoginActivity starts from the application context, so the intent is read from the
        // application's shadow.
        val intent = shadowOf(app).nextStartedActivity
        val login = start(WebViewActivity_::class.java, intent)
        assertEquals(root + "login.html", web(login.fragment).lastLoadedUrl)
    }
}
