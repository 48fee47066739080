/*
 * Requests the promotion summary in initData. Balance, earnings, successful invitations, promotion
 * text and rule text all come from the single reply on popData.
 */
package com.fenmevex.jzh.mgm.ui.activity.popularize

import android.content.Intent
import app.constants.AppConstants
import app.ui.util.clickWithThrottle
import app.view.loadImage
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.ui.activity.WebActivity
import com.fenmevex.jzh.mgm.vm.RecordViewModel
import kotlinx.android.synthetic.main.activity_popularize.*

/** The promotion centre: balance, earnings, invitations and the rules (tapped: the rules page); opens the withdrawal records. */
class PopularizeActivity : BaseVmActivity<RecordViewModel>() {
    override fun viewModelClass() = RecordViewModel::class.java
    override fun getLayout() = R.layout.activity_popularize

    override fun initData() = mViewModel.userPop()

    override fun initView() {
        titleBar.setTitleText("推广中心")
        titleBar.setBackImageResource(R.drawable.ic_back)
    }

    override fun initListener() {
        // Opens ShareRecordActivity, whose third tab holds the withdrawal records.
        tvRecord.clickWithThrottle { startActivity(Intent(this, ShareRecordActivity::class.java)) }
        tvRule.clickWithThrottle { WebActivity.start(this, AppConstants.POP_RULE_URL) }
    }

    override fun observe() {
        super.observe()
        mViewModel.popData.observe(this) {
            tvBalance.text = it.balance
            tvEarned.text = it.earned_amount
            tvInvite.text = it.invite_success_amount
            tvPopTxt.text = it.pop_txt
            tvRule.text = it.rule
            // The rule picture loads only when the rule image, its image and its webp URL are all
            // present. Otherwise the view keeps whatever it showed before.
            it.rule_image?.image?.webp?.let { url -> ivRule.loadImage(url) }
        }
    }
}
