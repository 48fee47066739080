/*
 * Runs its own paging. load(p) fetches page p, replaces the list for page 1 or appends otherwise,
 * and tells the load-more module whether pages remain. A tap on an unread row sends a read request
 * and, on success, flips the row's is_read so its dot hides.
 */
package com.fenmevex.jzh.mgm.ui.activity.mine

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.config.ResponseParser
import app.constants.ApiEndpoints
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import kotlinx.android.synthetic.main.activity_system_message.*
import rxhttp.RxHttp
import rxhttp.toParser
import app.date.DateUtils

/** System messages, page by page; tapping an unread one marks it read at the server. */
class SystemMessageActivity : BaseVmActivity<BaseViewModel>() {
    val adapter: BaseQuickAdapter<JSONObject, BaseViewHolder> = object : BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_message), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: JSONObject) {
            // is_read "1" hides the unread dot; any other value shows it.
            holder.setText(R.id.tvTitle, item.getString("title"))
                .setText(R.id.tvContent, item.getString("content"))
                .setText(R.id.tvTime, DateUtils.formatDate(item.getLongValue("created_at"), "yyyy-MM-dd HH:mm"))
                .setGone(R.id.vDot, item.getString("is_read") == "1")
        }
    }

    override fun getLayout() = R.layout.activity_system_message

    override fun viewModelClass() = BaseViewModel::class.java

    override fun initData() {
    }

    override fun initView() {
        titleBar.setTitleText("系统消息")
        titleBar.setBackImageResource(R.drawable.ic_back)
        rvMessage.layoutManager = LinearLayoutManager(this)
        rvMessage.adapter = adapter
        load(1)
    }

    /**
     * The loading indicator shows only for the first page.
     */
    private fun load(p: Int) = mViewModel.launch(isShow = p == 1) {
        val res = RxHttp.get(ApiEndpoints.MESSAGE_LIST).add("page", p)
            .toParser(object : ResponseParser<JSONObject>() {}).await()
        val rows = res.getJSONArray("data").toJavaList(JSONObject::class.java)
        // page moves only after a page arrives, so a failed load-more asks for the same page next
        // time.
        page = p
        if (p == 1) adapter.setList(rows) else adapter.addData(rows)
        // E.g. with last_page 3, pages 1 and 2 complete the load and page 3 ends it, so no fourth
        // page is asked for.
        if (p >= res.getIntValue("last_page")) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
    }

    override fun initListener() {
        titleBar.setListener { onBackListener { finish() } }
        // Asks for the page after the last one loaded.
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // Rows already read send nothing, and the flag changes only after the server answers.
            if (item.getString("is_read") != "1") mViewModel.launch(isShow = false) {
                RxHttp.get(ApiEndpoints.MESSAGE_READ).add("id", item.getString("id"))
                    .toParser(object : ResponseParser<Any?>() {}).await()
                item["is_read"] = "1"
                adapter.notifyItemChanged(position)
            }
        }
    }
}
