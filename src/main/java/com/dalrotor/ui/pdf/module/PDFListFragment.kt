package com.dalrotor.ui.pdf.module

import com.alrador.pdf.SDKDocumentListFragment
import com.dalrotor.core.data.entities.SectionModel

import io.reactivex.disposables.CompositeDisposable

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
        // Only the first widget's items become documents; nothing is updated when section, widgets
        // or items are null.
        section?.widgets?.firstOrNull()?.items?.map {
            it.fromPostModel()
        }?.let { updateDocuments(it) }
    }
}
