/*
 * Reports to the page whether the package named by package_name appears among the activity's
 * installed packages, as a Boolean result.
 */
package com.evrotec.app.jsaction

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo

import org.json.JSONObject

open class AppInstalledAction : BaseJsAction(){
    override fun execute(data: JSONObject, function: CallBackFunction) {
        val packageName = data.getString("package_name")
        val isInstalled = isInstalled(packageName)
        callBackTo(JsonResult.build(isInstalled), function)
    }

    private fun isInstalled(packageName: String): Boolean{
        val packageManager = activity.packageManager
        val installPackages = packageManager.getInstalledPackages(0);
        // A null list gives false; otherwise the package name must match exactly.
        return installPackages != null && installPackages.any {
            it.packageName == packageName
        }
    }
}
