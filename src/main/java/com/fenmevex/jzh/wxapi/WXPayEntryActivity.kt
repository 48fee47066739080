/*
 * Receives the WeChat SDK's callback intent and lets the SDK decode it. A pay response is passed
 * on to TransparentPayActivity before this activity closes itself. Every path ends in finish(), so
 * this screen does not stay open.
 */
package com.fenmevex.jzh.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.fenmevex.jzh.mgm.ui.activity.pay.TransparentPayActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** WeChat opens this after a payment; the outcome goes back to TransparentPayActivity as its "result" extra. */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A false result from handleIntent ends the activity here, since onResp is the only other
        // place it finishes.
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // CLEAR_TOP with SINGLE_TOP reuses a running TransparentPayActivity, which then gets
            // the result through onNewIntent. Any errCode other than ERR_OK, a cancel included, is
            // sent as "fail".
            startActivity(Intent(this, TransparentPayActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("result", if (resp.errCode == BaseResp.ErrCode.ERR_OK) "success" else "fail"))
        }
        finish()
    }
}
