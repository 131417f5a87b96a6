/*
 * Runs each page action end to end through BridgePage. A JSON message goes in, and the test checks
 * the bridge answer plus what the action left behind, such as stored preferences, push and
 * customer-service accounts, started activities, dialogs, window settings and files. Permissions
 * are granted on the application shadow beforehand, except in deniedPermissions, where each
 * request is refused. When send returns null, the action is still waiting on a dialog, picker or
 * started screen, so the test completes that step and then reads the answer.
 */
package com.evrotec.app.jsaction

import android.Manifest.permission.*
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.support.v7.app.AlertDialog
import android.webkit.CookieManager
import android.widget.TextView
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.evrotec.app.ui.ScannerActivity_
import com.evrotec.app.ui.SplashActivity_
import com.evrotec.app.utils.AppPrefSetting_
import com.evrotec.app.vo.SignInEvent
import com.evrotec.app.vo.SignOutEvent
import com.qiyukf.unicorn.api.ServiceActivity
import com.qiyukf.unicorn.api.Unicorn
import com.sun.net.httpserver.HttpServer
import com.ut.device.UTDevice
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.app.album.AlbumActivity
import com.yanzhenjie.album.app.camera.CameraActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class PageActionsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Only signInQiyuSignOut registers with EventBus, so this list fills only there, in posting
     * order.
     */
    private val events = mutableListOf<Any>()
    @Subscribe fun on(e: SignInEvent) { events += e }
    @Subscribe fun on(e: SignOutEvent) { events += e }

    /**
     * Logging out before each test keeps one test's customer-service user out of the next; QiYu
     * fails without one.
     */
    @Before fun signedOut() = Unicorn.logout()
    @After fun unregister() = EventBus.getDefault().unregister(this)

    private fun grant(vararg p: String) = shadowOf(app).grantPermissions(*p)
    /**
     * Returns and removes the next activity started through the application, or null when none is
     * left.
     */
    private fun next() = shadowOf(app).nextStartedActivity
    /**
     * Checks the text of the newest dialog and presses its positive button.
     */
    private fun okDialog(message: String) {
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(message, d.findViewById<TextView>(android.R.id.message)!!.text)
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }
    private fun image(name: String, text: String) = File(app.cacheDir, name).apply { writeText(text) }.path
    /**
     * Values are compared after trimming, so trailing line breaks from either encoder do not
     * matter.
     */
    private fun b64(text: String) = Base64.getMimeEncoder().encodeToString(text.toByteArray()).trim()

    @Test fun signInQiyuSignOut() {
        EventBus.getDefault().register(this)
        val page = BridgePage()
        val settings = AppPrefSetting_(app)
        // Before SignIn there is no customer-service user, so QiYu fails.
        assertFailed("无法启动客服界面，请重新登录后再试", page.send("""{"action":"QiYu"}"""))
        // registerQiyu true also sets the customer-service user, so the QiYu call below can start
        // ServiceActivity with userid u1.
        assertOk(page.send("""{"action":"SignIn","token":"t1","userid":"u1","push_account":"p1","registerQiyu":true}"""))
        assertEquals("t1 u1 p1", "${settings.token().get()} ${settings.userId().get()} ${settings.alipushAccount().get()}")
        assertEquals("p1", PushServiceFactory.getCloudPushService().account)
        assertOk(page.send("""{"action":"QiYu"}"""))
        val service = next()
        assertEquals(ServiceActivity::class.java.name, service.component!!.className)
        assertEquals("u1", service.getStringExtra(ServiceActivity.EXTRA_USER_ID))
        assertOk(page.send("""{"action":"SignOut","push_account":"p1"}"""))
        // Both values are cleared to empty strings, so their concatenation is empty.
        assertEquals("", settings.token().get() + settings.userId().get())
        assertNull(PushServiceFactory.getCloudPushService().account)
        assertNull(Unicorn.getUserId())
        assertEquals(listOf(SignInEvent::class.java, SignOutEvent::class.java), events.map { it.javaClass })
    }

    @Test fun closeFinishesWithRefreshFlag() {
        val page = BridgePage()
        // refresh_flag is handed back to the caller as a result extra with RESULT_OK, and the
        // screen finishes.
        assertOk(page.send("""{"action":"Close","refresh_flag":true}"""))
        assertTrue(page.activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page.activity).resultCode)
        assertTrue(shadowOf(page.activity).resultIntent.getBooleanExtra("refresh_flag", false))
    }

    @Test fun takePhotoCameraAlbumAndFlags() {
        grant(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        val page = BridgePage()
        // flag 0 opens the camera; send returns null because the answer waits for the picture.
        assertNull(page.send("""{"action":"TakePhoto","flag":0}"""))
        assertEquals(CameraActivity::class.java.name, next().component!!.className)
        // Delivers the picture file to the camera callback. The answer arrives later, so answer
        // waits up to 5000 ms.
        CameraActivity.sResult.onAction(image("a.jpg", "photo"))
        assertEquals(b64("photo"), page.answer(5000)!!["data"].asString.trim())
        assertNull(page.send("""{"action":"TakePhoto","flag":1}"""))
        // flag 1 opens the album for one picture; flag 2 opens it for up to 9.
        assertEquals(Album.MODE_SINGLE, next().getIntExtra(Album.KEY_INPUT_CHOICE_MODE, 0))
        assertNull(page.send("""{"action":"TakePhoto","flag":2}"""))
        val many = next()
        assertEquals(AlbumActivity::class.java.name, many.component!!.className)
        assertEquals(Album.MODE_MULTIPLE to 9, many.getIntExtra(Album.KEY_INPUT_CHOICE_MODE, 0) to many.getIntExtra(Album.KEY_INPUT_LIMIT_COUNT, 0))
        AlbumActivity.sResult.onAction(arrayListOf(AlbumFile().apply { path = image("b.jpg", "one") }, AlbumFile().apply { path = image("c.jpg", "two") }))
        // Two files give an array of two strings, compared as a set so their order does not
        // matter.
        assertEquals(setOf(b64("one"), b64("two")), page.answer(5000)!!["data"].asJsonArray.map { it.asString.trim() }.toSet())
        assertFailed("不支持此功能，请升级App", page.send("""{"action":"TakePhoto","flag":3}"""))
        // flag 3 and a missing flag both fail as unsupported.
        assertFailed("不支持此功能，请升级App", page.send("""{"action":"TakePhoto"}"""))
    }

    @Test fun gpsAnswersLastKnownPosition() {
        grant(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val page = BridgePage()
        // With no known position the action still answers, and its data holds zeros.
        assertEquals(0.0, page.send("""{"action":"GPS"}""")!!["data"].asJsonObject["wd"].asDouble, 0.0)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.25; longitude = 121.5; speed = 3f; altitude = 12.0; bearing = 90f }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        val p = page.send("""{"action":"GPS"}""")!!["data"].asJsonObject
        // latitude maps to wd, longitude to jd, altitude to high and bearing to direct. Altitude
        // 12.0 and bearing 90f come out as whole numbers, 12 and 90, while speed 3f stays 3.0.
        assertEquals("31.25 121.5 3.0 12 90", "${p["wd"]} ${p["jd"]} ${p["speed"]} ${p["high"]} ${p["direct"]}")
    }

    @Test fun pushAccountsBindAndUnbind() {
        val page = BridgePage()
        // RegisterPush reads push_account, but UnRegisterPush reads account.
        assertOk(page.send("""{"action":"RegisterPush","push_account":"p2"}"""))
        assertEquals("p2", PushServiceFactory.getCloudPushService().account)
        assertOk(page.send("""{"action":"UnRegisterPush","account":"p2"}"""))
        assertNull(PushServiceFactory.getCloudPushService().account)
        // A blank account, whether one space or empty, is refused with the same message.
        assertFailed("绑定账户不能为null", page.send("""{"action":"RegisterPush","push_account":" "}"""))
        assertFailed("绑定账户不能为null", page.send("""{"action":"UnRegisterPush","account":""}"""))
    }

    @Test fun deviceInfo() {
        val d = BridgePage().send("""{"action":"DeviceInfo"}""")!!["data"].asJsonObject
        assertEquals("android ${UTDevice.getUtdid(app)} 38", "${d["platform"].asString} ${d["device_id"].asString} ${d["version"].asString}")
        // model joins the brand, model and release with @.
        assertEquals("${Build.BRAND}@${Build.MODEL}@${Build.VERSION.RELEASE}", d["model"].asString)
    }

    @Test fun checkAndLaunchOtherApps() {
        val other = ComponentName("com.example.other", "com.example.other.Main")
        // Registers a launcher activity for a package, so CheckAppInstall finds it and LaunchApp
        // has something to start.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(other)
            addIntentFilterForActivity(other, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val page = BridgePage()
        assertTrue(page.send("""{"action":"CheckAppInstall","package_name":"com.example.other"}""")!!["data"].asBoolean)
        assertFalse(page.send("""{"action":"CheckAppInstall","package_name":"com.example.none"}""")!!["data"].asBoolean)
        assertOk(page.send("""{"action":"LaunchApp","package_name":"com.example.other"}"""))
        assertEquals(other, next().component)
        // The failure message names the missing package.
        assertFailed("未安装应用com.example.none", page.send("""{"action":"LaunchApp","package_name":"com.example.none"}"""))
    }

    @Test fun callConfirmsThenCalls() {
        grant(CALL_PHONE)
        val page = BridgePage()
        // Call first asks for confirmation, so there is no answer until the dialog's OK is
        // pressed.
        assertNull(page.send("""{"action":"Call","url":"tel:10086"}"""))
        okDialog("是否要拨打电话?")
        assertOk(page.answer())
        val call = next()
        // ACTION_CALL dials at once with the tel URL as data, which is why CALL_PHONE is granted.
        assertEquals(Intent.ACTION_CALL to "tel:10086", call.action to call.dataString)
    }

    @Test fun scanAnswersScannedText() {
        grant(CAMERA)
        val page = BridgePage()
        assertNull(page.send("""{"action":"Scan"}"""))
        // The scanner is started for a result, and receiveResult feeds its result extra back as
        // the answer data.
        val scan = shadowOf(page.activity).nextStartedActivityForResult.intent
        assertEquals(ScannerActivity_::class.java.name, scan.component!!.className)
        shadowOf(page.activity).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("result", "QR-42"))
        assertEquals("QR-42", page.answer()!!["data"].asString)
    }

    @Test fun viewParamsReachTheScreen() {
        val page = BridgePage()
        // status_bar_color #FF0000 becomes Color.RED on the window; refresh_flag and back_behavior
        // land in the activity's close_refresh_flag and back_behavior fields.
        assertOk(page.send("""{"action":"ViewParams","status_bar_color":"#FF0000","refresh_flag":true,"back_behavior":2}"""))
        assertEquals(Color.RED, page.activity.window.statusBarColor)
        assertTrue(page.activity.close_refresh_flag)
        assertEquals(2, page.activity.back_behavior)
    }

    @Test fun shareAndOpenUrlStartOtherApps() {
        val page = BridgePage()
        assertOk(page.send("""{"action":"Share","text":"看看","url":"https://m.example.com/a","title":"T"}"""))
        val chooser = next()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text is the text, a line break and the url; title is not part of it.
        assertEquals("看看\nhttps://m.example.com/a", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertOk(page.send("""{"action":"OpenUrl","url":"https://m.example.com/b"}"""))
        val view = next()
        assertEquals(Intent.ACTION_VIEW to "https://m.example.com/b", view.action to view.dataString)
    }

    @Test fun clearAllSignsOutAndRestarts() {
        // Seeds a signed-in state (token, userId, customer-service user and a cookie) so that
        // ClearAll has something to clear.
        AppPrefSetting_(app).edit().token().put("t").userId().put("u").apply()
        Unicorn.setUser("u", "{}")
        CookieManager.getInstance().setCookie("https://m.example.com", "sid=1")
        val page = BridgePage()
        assertOk(page.send("""{"action":"ClearAll"}"""))
        assertEquals("", AppPrefSetting_(app).token().get() + AppPrefSetting_(app).userId().get())
        assertNull(Unicorn.getUserId())
        assertNull(CookieManager.getInstance().getCookie("https://m.example.com"))
        assertTrue(page.activity.isFinishing)
        // The restart opens the launcher screen, SplashActivity_, while the current screen
        // finishes.
        assertEquals(SplashActivity_::class.java.name, next().component!!.className)
    }

    @Test fun upgradeDownloadsApkAndOffersInstall() {
        grant(INTERNET, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        // Port 0 lets the system pick a free port; the handler answers every path with the 3 bytes
        // APK.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { it.sendResponseHeaders(200, 3); it.responseBody.write("APK".toByteArray()); it.close() }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/app.apk"
            // Upgrade answers ok right away and shows a toast; the download finishes later.
            assertOk(BridgePage().send("""{"action":"Upgrade","url":"$url","content":"修复"}"""))
            assertEquals("发现新版本App", ShadowToast.getTextOfLatestToast())
            var install: Intent? = null
            // Polls up to 251 times, about 20 ms apart, idling the main looper between tries until
            // the install intent appears.
            for (i in 0..250) { install = next(); if (install != null) break; Thread.sleep(20); shadowOf(android.os.Looper.getMainLooper()).idle() }
            val md5 = MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
            assertEquals("application/vnd.android.package-archive", install!!.type)
            // The saved file is named by the MD5 hex of the download URL plus .apk, so the same
            // URL always maps to the same file name.
            assertEquals("$md5.apk", File(install.data!!.path!!).name)
            assertEquals("APK", File(install.data!!.path!!).readText())
        } finally { server.stop(0) }
    }

    @Test fun unknownActionAndMalformedMessage() {
        val page = BridgePage()
        assertFailed("不支持此功能Fly，请升级到最新版本", page.send("""{"action":"Fly"}"""))
        // Text that is not JSON still gets a failure answer; only that its message is non-blank is
        // checked.
        val bad = page.send("not json")!!
        assertFalse(bad["result"].asBoolean)
        assertTrue(bad["message"].asString.isNotBlank())
    }

    @Test fun deniedPermissions() {
        val page = BridgePage()
        // Nothing is granted here, so after the dialog each action asks for permissions, and
        // page.deny refuses them.
        page.send("""{"action":"Call","url":"tel:10086"}""")
        okDialog("是否要拨打电话?")
        assertFailed("未能获取电话权限", page.deny())
        page.send("""{"action":"TakePhoto","flag":0}""")
        assertFailed("未能获取拍照权限", page.deny())
        page.send("""{"action":"Scan"}""")
        assertFailed("未能获取拍照权限", page.deny())
        page.send("""{"action":"GPS"}""")
        // A denied GPS request still answers, with zero values in data.
        assertEquals("""{"wd":0.0,"jd":0.0,"speed":0.0,"high":0,"direct":0}""", page.deny()!!["data"].toString())
        page.send("""{"action":"Upgrade","url":"http://127.0.0.1:9/a.apk","content":"c"}""")
        assertFailed("未能获取权限", page.deny())
        // Drains every started activity: none may have an explicit component or be a call, so no
        // camera, scanner or call screen opened after a denial.
        assertTrue(generateSequence(::next).all { it.component == null && it.action != Intent.ACTION_CALL })
    }
}
