/*
 * Supplies the profile screen layout to the base fragment, with empty view setup and lazy-load
 * hooks.
 */
package com.dalrotor.ui.profile

import com.dalrotor.R
import com.dalrotor.core.ui.base.BaseFragment

class ProfileFragment: BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_profile
    }

    override fun initializeView() {

    }

    override fun lazyLoad() {

    }

}
