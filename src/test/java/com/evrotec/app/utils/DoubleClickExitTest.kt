/*
 * Checks DoubleClickExit's timing on Robolectric's looper clock. A back press finishes the
 * activity only when it follows an earlier press within the given interval.
 */
package com.evrotec.app.utils

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DoubleClickExitTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun secondBackOnlyWithinIntervalFinishes() {
        val dc = DoubleClickExit(activity)
        // Keys other than back are not consumed.
        assertFalse(dc.onKeyClick(KeyEvent.KEYCODE_MENU, "再按一次退出", 2000))
        assertTrue(dc.onKeyClick(KeyEvent.KEYCODE_BACK, "再按一次退出", 2000))
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        // 2500 ms after the first press is beyond the 2000 ms interval, so this press counts as a
        // new first press. The next press, 1500 ms later, falls inside the interval and finishes.
        assertTrue(dc.onKeyClick(KeyEvent.KEYCODE_BACK, "再按一次退出", 2000))
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(dc.onKeyClick(KeyEvent.KEYCODE_BACK, "再按一次退出", 2000))
        assertTrue(activity.isFinishing)
    }
}
