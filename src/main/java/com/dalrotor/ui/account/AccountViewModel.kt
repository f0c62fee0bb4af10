/*
 * Signs a user in by email. When online, it uses the DAO's authentication. When offline, it
 * matches the email against the stored users. Every result is cut down to id, name and email,
 * gathered into one list and written back through the DAO, and then the activity closes. Any error
 * shows a generic message instead.
 */
package com.dalrotor.ui.account

import com.dalrotor.R
import com.dalrotor.core.data.dao.UserDao
import com.dalrotor.core.data.entities.UserModel
import com.dalrotor.core.utils.NetworkUtil
import com.dalrotor.core.utils.showMessage
import com.dalrotor.ui.home.AccountActivity

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import timber.log.Timber

class AccountViewModel(private var activity: AccountActivity) {
  private val LOG_TAG = "Account"
  private val mUserDao: UserDao by lazy {
    UserDao()
  }
  private val compositeDisposable = CompositeDisposable()
  private var mDisposable: Disposable? = null

  fun onClickEmailSignin(email: String, password: String) {
    Timber.d("email $email")
    var observable: Observable<UserModel>
    if (!NetworkUtil.isNetworkAvailable(activity)) {
      // Offline: only the stored user with this email signs in again; none ends in the error below
      observable = mUserDao.observeList()!!.flatMapIterable { it }.filter { it.email == email }
        .switchIfEmpty(Observable.error(NoSuchElementException(email)))
    } else {
      observable = mUserDao.authenticateUser(email, password)
    }
    mDisposable = observable
      .map {
        UserModel(id = it.id, name = it.name, email = it.email)
      }
      .toList()
      .subscribe({
        // The list is saved in one call because toList emits once, when the source completes. If
        // the online source completes with no items, an empty list is saved and the screen still
        // closes.
        mUserDao.insertOrUpdateList(it)
        activity.finish()
      }, {
        if(it.message != null) {
          Timber.d("ERROR")
        }
        // Every failure ends here with the same message, including the offline error for an
        // unknown email.
        activity.showMessage(R.string.generic_error)
      })
    mDisposable?.let {
      addSubscription(it)
    }
  }

  fun addSubscription(disposable: Disposable) {
    compositeDisposable.add(disposable)
  }
}
