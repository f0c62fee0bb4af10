/*
 * Shared base for the video detail screen. onCreate sets the detail layout, keeps the screen in
 * portrait following the user's sensor, makes the back button finish the activity and caches the
 * related-content list.
 */
package com.dalrotor.detail

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView

abstract class BaseVideoDetailCallbackActivity: AppCompatActivity() {
    /**
     * Set in onCreate, so it is null until onCreate runs.
     */
    protected var relatedRecyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        findViewById<AppCompatImageButton>(R.id.backButton).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        relatedRecyclerView = findViewById<RecyclerView>(R.id.relatedContentList)
    }
}
