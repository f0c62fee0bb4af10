/*
 * Pairs the settings screen's view, which renders a loaded SettingsModel, with a presenter that
 * fetches settings content from a URL.
 */
package com.dalrotor.ui.settings

import com.dalrotor.core.data.entities.settings.SettingsModel
import com.dalrotor.core.ui.base.BaseView
import com.dalrotor.core.ui.base.IPresenter

interface SettingsContract {
    interface View : BaseView {
        fun populateContent(settings: SettingsModel)
    }
    interface Presenter : IPresenter<View> {
        fun fetchContent(url: String)
    }
}
