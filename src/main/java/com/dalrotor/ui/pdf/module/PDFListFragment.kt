package com.dalrotor.ui.pdf.module

import com.alrador.pdf.SDKDocumentListFragment
import com.dalrotor.core.data.dao.SectionDao
import com.dalrotor.core.data.entities.SectionModel

import io.reactivex.disposables.CompositeDisposable
import io.realm.RealmList

import kotlin.jvm.JvmStatic

class PDFListFragment : SDKDocumentListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(section: SectionModel?): PDFListFragment =
            PDFListFragment().apply { this.section = section }
    }

    private var loader: PaginationPdf? = null
    private var section : SectionModel? = null
    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        disposables.dispose()
        loader?.clear()
        super.onDestroyView()
    }

    /**
     * Built once and reused on later calls; while section is null it stays null, so each call
     * tries again.
     */
    override fun getLoader(): SDKDocumentsLoader? {
        if (loader == null){
            loader = section?.let { PaginationPdf(it) }
        }
        return loader
    }

    override fun loadDocuments() {
        // A section without its widgets (a menu item's link, or an entry of the sections list) is
        // fetched from its link first; the loader is then built from the fetched page.
        if (section?.widgets == null) {
            section?.link?.let { link ->
                disposables.add(SectionDao().sectionSingleRequest(link).subscribe({
                    section = it.apply { widgets = widgets ?: RealmList() }
                    loader = null
                    loadDocuments()
                }, { updateDocuments(emptyList()) }))
            }
            return
        }
        // Only the first widget's items become documents.
        updateDocuments(section?.widgets?.firstOrNull()?.items?.map {
            it.fromPostModel()
        } ?: emptyList())
    }
}
