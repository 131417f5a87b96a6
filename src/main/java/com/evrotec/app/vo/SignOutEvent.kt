package com.evrotec.app.vo

/**
 * 登出事件
 */
class SignOutEvent {
}
