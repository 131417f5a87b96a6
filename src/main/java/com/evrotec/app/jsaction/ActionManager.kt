/*
 * Maps action names from the JS bridge to action class names and builds action objects by
 * reflection. init fills invokeMap with five names through registerAction. getAction first checks
 * a fixed table of fourteen names and then falls back to invokeMap, so init or registerAction must
 * run before any map-only name can resolve. The chosen class is loaded with Class.forName, and its
 * static getInstance_ method is called with the activity as Context. The result is returned as a
 * BaseJsAction.
 */
package com.evrotec.app.jsaction

import android.app.Activity
import android.content.Context

import com.evrotec.app.utils.Logger

import java.lang.reflect.InvocationTargetException

import org.springframework.util.Assert

/**
 * 提供对Action的管理
 *
 * 包括初始化所有Action
 */
open class ActionManager{
    /**
     * Action name to class name; built only by registerAction and read by getAction's fallback
     * branch.
     */
    var invokeMap : HashMap<String, String> = hashMapOf()
    val actionPrefix = "com.evrotec.app.jsaction."


    /**描述：初始化各个action把对应的action注册到invokeMap中，根据类名反射调用。
     *
     */
    fun init(){
        registerAction("SignIn", actionPrefix + "SignInAction_")
        registerAction("Close", actionPrefix + "CloseActivityAction_")
        registerAction("TakePhoto", actionPrefix + "CameraAction_")
        registerAction("SignOut", actionPrefix + "SignOutAction_")
        registerAction("GPS", actionPrefix + "GetGpsAction_")
    }

    /**描述：提供类名注册接口@param action: 功能 @param classname :类名
     *
     */
    fun registerAction(action: String, classname: String){
        Assert.notNull(action, "action不能为空！")
        Assert.notNull(classname, "实例化对象不能为空！")
        // Registering an existing action name replaces the earlier class name.
        invokeMap[action] = classname
    }

    /**描述：根据类名反射调用action名字对应的实例化对象

     * 携带了@activity 上下文的参数
     * @throws Exception :action没有注册到注册表
     */
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun getAction(action: String, activity: Activity): BaseJsAction{
        // Names in this table win over invokeMap, so registering one of them, for example "Pay",
        // has no effect here.
        val className: String = when(action){
            "RegisterPush" -> "${actionPrefix}AliPushAction_"
            "DeviceInfo" -> "${actionPrefix}GetDeviceInfoAction_"
            "CheckAppInstall" -> "${actionPrefix}AppInstalledAction_"
            "Pay" -> "${actionPrefix}PayAction_"
            "Call" -> "${actionPrefix}CallPhoneAction_"
            "QiYu" -> "${actionPrefix}QIYUAction_"
            "Scan" -> "${actionPrefix}ScanAction_"
            "ViewParams" -> "${actionPrefix}SetViewParamsAction_"
            "Share" -> "${actionPrefix}ShareAction_"
            "OpenUrl" -> "${actionPrefix}OpenInBrowserAction_"
            "UnRegisterPush" -> "${actionPrefix}UnRegisterAliPushAction_"
            "ClearAll" -> "${actionPrefix}ClearAllAction_"
            "LaunchApp" -> "${actionPrefix}LaunchAppAction_"
            "Upgrade" -> "${actionPrefix}UpgradeAction_"
            else -> {
                Logger.e("else =>action : $action   ${invokeMap.toString()}")
                if (!invokeMap.containsKey(action)){
                    // An unknown name such as "Foo" throws, with no entry in either table.
                    throw Exception("不支持此功能$action，请升级到最新版本")
                }
                invokeMap.getValue(action)
            }
        }

        val aClass = Class.forName(className)
        // invoke is called with a null receiver, so getInstance_(Context) has to be a static
        // method on the loaded class.
        val instance = aClass.getMethod("getInstance_", Context::class.java)
                .invoke(null, activity)
        Assert.notNull(instance, "未能实例化$className")
        // The cast fails with ClassCastException if the class does not extend BaseJsAction.
        return instance as BaseJsAction
    }
}
