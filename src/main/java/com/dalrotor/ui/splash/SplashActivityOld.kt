/*
 * An empty deprecated activity that adds nothing to AppCompatActivity.
 */
package com.dalrotor.ui.splash

import androidx.appcompat.app.AppCompatActivity

@Deprecated("ISSUE")
class SplashActivityOld: AppCompatActivity(){

}
