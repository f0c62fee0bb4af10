/*
 * Shows the account layout through data binding, backed by an AccountViewModel built with this
 * activity; redirect passes a navigation type on to MainActivity and closes this screen.
 */
package com.dalrotor.ui.home

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.dalrotor.R
import com.dalrotor.core.utils.NavigationType
import com.dalrotor.core.utils.Navigator
import com.dalrotor.databinding.ActivityAccountBinding
import com.dalrotor.ui.account.AccountViewModel
import com.dalrotor.ui.main.MainActivity

class AccountActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val binding =
      DataBindingUtil.setContentView<ActivityAccountBinding>(this, R.layout.activity_account)

    binding.vm = AccountViewModel(this)
  }

  fun redirect(type: NavigationType) {
    val bundle = Bundle()
    bundle.putString("NAVIGATION_TYPE", type.type)
    Navigator.activityBundle(this, MainActivity::class.java, bundle)
    // Finishing after starting MainActivity takes this screen off the back stack, so back does not
    // return here.
    this.finish()
  }
}
