/*
 * Backs the material grid with a fixed list and one selected index that starts at 0. Each cell is
 * drawn by the shared selectItem from the material id. selectPosition stores a new index,
 * unchecked against the list, and redraws every visible cell.
 */
package app.base.shop.view.dialog.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.fenmevex.jzh.bean.GoodsParamsBean

/**
 * The material grid; the bean carries only the material id, which a cell shows.
 */
class MaterialSelectAdapter(val context: Context, val materials: List<GoodsParamsBean.MaterialsBean>) : BaseAdapter() {
    private var selected = 0

    override fun getCount(): Int = materials.size

    override fun getItem(i: Int): Any = materials[i]

    override fun getItemId(i: Int): Long = i.toLong()

    fun getMaterial(i: Int): GoodsParamsBean.MaterialsBean = materials[i]

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View =
        selectItem(context, convertView, i == selected, materials[i].material_id)

    fun selectPosition(i: Int) {
        selected = i
        notifyDataSetChanged()
    }
}
