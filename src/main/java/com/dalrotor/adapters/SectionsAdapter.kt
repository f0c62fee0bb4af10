/*
 * Feeds a ViewPager2 one page per section and asks NavigationManager to build each section's
 * fragment when the pager requests that position.
 */
package com.dalrotor.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dalrotor.core.data.entities.SectionModel
import com.dalrotor.managers.NavigationManager

class SectionsAdapter constructor(private var sectionList: List<SectionModel>, fragment: Fragment) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return sectionList.size
    }

    override fun createFragment(position: Int): Fragment {
        val sectionModel = sectionList[position]
        return NavigationManager.instance.getSectionFragment(sectionModel)
    }

     fun getPageTitle(position: Int): CharSequence {
        // An out-of-range position and a missing title both yield an empty title instead of
        // throwing.
        return if (sectionList.size <= position) "" else sectionList[position].title ?: ""
    }
}
