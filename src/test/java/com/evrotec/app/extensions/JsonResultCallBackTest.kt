/*
 * Checks that a JsonResult sent through callBackTo, either as the top-level function or as the
 * extension, reaches the bridge callback as JSON carrying result, message and data.
 */
package com.evrotec.app.extensions

import com.evrotec.aaej.base.vo.JsonResult
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonResultCallBackTest {
    /**
     * Captures the single string the callback receives and parses it. If the callback never fires,
     * the empty text parses to a JSON null, and asJsonObject throws.
     */
    private fun page(r: JsonResult<*>, asExtension: Boolean = false): JsonObject {
        var text = ""
        val f = CallBackFunction { text = it }
        if (asExtension) r.callBackTo(function = f) else callBackTo(r, f)
        return JsonParser.parseString(text).asJsonObject
    }

    @Test
    fun pageGetsResultMessageAndData() {
        assertTrue(page(JsonResult.success())["result"].asBoolean)
        val failed = page(JsonResult.failed("未能获取权限"), asExtension = true)
        assertFalse(failed["result"].asBoolean)
        assertEquals("未能获取权限", failed["message"].asString)
        val map = page(JsonResult.build(mapOf("platform" to "android")))
        assertTrue(map["result"].asBoolean)
        assertEquals("android", map["data"].asJsonObject["platform"].asString)
        // A list becomes a JSON array in data, and a plain false stays a boolean.
        assertEquals(listOf("a", "b"), page(JsonResult.build(listOf("a", "b")))["data"].asJsonArray.map { it.asString })
        assertFalse(page(JsonResult.build(false))["data"].asBoolean)
    }
}
