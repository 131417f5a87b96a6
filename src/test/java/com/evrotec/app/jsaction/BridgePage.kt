/*
 * Drives a real WebViewActivity_ under Robolectric the way its page script would. A message is
 * turned into a bridge URL and handed to the web view client's shouldOverrideUrlLoading, and the
 * answer is read back from the last JavaScript the web view evaluated. Each message gets a fresh
 * callbackId, and an answer counts only when its responseId matches that id.
 */
package com.evrotec.app.jsaction

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import com.evrotec.app.ui.WebViewActivity_
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A web screen whose page sends messages through the bridge as its script does, and reads the answers. */
class BridgePage(url: String = "https://m.example.com/page.html") {
    val activity: WebViewActivity_ = Robolectric.buildActivity(WebViewActivity_::class.java,
            Intent(RuntimeEnvironment.getApplication(), WebViewActivity_::class.java).putExtra("url", url)).setup().get()
    /**
     * mWebView is the bridge view; its inner WebView is the one whose shadow records the client
     * and the evaluated JavaScript.
     */
    private val inner = activity.fragment.mWebView.view
    private var id = 0

    /** Sends [data] to the bridge; the answer, waiting up to [waitMs] for background work (null: none). */
    fun send(data: String, waitMs: Long = 0): JsonObject? {
        val msg = JSONObject().put("handlerName", "js").put("data", data).put("callbackId", "page_${++id}")
        shadowOf(inner).webViewClient.shouldOverrideUrlLoading(inner, BridgeWebView.MESSAGE_SCHEME + Uri.encode(msg.toString()))
        return answer(waitMs)
    }

    fun answer(waitMs: Long = 0): JsonObject? {
        val end = System.currentTimeMillis() + waitMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val js = shadowOf(inner).lastEvaluatedJavascript.orEmpty()
            val m = Regex("_handleMessageFromNative\\((.*)\\);").find(js)?.let { JSONObject(it.groupValues[1]) }
            // Answers to earlier messages are skipped, so a late reply is not mistaken for the
            // current one.
            if (m?.optString("responseId") == "page_$id") return JsonParser.parseString(m.getString("responseData")).asJsonObject
            // With waitMs 0, the loop idles the looper once and returns null if nothing has
            // matched.
            if (System.currentTimeMillis() > end) return null
            Thread.sleep(20)
        }
    }

    /** The user denies the permissions the action asked for. */
    fun deny(): JsonObject? {
        shadowOf(Looper.getMainLooper()).idle()
        val r = shadowOf(activity).lastRequestedPermission
        // Every permission in the last request is denied, using a result array of the same length.
        activity.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        return answer()
    }
}

fun assertOk(a: JsonObject?) = assertEquals("$a", true, a?.get("result")?.asBoolean)

/**
 * A failure with message m renders as "false m". A success or a missing answer renders
 * differently, and the assertion then fails, showing the whole answer.
 */
fun assertFailed(message: String, a: JsonObject?) = assertEquals("$a", "false $message", "${a?.get("result")} ${a?.get("message")?.asString}")
