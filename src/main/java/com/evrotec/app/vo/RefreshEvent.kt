package com.evrotec.app.vo

/**
 * 刷新数据事件
 */
class RefreshEvent {
}
