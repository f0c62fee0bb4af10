/*
 * Base for screens. onCreate forces light mode, keeps the soft keyboard hidden, applies a fade
 * transition, inflates the subclass layout, and then calls initializeData, initializeView and
 * start in that order. Permission checks count any API level below M as granted, since runtime
 * permissions begin there, and an extension gives the same check to any AppCompatActivity.
 */
package com.dalrotor.core.ui.base

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.dalrotor.core.R

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // The layout is set before the three hooks, so subclasses can find views in initializeView
        // and start.
        setContentView(layoutId())
        initializeData()
        initializeView()
        start()
    }

    fun hasPermission(permission: String): Boolean {
        return Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || checkSelfPermission(
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    abstract fun start()
    abstract fun layoutId(): Int
    abstract fun initializeView()
    abstract fun initializeData()
}

/**
 * This has the same rule as BaseActivity.hasPermission; inside BaseActivity subclasses the member
 * function wins over this extension.
 */
fun AppCompatActivity.hasPermission(permission: String) : Boolean{
    return Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || checkSelfPermission(
        permission
    ) == PackageManager.PERMISSION_GRANTED
}
