package com.fenmevex.jzh.mgm.ui.activity.mine

import g.b0.a.d.b
import g.b0.a.e.c_2

/**
 * SD卡权限任务组权限拒绝的解释
 */
internal object WriteStorageRationale : b {
    override fun a(
        request: c_2,
        permissions: MutableList<String>,
        shouldRationale: Boolean
    ) {
        // shouldRationale selects which explanation is shown. Both branches pass the same
        // permission list back to the request.
        if (shouldRationale) {
            request.b(
                permissions,
                "保存二维码图片需要申请写入数据权限",
                "我已明白"
            )
        } else {
            request.b(
                permissions,
                "写入数据权限是保存二维码图片功必须依赖的权限",
                "我已明白"
            )
        }
    }
}
