/*
 * Shows a cached interstitial image for the configuration found by a menu link, then closes itself
 * after a timed delay. onCreate looks up the link through ConfigurationDao, checks the
 * interstitial, loads its cached image and starts the timer. Any failed step finishes the activity
 * at once. The timer's Disposable is shared by the tap handler and onDestroy.
 */
package com.dalrotor.ui.interstial

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.dalrotor.R
import com.dalrotor.core.data.dao.ConfigurationDao
import com.dalrotor.core.data.entities.ConfigurationModel
import com.dalrotor.core.utils.NavigationType
import com.dalrotor.core.utils.Navigator
import com.dalrotor.core.utils.cacheFile
import com.dalrotor.core.utils.drawable
import com.dalrotor.ui.main.MainActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

class InterstitialActivity : AppCompatActivity() {

    private val configurationDao: ConfigurationDao by lazy { ConfigurationDao() }

    private var subscribe: Disposable? = null

    companion object {
        const val EXTRA_ID = "EXTRA_ID"

        fun present(context: Context, model: ConfigurationModel) {
            val intent = Intent(context, InterstitialActivity::class.java)
            // The extra carries the model's menuLink, which onCreate then uses as the key for
            // fetchSingle.
            intent.putExtra(EXTRA_ID, model.menuLink)
            context.startActivity(intent)
        }
    }

    /**
     * LIFECYCLE METHODS
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interstitial)

        val id = intent?.extras?.getString(EXTRA_ID)
        if (id.isNullOrEmpty()) return finish()

        val configuration = configurationDao.fetchSingle(id) ?: return finish()
        if (configuration.interstitial == null || !configuration.interstitial?.isValidInterstitial()!!) return finish()

        val file: File? = configuration.interstitial?.image?.cacheFile(this)
        // A missing cache file and a file that yields no drawable both reach finish() below, so
        // the screen never stays open without an image.
        val drawable: Drawable? = if (file != null) file.drawable() else null
        if (drawable == null) return finish()

        // Seconds until the screen closes itself; with no duration set it closes after 5 seconds.
        val duration = configuration.interstitial?.duration?.toInt() ?: 5
        startTimer(duration)

        findViewById<AppCompatImageView>(R.id.image).setImageDrawable(drawable)
        findViewById<AppCompatImageView>(R.id.image).setOnClickListener {
            if (configuration.interstitial?.isExternal == true) {
                // Disposing first stops the timer from calling finish() again once the link is
                // opened.
                subscribe?.dispose()
                openExternal(configuration.interstitial?.external)
                finish()
            }
        }
    }

    override fun onDestroy() {
        subscribe?.dispose()
        super.onDestroy()
    }

    /**
     * LOCAL METHODS
     */

    private fun openExternal(url: String?) {
        // Only http and https links are opened; any other, null or empty value opens nothing, but
        // the caller still finishes.
        if (!url.isNullOrEmpty() && (url.startsWith("http://") || url.startsWith("https://"))) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }
    }

    private fun startTimer(time: Int) {
        // interval emits first after the whole delay, so with time 3 finish() runs about 3 seconds
        // in; observing on the main thread keeps finish() on the UI thread.
        subscribe = Observable.interval(time.toLong(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    finish()
                }
    }

    private fun gotoMain(navigationType: NavigationType) {
        val bundle = Bundle()
        bundle.putString("NAVIGATION_TYPE", navigationType.type)
        Navigator.activityBundle(this, MainActivity::class.java, bundle)
        finish()
    }

}
