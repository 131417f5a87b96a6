/*
 * Ten constants naming calendar fields, week counters and a constellation.
 */
package com.evrotec.app.extensions

enum class DateExpr{
    YEAR,MONTH,DAY,HOUR,MINUTE,SECOND,WEEK,DAY_YEAR,WEEK_YEAR,CONSTELLATION
}
