package com.evrotec.app.utils

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.webkit.CookieManager
import com.evrotec.app.ui.SplashActivity_
import com.qiyukf.unicorn.api.Unicorn
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DoubleClickExitAndResetTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun secondBackOnlyWithinIntervalFinishes() {
        val dc = DoubleClickExit(activity)
        assertFalse(dc.onKeyClick(KeyEvent.KEYCODE_MENU, "再按一次退出", 2000))
        assertTrue(dc.onKeyClick(KeyEvent.KEYCODE_BACK, "再按一次退出", 2000))
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertTrue(dc.onKeyClick(KeyEvent.KEYCODE_BACK, "再按一次退出", 2000))
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(dc.onKeyClick(KeyEvent.KEYCODE_BACK, "再按一次退出", 2000))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun resetAppClearsSignInAndRestarts() {
        AppPrefSetting_(activity).edit().token().put("t").userId().put("u").apply()
        Unicorn.setUser("u", "{\"userid\":\"u\"}")
        CookieManager.getInstance().setCookie("https://m.example.com", "sid=1")
        CommonUtil.resetApp(activity)
        val settings = AppPrefSetting_(activity)
        assertEquals("", settings.token().get())
        assertEquals("", settings.userId().get())
        assertNull(Unicorn.getUserId())
        assertNull(CookieManager.getInstance().getCookie("https://m.example.com"))
        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity_::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
