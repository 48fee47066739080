/*
 * PermissionX shows this dialog when write permission can no longer be requested in the app,
 * asking the user to enable it manually in the app settings.
 */
package com.fenmevex.jzh.mgm.ui.activity.custom

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

object StorageSettingsRationale : ForwardToSettingsCallback {
    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(
            deniedList,
            "您需要去应用程序设置当中手动开启写入数据权限",
            "我已明白"
        )
    }
}
