/*
 * A full-screen activity that plays one video, described by a VideoData passed as JSON in its
 * intent. onCreate parses the JSON off the main thread and hands the result to the
 * VideoPlayerLayout on the main thread. A missing extra or a failed parse closes the activity.
 * Lifecycle calls are forwarded to the layout, so its WebView pauses, resumes and is destroyed
 * with the activity. startActivity is the matching entry point that serializes the data.
 */
package com.dalrotor.detail.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.dalrotor.detail.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_video_player.*

class VideoPlayerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        // requestWindowFeature must run before setContentView, so it comes before the layout is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_video_player)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        backButton.setOnClickListener { finish() }

        val data = intent.extras

        if (data != null) {
            data.getString(EXTRA_VIDEO_DATA)?.let { videoData ->
                Observable.just(videoData)
                    .subscribeOn(Schedulers.io())
                    .map { Gson().fromJson(it, VideoPlayerLayout.VideoData::class.java) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        videoPlayer.video = it
                    }, { finish() })

                fadeOutBackButton()
                videoPlayer.setOnClickListener {
                    fadeInBackButton()
                    fadeOutBackButton()
                }
                // Returning here skips the finish below, so only the path with a video extra keeps
                // the activity open.
                return
            }
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer.onResume()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.onDestroy()
    }

    private fun fadeInBackButton() {
    }

    private fun fadeOutBackButton() {
    }

    companion object {
        private const val EXTRA_VIDEO_DATA = "EXTRA_VIDEO_DATA"

        fun startActivity(context: Context, videoData: VideoPlayerLayout.VideoData) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            // The data travels as a Gson JSON string under EXTRA_VIDEO_DATA and is parsed back
            // into VideoData in onCreate.
            intent.putExtra(EXTRA_VIDEO_DATA, Gson().toJson(videoData))
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }
    }
}
