/*
 * Contract for being told which MenuModel entry was clicked and at what position.
 */
package com.dalrotor.interfaces

import com.dalrotor.core.data.entities.MenuModel

interface OnMenuItemListener {
    fun onItemClicked(item: MenuModel, position: Int)
}
