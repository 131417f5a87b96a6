package com.evrotec.app.vo

/**
 * 登录成功事件
 */
class SignInEvent {
}
