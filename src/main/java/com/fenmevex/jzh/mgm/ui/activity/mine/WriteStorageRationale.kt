package com.fenmevex.jzh.mgm.ui.activity.mine

import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam
import com.permissionx.guolindev.request.ExplainScope

/**
 * SD卡权限任务组权限拒绝的解释
 */
internal object WriteStorageRationale : ExplainReasonCallbackWithBeforeParam {
    override fun onExplainReason(
        scope: ExplainScope,
        permissions: List<String>,
        beforeRequest: Boolean
    ) {
        // beforeRequest selects which explanation is shown. Both branches pass the same
        // permission list back to the scope.
        if (beforeRequest) {
            scope.showRequestReasonDialog(
                permissions,
                "保存二维码图片需要申请写入数据权限",
                "我已明白"
            )
        } else {
            scope.showRequestReasonDialog(
                permissions,
                "写入数据权限是保存二维码图片功必须依赖的权限",
                "我已明白"
            )
        }
    }
}
