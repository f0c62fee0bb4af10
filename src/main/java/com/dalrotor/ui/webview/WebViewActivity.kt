/*
 * Hosts a single web page screen: startActivity puts a URL into the launching intent, and onCreate
 * reads it back and places a WebViewFragment built from it into the content container.
 */
package com.dalrotor.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import com.dalrotor.R

class WebViewActivity: AppCompatActivity() {

    companion object {
        const val EXTRA_URL = "EXTRA_URL"

        fun startActivity(context: Context, url: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        findViewById<AppCompatImageButton>(R.id.backButton).setOnClickListener {
            finish()
        }

        // If the intent or the extra is missing, this yields null, which is passed on to the
        // fragment unchanged.
        val extra = intent?.extras?.getString(EXTRA_URL)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.contentView, WebViewFragment.newInstance(extra))
            .addToBackStack(null)
            .commit()

    }

    /**
     * Finishes instead of popping the fragment transaction added in onCreate, so one press closes
     * the screen, the same as the toolbar back button.
     */
    override fun onBackPressed() {
        finish()
    }
}
