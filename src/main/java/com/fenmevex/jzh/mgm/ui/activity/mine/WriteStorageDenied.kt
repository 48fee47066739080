package com.fenmevex.jzh.mgm.ui.activity.mine

import g.b0.a.d.c_2
import g.b0.a.e.d_2

/**
 * SD卡权限任务组权限拒绝的解释
 */
internal object WriteStorageDenied : c_2 {
    /**
     * Runs after denial and tells the user to enable the permission manually in app settings.
     */
    override fun a(request: d_2, permissions: MutableList<String>) {
        request.b(
            permissions,
            "您需要去应用程序设置当中手动开启写入数据权限",
            "我已明白"
        )
    }
}
