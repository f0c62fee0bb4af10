/*
 * A screen that only inflates the contact layout; its start, data and view setup hooks do nothing.
 */
package com.dalrotor.ui.contact

import com.dalrotor.R
import com.dalrotor.core.ui.base.BaseActivity

class ContactActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_contact
    }

    override fun start() {}

    override fun initializeData() {}

    override fun initializeView() {}
}
