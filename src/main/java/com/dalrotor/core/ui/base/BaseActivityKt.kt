@file:JvmName("BaseActivityKt")

package com.dalrotor.core.ui.base

import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity

/**
 * This is the same check as BaseActivity.hasPermission, usable from any AppCompatActivity.
 */
fun AppCompatActivity.hasPermission(permission: String) : Boolean{
    return Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || checkSelfPermission(
        permission
    ) == PackageManager.PERMISSION_GRANTED
}
