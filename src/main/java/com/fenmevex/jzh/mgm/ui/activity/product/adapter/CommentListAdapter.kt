/*
 * Binds each comment entry to a list row by filling in the avatar, nickname, formatted time, text
 * and like count. It then colours the like icon and count according to whether the entry is marked
 * as liked, and builds a nested picture grid from the entry's images. The adapter also mixes in
 * load-more paging. A tap on any picture in the grid is passed to the optional myClick listener
 * with the row's position, not the picture's index.
 */
package com.fenmevex.jzh.mgm.ui.activity.product.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.base.MyGridView
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.CommentListBean

import com.chad.library.adapter.base.module.LoadMoreModule
import app.view.loadHead
import app.date.DateUtils

class CommentListAdapter :
    BaseQuickAdapter<CommentListBean.DataBean, BaseViewHolder>(R.layout.item_comment_list) , LoadMoreModule {

    var myClick:MyClick? = null
    /**
     * Reassigned on every convert call, so it only ever holds the picture adapter of the row bound
     * most recently.
     */
    var adapter: CommentListPicAdapter? = null
    override fun convert(holder: BaseViewHolder, item: CommentListBean.DataBean) {

        holder.getView<ImageView>(R.id.ivAvatar).loadHead(item.avatar.smallWebp)
        // created_at is parsed with toLong, so a non-numeric string throws NumberFormatException
        // here.
        holder.setText(R.id.tvNikeName, item.nickname)
            .setText(R.id.tvTimeDate, DateUtils.formatDate(item.created_at.toLong(),"yyyy-MM-dd HH:mm"))
            .setText(R.id.tvContent, item.content)
            .setText(R.id.tvZanNum, item.good_amount)

        val ivZan = holder.getView<ImageView>(R.id.ivZan)
        val tvZanNum = holder.getView<TextView>(R.id.tvZanNum)
        // Only the exact string "1" counts as liked; any other value, null included, gets the grey
        // style.
        if(item.is_set_good == "1"){
            ivZan.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent))
            tvZanNum.setTextColor(ContextCompat.getColor(context,R.color.colorAccent))
        }else{
            ivZan.setColorFilter(ContextCompat.getColor(context, R.color.black6))
            tvZanNum.setTextColor(ContextCompat.getColor(context,R.color.black6))
        }



        val gridView = holder.getView<MyGridView>(R.id.my_Grid_view)

        // Zero or one image gives 2 columns and two or more give 3, so 1 image → 2 columns and 4
        // images → 3 columns.
        if (item.images.size < 1) {
            gridView.numColumns = 2
        }else if (item.images.size < 2){
            gridView.numColumns = 2
        }else gridView.numColumns = 3

        adapter = CommentListPicAdapter(context, item.images )
        gridView.adapter = adapter

        // layoutPosition is read when the tap happens, so every picture in the row reports that
        // row's current position.
        gridView.setOnItemClickListener { _, _, _, _ -> myClick?.onItemClick(holder.layoutPosition) }
    }

    interface MyClick {
        fun onItemClick(position: Int)
    }

    fun placeholder(){
    }
}
