/*
 * Loads the category tags first. Their arrival builds the FeedSelectAdapter for the grid, and the
 * position chosen there gives the key that submit sends with the trimmed content and contact.
 */
package com.fenmevex.jzh.mgm.ui.activity.mine

import androidx.lifecycle.Observer
import app.ui.feedback.FeedSelectAdapter
import app.ui.util.clickWithThrottle
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.vm.FeedBackViewModel
import kotlinx.android.synthetic.main.activity_feed_back.*

/** Feedback: pick a category, write the content and a contact, submit (no images are attached). */
class FeedBackActivity : BaseVmActivity<FeedBackViewModel>() {
    // Null until the tags arrive, so grid taps before then change nothing.
    var adapter: FeedSelectAdapter? = null

    override fun getLayout() = R.layout.activity_feed_back

    override fun viewModelClass() = FeedBackViewModel::class.java

    override fun initData() {
    }

    override fun initView() {
        titleBar.setTitleText("意见反馈")
        titleBar.setBackImageResource(R.drawable.ic_back)
        // The grid stays empty until this request answers.
        mViewModel.getTagInfo()
    }

    override fun initListener() {
        titleBar.setListener { onBackListener { finish() } }
        gvType.setOnItemClickListener { _, _, position, _ -> adapter?.setSelectedPosition(position) }
        btnSubmit.clickWithThrottle {
            // With no adapter yet the key falls back to an empty one, and nothing here checks that
            // content or contact was filled in.
            mViewModel.submit("", adapter?.getSelectedKey() ?: "", etContent.text.toString().trim(), etContact.text.toString().trim())
        }
    }

    override fun observe() {
        super.observe()
        mViewModel.tag.observe(this, Observer {
            adapter = FeedSelectAdapter(this, it.types)
            gvType.adapter = adapter
        })
        // The server's thanks is shown by the base; the screen then closes.
        mViewModel.tipMsg.observe(this, Observer { finish() })
    }
}
