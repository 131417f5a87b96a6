/*
 * Checks the date-format extensions and both MD5 helpers against fixed expected text.
 */
package com.evrotec.app

import com.evrotec.app.extensions.*
import com.evrotec.app.utils.SecretUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class FirstCommitHelpersTest {
    @Test
    fun dateFormatsAndMd5() {
        // Calendar months count from 0, so month argument 2 prints as 03. formatStudy gives a
        // two-digit year, then month, day, hour and minute, and formatLogtime gives only hour,
        // minute and second.
        val d = GregorianCalendar(2021, 2, 4, 5, 6, 7).time
        assertEquals("2021-03-04", d.formatDate())
        assertEquals("20210304", d.formatDay())
        assertEquals("2021-03-04 05:06:07", d.formatDateTime())
        assertEquals("2103040506", d.formatStudy())
        assertEquals("050607", d.formatLogtime())
        assertEquals("2021/03", d.format("yyyy/MM"))
        assertEquals("9098b617171e5464c43a69093fed6963", SecretUtil.getMD5Result("abc"))
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", "中文".md5())
    }
}
