/*
 * Feeds a pager by forwarding page creation, page count and titles to the FragmentProvider given
 * at construction, and keeps no page data of its own.
 */
package com.dalrotor.detail.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class DetailAdapter(private val provider: FragmentProvider, fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return provider.fragmentProviderNewInstance(position = position)
    }

    override fun getCount(): Int {
        return provider.fragmentProviderSize()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return provider.fragmentProviderTitle(position)
    }

    /**
     * Positions passed in run from zero to one less than fragmentProviderSize, so titles and
     * fragments must exist for that whole range.
     */
    interface FragmentProvider {
        fun fragmentProviderNewInstance(position : Int) : Fragment
        fun fragmentProviderSize() : Int
        fun fragmentProviderTitle(position : Int) : String
    }

}
