/*
 * Shows a search screen with a history label row and an all-tags label row, and opens
 * SearchResultActivity with the chosen keyword. History is read from AppStorage into labelsHistory
 * on resume, after clearing and after each typed search. The all-tags row is filled when the view
 * model's listData emits. Label taps and the keyboard search action all end in toSearch, but only
 * typed text is saved to history.
 */
package com.fenmevex.jzh.mgm.ui.activity.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.common.AppStorage
import app.ui.util.clickWithThrottle
import com.donkingliang.labels.LabelsView
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.SearchTagBean
import com.fenmevex.jzh.mgm.vm.SearchViewModel
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseVmActivity<SearchViewModel>() {
    companion object {
        fun start(activity: Context) {
            val intent = Intent(activity, SearchActivity::class.java)
            // Starting from a non-Activity context requires a new task
            if (activity !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
            (activity as? Activity)?.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out)
        }
    }

    //历史记录
    var historyList : MutableList<String> = mutableListOf()

    //全部标签列表
    var labelsList : MutableList<String> = mutableListOf()
    //最新的 tag，用于颜色赋值
    var newIndex : Int = 0

    override fun getLayout(): Int = R.layout.activity_search

    override fun viewModelClass(): Class<SearchViewModel> = SearchViewModel::class.java

    override fun initData() {
        // labelsAll stays empty until listData emits, which is handled in observe().
        mViewModel.searchInfo()
    }

    override fun initListener() {
        tvCancel.clickWithThrottle {
            finish()
        }

        ivDelete.clickWithThrottle {
            // The history row is reloaded right away so it shows what storage now holds.
            AppStorage.clearHistory()
            refreshHistory()
        }

        labelsAll.setOnLabelClickListener { label, data, position ->
            toSearch(data.toString())
        }

        labelsHistory.setOnLabelClickListener { label, data, position ->
            toSearch(data.toString())
        }

        etSearch.setOnEditorActionListener{ view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                etSearch.clearFocus()

                val searchContent = etSearch.text.toString()
                // Empty input skips both history and navigation, but the field is still cleared
                // and the action still counts as handled.
                if (searchContent != "" && searchContent.length > 0) {
                    AppStorage.addHistory(searchContent)
                    refreshHistory()
                    toSearch(searchContent)
                }
                etSearch.setText("")
                // Returning true marks the search action as handled; any other editor action
                // returns false and keeps its default behaviour.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun initView() {

    }

    override fun onResume() {
        super.onResume()
        // Reloading here keeps the history row in line with storage each time the screen comes
        // back to the foreground.
        refreshHistory()
    }

    private fun refreshHistory() {
        historyList = AppStorage.getHistory().toMutableList()
        // SingleLineLabelStyle keeps each history label on one ellipsized line.
        labelsHistory.setLabels(historyList, SingleLineLabelStyle)
    }

    private fun toSearch(keyword: String) {
        var bundle = Bundle()
        bundle.putString("keyword", keyword)
        val intent = Intent(this, SearchResultActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun observe() {
        super.observe()
        mViewModel.listData.observe(this, object : Observer<SearchTagBean>{
            override fun onChanged(bean: SearchTagBean) {
                // New-goods tags are added first, so positions 0 through newIndex hold exactly
                // those tags.
                labelsList.addAll(bean.new_goods_tags)
                // Example: 3 new-goods tags give newIndex 2, so positions 0 to 2 get the accent
                // style; with none, newIndex is -1 and no label is highlighted.
                newIndex = bean.new_goods_tags.size - 1
                labelsList.addAll(bean.tags)

                labelsAll.setLabels(labelsList, object : LabelsView.LabelTextProvider<String> {

                    override fun getLabelText(
                        label: TextView,
                        position: Int,
                        data: String?
                    ): String? {
                        //是最新的标签颜色改变
                        if (position <= newIndex) {
                            label.setBackgroundResource(R.drawable.shape_labels_color_style)
                            label.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent))
                        } else {
                            label.setBackgroundResource(R.drawable.shape_labels_style)
                            label.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
                        }

                        return data
                    }
                })

            }

        })
    }

    override fun finish() {
        super.finish()
        // Applies the same fade as start() when leaving, both for the cancel button and for any
        // other call to finish().
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out)
    }
}
