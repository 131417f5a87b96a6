package com.evrotec.app

import android.app.Activity
import android.preference.PreferenceManager
import com.evrotec.app.extensions.*
import com.evrotec.app.jsaction.ActionManager
import com.evrotec.app.jsaction.OpenInBrowserAction_
import com.evrotec.app.jsaction.SignInAction_
import com.evrotec.app.utils.AppPrefSetting_
import com.evrotec.app.utils.SecretUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class FirstCommitHelpersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    @Test
    fun actionLookup() {
        val manager = ActionManager().apply { init() }
        assertTrue(manager.getAction("SignIn", activity) is SignInAction_)
        assertTrue(manager.getAction("OpenUrl", activity) is OpenInBrowserAction_)
        val e = assertThrows(Exception::class.java) { manager.getAction("Foo", activity) }
        assertEquals("不支持此功能Foo，请升级到最新版本", e.message)
    }

    @Test
    fun prefKeysLandInDefaultPreferences() {
        val settings = AppPrefSetting_(activity)
        assertEquals("", settings.token().get())
        settings.edit().token().put("t").userId().put("u").config().put("{}").qiyuInfo().put("q").apply()
        val raw = PreferenceManager.getDefaultSharedPreferences(activity)
        assertEquals(listOf("t", "u", "{}", "q"), listOf("token", "userId", "config", "qiyuInfo").map { raw.getString(it, null) })
        assertEquals("u", settings.userId().get())
    }

    @Test
    fun dateFormatsAndMd5() {
        val d = GregorianCalendar(2021, 2, 4, 5, 6, 7).time
        assertEquals("2021-03-04", d.formatDate())
        assertEquals("20210304", d.formatDay())
        assertEquals("2021-03-04 05:06:07", d.formatDateTime())
        assertEquals("2103040506", d.formatStudy())
        assertEquals("050607", d.formatLogtime())
        assertEquals("2021/03", d.format("yyyy/MM"))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SecretUtil.getMD5Result("abc"))
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", "中文".md5())
    }
}
