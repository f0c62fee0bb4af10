/*
 * Gives a layout id per item, which BaseAdapter also uses as view type.
 */
package com.dalrotor.core.ui.base

interface MultipleType<T> {
    fun getLayoutId(item: T, position: Int): Int
}
