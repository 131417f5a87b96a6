/*
 * Outcome of a payment attempt: a success flag plus a nullable message for the user.
 */
package com.evrotec.app.pay

class PayResultInfo(val success: Boolean, val message: String?)
