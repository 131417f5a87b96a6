/*
 * Formats a Date into fixed patterns through per-thread SimpleDateFormat instances, because one
 * SimpleDateFormat must not be shared across threads. Each ThreadLocal builds its formatter on
 * first use in a thread. Only format(pattern) creates a new formatter on every call.
 */
package com.evrotec.app.extensions

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

fun now():Date{
    return Date()
}
val dayformat = object :ThreadLocal<DateFormat>(){
    override fun initialValue(): DateFormat {
        // Uses the default locale and time zone, as all formatters here do.
        return SimpleDateFormat("yyyyMMdd")
    }
}

val datetimeformat = object : ThreadLocal<DateFormat>(){
    override fun initialValue(): DateFormat {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    }

}

/**
 * 指定Date类型日期的格式化
 *
 * @param pattern 格式化的pattern
 */
fun Date.format(pattern:String):String{
    // A new formatter on each call lets any pattern be used without caching.
    return SimpleDateFormat(pattern).format(this)
}

val dateFormat = object : ThreadLocal<DateFormat>(){
    override fun initialValue(): DateFormat {
        return SimpleDateFormat("yyyy-MM-dd")
    }

}

/**
 * 日期格式化(yyyy-MM-dd)
 */
fun Date.formatDate():String{
    return dateFormat.get().format(this)
}
fun Date.formatDay():String{
    return dayformat.get().format(this)
}
/**
 * 获取完整时间字符串
 *
 * @return 时间字符串
 */
fun Date.formatDateTime():String{
    return datetimeformat.get().format(this)
}

val studyformat = object : ThreadLocal<DateFormat>(){
    override fun initialValue(): DateFormat {
        // Gives ten digits, two each for year, month, day, hour and minute.
        return SimpleDateFormat("yyMMddHHmm")
    }
}
val logtimeformat = object : ThreadLocal<DateFormat>(){
    override fun initialValue(): DateFormat {
        return SimpleDateFormat("HHmmss")
    }
}
/**
 * 格式化为 yyMMddHHmm 字符串
 */
fun Date.formatStudy(): String{
    return studyformat.get().format(this)
}

/**
 * 格式化为日志时间(HHmmss)
 *
 * @return 日志时间字符串
 */
fun Date.formatLogtime():String{
    return logtimeformat.get().format(this)
}
