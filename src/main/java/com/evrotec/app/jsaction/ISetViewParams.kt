/*
 * Lets a component receive a ViewParams object through setParams.
 */
package com.evrotec.app.jsaction

interface ISetViewParams {
    fun setParams(params: ViewParams)
}
