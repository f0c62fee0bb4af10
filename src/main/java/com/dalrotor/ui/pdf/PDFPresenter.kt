/*
 * Downloads a PDF through the shared Retrofit service, writes it to local storage and hands the
 * saved file to the attached view. The loading indicator is shown before the request starts. On
 * success, the loader is dismissed and the file shown when saving yields a file. On error, the
 * message is printed and the loader dismissed.
 */
package com.dalrotor.ui.pdf

import android.content.Context

import com.dalrotor.core.request.RetrofitClient
import com.dalrotor.core.ui.base.BasePresenter
import com.dalrotor.core.utils.FileManager
import com.dalrotor.core.utils.schedulers.SchedulerUtils

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class PDFPresenter : BasePresenter<PDFContract.View>() , PDFContract.Presenter {

    private val mFileManager by lazy { FileManager() }
    private var mDisposable: Disposable? = null
    override fun requestPDF(context: Context,fileName: String, url: String) {
        checkViewAttached()
        mRootView?.showLoading()
        mDisposable = RetrofitClient.getInstance("https://cms.example/app/wp-json/je/v1/",
            null).service.getPdf(url)
            .compose(SchedulerUtils.toMain())
            .subscribe(Consumer { r->
                mFileManager.savePdf(context,fileName,r)?.let {
                    mRootView?.apply {
                        dismissLoading()
                        showPDF(it)
                    }
                }
            },
                Consumer {
                    e-> mRootView?.apply {
                    System.out.print(e.localizedMessage)
                    dismissLoading()
                }
                })
        // Hands the request's disposable to the base presenter's subscription list.
        mDisposable?.let { addSubscription(it) }
    }

}
