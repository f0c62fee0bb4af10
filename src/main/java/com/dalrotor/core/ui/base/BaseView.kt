/*
 * View contract that lets presenters show or hide a loading indicator.
 */
package com.dalrotor.core.ui.base

interface BaseView {
    fun showLoading()
    fun dismissLoading()
}
