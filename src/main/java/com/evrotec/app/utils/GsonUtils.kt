package com.evrotec.app.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * One shared Gson. A null or empty text parses to null.
 */
object GsonUtils {
    private val gson = Gson()

    fun <T> fromJson(json: String?, cls: Class<T>): T = gson.fromJson(json, cls)

    fun <T> fromJson(json: String?, type: TypeToken<T>): T = gson.fromJson(json, type.type)

    fun toJson(src: Any?): String = gson.toJson(src)
}
