/*
 * Pairs a presenter that fetches a section and later pages by URL with a view that shows widgets,
 * appends pages and learns when one page or all paging ends.
 */
package com.dalrotor.ui.home

import com.dalrotor.core.data.entities.SectionModel
import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter

interface HomeContract {

  interface Presenter : IPresenter<View> {
    fun requestSection(id: String, url: String)

    fun loadMoreSection(url: String)
  }

  interface View : BaseView {
    fun populateWidgets(section: SectionModel)

    fun subscribeLoadMore(section: SectionModel?)

    fun loadMoreWidgets(section: SectionModel)

    fun loadPageEnded()

    fun loadAllPagesEnded()
    fun showNewResults(section: SectionModel)
  }
}
