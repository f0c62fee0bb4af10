/*
 * Row click callback; the item comes untyped, so receivers must cast it.
 */
package com.dalrotor.core.ui.base

interface OnItemClickListener {
    fun onItemClick(item: Any?, position: Int)
}
