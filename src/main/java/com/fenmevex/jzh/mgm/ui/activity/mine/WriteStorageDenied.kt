/*
 * Forward-to-settings handler given to PermissionX by CustomServiceActivity: it shows a dialog
 * telling the user to enable the write permission manually in app settings.
 */
package com.fenmevex.jzh.mgm.ui.activity.mine

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

/**
 * SD卡权限任务组权限拒绝的解释
 */
internal object WriteStorageDenied : ForwardToSettingsCallback {
    override fun onForwardToSettings(scope: ForwardScope, permissions: List<String>) {
        scope.showForwardToSettingsDialog(
            permissions,
            "您需要去应用程序设置当中手动开启写入数据权限",
            "我已明白"
        )
    }
}
