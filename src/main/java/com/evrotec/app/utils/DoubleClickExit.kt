package com.evrotec.app.utils

import android.app.Activity
import android.os.SystemClock
import android.view.KeyEvent
import android.widget.Toast

/**
 * Back pressed twice within the interval finishes the activity; the first press shows the message.
 */
class DoubleClickExit(private val activity: Activity) {
    private var lastBack: Long? = null

    /**
     * Returns true when the key was the back key (handled here), false for any other key.
     */
    fun onKeyClick(keyCode: Int, message: String, interval: Long): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        val now = SystemClock.uptimeMillis()
        val last = lastBack
        if (last != null && now - last <= interval) {
            activity.finish()
        } else {
            lastBack = now
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
        return true
    }
}
