/*
 * A detail screen that gives its DetailActivity base a new AppFragmentDetail as the content.
 */
package com.dalrotor.ui.detail

import com.dalrotor.detail.DetailActivity

class AppDetailActivity : DetailActivity<AppFragmentDetail>() {
    override fun detailFragment(): AppFragmentDetail {
        return AppFragmentDetail()
    }
}
