/*
 * Feeds an adapter-backed view with one picture cell per entry of a single comment, reusing a
 * recycled cell when there is one. Each bind loads a video entry's cover, or the webp picture for
 * any other entry.
 */
package com.fenmevex.jzh.mgm.ui.activity.product.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import app.view.load
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.CommentListBean

/**
 * The pictures of one comment; a video (type "1") shows its cover.
 */
class CommentListPicAdapter(val context: Context, val images: List<CommentListBean.DataBean.ImagesBean>) : BaseAdapter() {

    override fun getCount(): Int = images.size

    override fun getItem(i: Int): Any = images[i]

    override fun getItemId(i: Int): Long = i.toLong()

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        // The cast requires the root of item_comment_pic to be an ImageView; a recycled
        // convertView is reused without being inflated again.
        val view = (convertView ?: LayoutInflater.from(context).inflate(R.layout.item_comment_pic, parent, false)) as ImageView
        view.load(if (images[i].type == "1") images[i].cover_uri else images[i].webp)
        return view
    }
}
