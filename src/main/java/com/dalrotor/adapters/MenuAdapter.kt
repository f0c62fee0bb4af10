/*
 * Binds menu entries to rows that show a title, an icon resolved through Utils.getIcon, and a
 * highlight for the selected entry. Tapping a row marks that entry selected, clears the flag on
 * the others, then rebinds every row. During that rebind the selected row reports itself to the
 * OnMenuItemListener. Rows of type "private" are collapsed while the user is not logged in.
 */
package com.dalrotor.adapters

import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.alrador.imageloadingsdk.ImageUtils
import com.alrador.imageloadingsdk.core.LayoutType
import com.dalrotor.R
import com.dalrotor.Utils
import com.dalrotor.core.data.entities.MenuModel
import com.dalrotor.core.ui.base.BaseAdapter
import com.dalrotor.core.ui.base.BaseViewHolder
import com.dalrotor.interfaces.OnMenuItemListener

class MenuAdapter(context: AppCompatActivity, data: ArrayList<MenuModel>, private var isUserLogged: Boolean, private var listener: OnMenuItemListener) : BaseAdapter<MenuModel>(context, data, R.layout.view_menu_item) {

    var context: AppCompatActivity = context

    override fun bindData(holder: BaseViewHolder, data: MenuModel, position: Int) {
        populateItem(holder, data, position)
    }

    private fun populateItem(holder: BaseViewHolder, data: MenuModel, position: Int) {
        holder.setText(com.dalrotor.fmagazine.R.id.menuTitle, data.title!!)
        ImageUtils.loadIcon(context, holder.getView(com.dalrotor.fmagazine.R.id.menu_icon) as ImageView, Utils.getIcon(data.icon), LayoutType.FLAT)
        setSelected(data, holder, position)
        // The selection flag is kept on the models, not on the views, so the highlight follows the
        // data through view recycling.
        holder.itemView.setOnClickListener {
            mData.forEach {
                if (data == it) {
                    data.isSelected = true
                } else {
                    it.isSelected = false
                }
            }
            // A full refresh is needed because both the old and the new selected rows change, and
            // it re-runs setSelected, which is where the listener fires.
            notifyDataSetChanged()
        }
    }

    private fun setSelected(data: MenuModel, holder: BaseViewHolder, position: Int) {
        if (data.isSelected) {
            holder.setBackgroundDrawable(R.id.menu_row_container, context, R.drawable.shape_drawer_selected)
            // The callback fires during binding, so it runs again whenever the selected row is
            // rebound, such as after any full refresh.
            listener.onItemClicked(data, position)
        } else {
            holder.setBackgroundDrawable(R.id.menu_row_container, context, 0)
        }
        // Private items show to signed-in users only.
        if (data.type.equals("private") && !isUserLogged) {
            // GONE frees the row's space, but the entry still counts in getItemCount and keeps its
            // position.
            holder.setViewVisibility(R.id.menu_row_container, View.GONE)
        } else {
            holder.setViewVisibility(R.id.menu_row_container, View.VISIBLE)
        }
    }

    fun insertData(itemList: List<MenuModel>) {
        mData.addAll(itemList)
        notifyItemRangeInserted(mData.size - itemList.size, itemList.size)
    }

    override fun getItemCount(): Int {
        return if (mData.isNullOrEmpty()) 0 else mData.size
    }

}
