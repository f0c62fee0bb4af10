/*
 * FragmentPagerAdapter over a list of fragments with optional page titles. The titled constructor
 * goes through setFragments. That method removes the fragments the adapter currently holds from
 * the FragmentManager, runs that transaction at once, swaps in the new list and notifies the
 * pager.
 */
package com.dalrotor.core.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BaseFragmentAdapter : FragmentPagerAdapter {
    private var fragmentList: List<Fragment>? = null
    private var mTitles: List<String>? = null

    constructor(fm: FragmentManager, fragmentList: List<Fragment>) : super(fm) {
        this.fragmentList = fragmentList
    }

    constructor(
        fm: FragmentManager, fragmentList: List<Fragment>, mTitles: List<String>
    ) : super(fm) {
        // An empty list is set first, so on construction setFragments removes nothing and commits
        // an empty transaction.
        this.fragmentList = ArrayList()
        this.mTitles = mTitles
        setFragments(fm, fragmentList, mTitles)
    }

    private fun setFragments(
        fm: FragmentManager, fragments: List<Fragment>, mTitles: List<String>
    ) {
        this.mTitles = mTitles
        if (this.fragmentList != null) {
            val ft = fm.beginTransaction()
            for (f in this.fragmentList!!) {
                ft.remove(f)
            }
            ft.commitAllowingStateLoss()
            fm.executePendingTransactions()
        }
        this.fragmentList = fragments
        notifyDataSetChanged()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Without titles, every page gets an empty title. With titles, the list needs an entry for
        // each position or indexing throws.
        return if (mTitles != null) mTitles!![position] else ""
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList?.let { it[position] } ?: throw NullPointerException()
    }

    override fun getCount(): Int {
        return fragmentList?.let { it.size } ?: throw NullPointerException()
    }
}
