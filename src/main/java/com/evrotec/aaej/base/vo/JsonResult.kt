package com.evrotec.aaej.base.vo

/**
 * The answer a page gets from a native action, sent to it as Gson JSON:
 * {"result":true|false,"message":...,"data":...} (null members are left out).
 */
class JsonResult<T> {
    var result: Boolean = false
    var message: String? = null
    var data: T? = null

    companion object {
        @JvmStatic
        fun success(): JsonResult<Any?> = JsonResult<Any?>().apply { result = true }

        @JvmStatic
        fun failed(message: String?): JsonResult<Any?> = JsonResult<Any?>().apply { this.message = message }

        @JvmStatic
        fun <T> build(data: T): JsonResult<T> = JsonResult<T>().apply {
            result = true
            this.data = data
        }
    }
}
