/*
 * Binds menu entries into side-menu rows, each showing the entry's title and an icon loaded
 * through ImageUtils in flat layout. Entries can be appended later, and only the added range is
 * announced to the list.
 */
package com.dalrotor.adapters

import android.content.Context
import android.widget.ImageView

import com.alrador.imageloadingsdk.ImageUtils
import com.alrador.imageloadingsdk.core.LayoutType
import com.dalrotor.R
import com.dalrotor.core.data.entities.MenuModel
import com.dalrotor.core.ui.base.BaseAdapter
import com.dalrotor.core.ui.base.BaseViewHolder

class ListMenuAdapter(context: Context, data: ArrayList<MenuModel>) : BaseAdapter<MenuModel>(context, data, R.layout.view_side_menu_item) {
    var context: Context = context

    override fun bindData(holder: BaseViewHolder, data: MenuModel, position: Int) {
        populateItem(holder, data)
    }

    private fun populateItem(holder: BaseViewHolder, data: MenuModel) {
        // The title must be non-null when the row is bound, since the !! throws otherwise.
        holder.setText(com.dalrotor.fmagazine.R.id.menuTitle, data.title!!)
        context.let { ImageUtils.loadImage(it,holder.getView(com.dalrotor.fmagazine.R.id.menu_icon) as ImageView,data.icon, LayoutType.FLAT) }
    }

    fun insertData(itemList: List<MenuModel>) {
        mData.addAll(itemList)
        // The start index is the old size: 5 existing plus 3 new gives size 8, so positions 5 to 7
        // are reported.
        notifyItemRangeInserted(mData.size - itemList.size, itemList.size)
    }

    override fun getItemCount(): Int {
        return if (mData.isNullOrEmpty()) 0 else mData.size
    }


}
