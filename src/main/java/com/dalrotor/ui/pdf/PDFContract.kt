/*
 * Pairs a presenter that fetches a PDF by link and file name with a view that shows the saved
 * file.
 */
package com.dalrotor.ui.pdf

import android.content.Context

import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter

import java.io.File

interface PDFContract {

    interface Presenter : IPresenter<View> {
        fun requestPDF(context: Context, fileName: String, url: String)
    }

    interface View : BaseView{
            fun showPDF(file: File)
    }
}
