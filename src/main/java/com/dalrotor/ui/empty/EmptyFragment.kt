/*
 * A fragment that shows only an empty-state message. initializeView sets the EmptyLayout title and
 * description from string resources, and lazyLoad does nothing.
 */
package com.dalrotor.ui.empty

import com.dalrotor.R
import com.dalrotor.components.EmptyLayout
import com.dalrotor.core.ui.base.BaseFragment

import kotlin.jvm.JvmStatic

class EmptyFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_empty

    override fun lazyLoad() {}

    override fun initializeView() {
        view?.findViewById<EmptyLayout>(R.id.emptyView)
            ?.setTitle(R.string.no_content)
            ?.setDescription(R.string.empty_message)
    }

    companion object {

        @JvmStatic
        fun newInstance(): EmptyFragment {
            return EmptyFragment()
        }
    }
}
