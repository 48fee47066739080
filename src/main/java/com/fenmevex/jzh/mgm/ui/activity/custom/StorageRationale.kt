/*
 * Supplies the PermissionX explanation dialog for the storage write request. beforeRequest picks
 * between a message shown before the system prompt and one shown after a denial; both pass
 * deniedList and the same confirm label.
 */
package com.fenmevex.jzh.mgm.ui.activity.custom

import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam
import com.permissionx.guolindev.request.ExplainScope

object StorageRationale : ExplainReasonCallbackWithBeforeParam {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>, beforeRequest: Boolean) {
        if (beforeRequest) {
            scope.showRequestReasonDialog(
                deniedList,
                "保存二维码图片需要申请写入数据权限",
                "我已明白"
            )
        } else {
            scope.showRequestReasonDialog(
                deniedList,
                "写入数据权限是保存二维码图片功必须依赖的权限",
                "我已明白"
            )
        }
    }
}
