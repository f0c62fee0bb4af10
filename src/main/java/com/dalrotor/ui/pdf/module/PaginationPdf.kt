/*
 * Loads a section's documents page by page for a document list. Each call follows the stored
 * next-page cursor, maps the first widget's items into documents, appends them to the running list
 * and reports them to the caller. The cursor starts from the section's own next page and is
 * replaced by each fetched page's value.
 */
package com.dalrotor.ui.pdf.module

import com.alrador.pdf.SDKDocumentListFragment
import com.alrador.pdf.manager.SDKDocument
import com.dalrotor.core.data.dao.SectionDao
import com.dalrotor.core.data.entities.SectionModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class PaginationPdf(val section: SectionModel) : SDKDocumentListFragment.SDKDocumentsLoader {

    private val sectionDao : SectionDao by lazy { SectionDao() }
    private val disposables = CompositeDisposable()
    private val loaded = mutableListOf<SDKDocument>()
    /**
     * Holds the page cursor; null or empty means there are no more pages to load.
     */
    private var nextPageUrl: String? = section.nextPage

    fun clear() {
        disposables.clear() //TODO: Nesta parte limpar a paginação
    }


    override fun loadMore(completion: (List<SDKDocument>?) -> Unit) {
        // With a null or empty cursor, the completion gets null at once and no request is made.
        nextPageUrl?.takeIf { it.isNotEmpty() } ?: kotlin.run {
            completion(null)
            return
        }
        val disposable: Disposable = sectionDao.loadMoreRequest(nextPageUrl!!)
            .subscribe({ section ->
                this.nextPageUrl = section.nextPage
                val documents = section
                        .widgets
                        ?.firstOrNull()
                        ?.items
                        ?.map {
                            it.fromPostModel()
                        } ?: emptyList()
                loaded.addAll(documents)
                completion(documents)
            },{
                // A failed request also reports null and leaves the cursor as it was, so the same
                // page is asked for again next time.
                completion(null)
            })
        disposables.add(disposable)
    }

    override fun loadedItems(): List<SDKDocument> = loaded

}
