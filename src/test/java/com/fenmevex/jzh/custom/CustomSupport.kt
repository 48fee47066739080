/*
 * Gives the custom-made tests three probes into app code. The first is the first page of cases
 * loaded by CustomViewModel, keyed by id. The second is the model Glide last loaded into a view,
 * read out by reflection. The third is one adapter row, created and bound the way a RecyclerView
 * would. Each helper stands alone and keeps no state between calls.
 */
package com.fenmevex.jzh.custom

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.ThumbnailRequestCoordinator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenmevex.jzh.bean.FindBean
import com.fenmevex.jzh.mgm.vm.CustomViewModel
import com.fenmevex.jzh.vm.VmSupport
import org.robolectric.RuntimeEnvironment

/** Helpers of the custom-made tests: the stand-in's cases, the URL Glide was given, one bound row. */
object CustomSupport {
    /** The cases of the stand-in's first page, by id. */
    fun cases(): Map<String, FindBean.DataBean> {
        val vm = CustomViewModel()
        // associateBy keeps the last case for a repeated id, so duplicate ids in the page collapse
        // to one entry.
        return with(VmSupport) { vm.buyerShow.next { vm.showList(1) } }.data.associateBy { it.id }
    }

    /** The model (URL) of the last Glide request into [v]. */
    fun glideModel(v: View): Any? {
        var r: Any? = v.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        // A request built with a thumbnail is tagged as a coordinator, so its full request is read
        // in its place.
        if (r is ThumbnailRequestCoordinator) r = field(r, "full")
        return r?.let { field(it, "model") }
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private fun field(o: Any, name: String): Any? = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)

    /** Row [i] of [adapter] holding [items], bound as a RecyclerView would. */
    fun <T, A : BaseQuickAdapter<T, *>> row(adapter: A, items: List<T>, i: Int): View {
        val rv = RecyclerView(RuntimeEnvironment.getApplication())
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = adapter
        adapter.setList(items)
        @Suppress("UNCHECKED_CAST")
        val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return a.createViewHolder(rv, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView
    }
}
