/*
 * Loads the list through AddressViewModel, and each server change comes back as a LiveData value
 * that the observers apply to the adapter: a new list, a removed position or a new default
 * position. Adds and edits go to AddressEditActivity for a result, and any RESULT_OK reloads the
 * whole list.
 */
package com.fenmevex.jzh.mgm.ui.activity.address

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.util.clickWithThrottle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.AddressListBean
import com.fenmevex.jzh.mgm.vm.AddressViewModel
import kotlinx.android.synthetic.main.activity_address_list.*

/**
 * The receiving addresses: delete, set default, edit or add through AddressEditActivity. With the
 * extra "select" true a tapped row is returned as "data" (picking one for an order).
 */
class AddressListActivity : BaseVmActivity<AddressViewModel>() {
    // Read once from the intent; while false, tapping a row does nothing.
    private var select = false

    val adapter = object : BaseQuickAdapter<AddressListBean.DataBean, BaseViewHolder>(R.layout.item_address) {
        override fun convert(holder: BaseViewHolder, item: AddressListBean.DataBean) {
            // is_default "2" marks the default address and draws the checked icon; any other value
            // draws the unchecked one.
            holder.setText(R.id.tvName, item.recipient)
                .setText(R.id.tvPhone, item.mobile)
                .setText(R.id.tvAddress, item.area + " " + item.address)
                .setImageResource(R.id.ivDefault, if (item.is_default == "2") R.drawable.ic_has_check else R.drawable.ic_un_check)
        }
    }

    override fun getLayout() = R.layout.activity_address_list

    override fun viewModelClass() = AddressViewModel::class.java

    override fun initData() {
        select = intent.getBooleanExtra("select", false)
    }

    override fun initView() {
        titleBar.setTitleText("收货地址")
        titleBar.setBackImageResource(R.drawable.ic_back)
        rvAddress.layoutManager = LinearLayoutManager(this)
        rvAddress.adapter = adapter
        mViewModel.addressList()
    }

    override fun initListener() {
        titleBar.setListener { onBackListener { finish() } }
        tvAdd.clickWithThrottle {
            // status 0 opens the edit screen empty for a new address; status 1 below also passes
            // the row as "data".
            startActivityForResult(Intent(this, AddressEditActivity::class.java).putExtra("status", 0), 1)
        }
        adapter.addChildClickViewIds(R.id.llDefault, R.id.tvEdit, R.id.tvDelete)
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.data[position]
            when (view.id) {
                // Tapping the current default sends nothing.
                R.id.llDefault -> if (item.is_default != "2") mViewModel.setDefault(item.id, position)
                R.id.tvEdit -> startActivityForResult(
                    Intent(this, AddressEditActivity::class.java).putExtra("status", 1).putExtra("data", item), 1
                )
                // The position goes with the request and comes back through removeData to pick the
                // row to remove.
                R.id.tvDelete -> mViewModel.addressDelete(item.id, position)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            if (select) {
                setResult(RESULT_OK, Intent().putExtra("data", adapter.data[position]))
                finish()
            }
        }
    }

    override fun observe() {
        super.observe()
        mViewModel.dataList.observe(this, Observer { adapter.setList(it.data) })
        mViewModel.removeData.observe(this, Observer { adapter.removeAt(it) })
        // Only the rows held here are updated, with no reload: the returned position becomes "2"
        // and every other row "1". E.g. position 1 in three rows gives "1", "2", "1".
        mViewModel.defaultChange.observe(this, Observer { position ->
            adapter.data.forEachIndexed { i, bean -> bean.is_default = if (i == position) "2" else "1" }
            adapter.notifyDataSetChanged()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any screen started here that returns RESULT_OK triggers a
        // reload; a cancelled edit reloads nothing.
        if (resultCode == RESULT_OK) mViewModel.addressList()
    }
}
