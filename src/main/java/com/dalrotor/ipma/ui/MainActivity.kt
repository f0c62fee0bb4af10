package com.dalrotor.ipma.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dalrotor.ipma.R

class MainActivity : AppCompatActivity() {
    private val layerUrl = "http://layers.example/script/ipma_one.geojson"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<View>(R.id.ipmaButtons).visibility = View.VISIBLE
    }

    /**
     * Each handler shows its screen here, in place of the buttons, with the same layerUrl argument; the screen is
     * not put on the back stack, so Back from it leaves this activity rather than returning to the buttons.
     */
    fun geo(view: View) {
        show(GeoActivity.newInstance())
    }

    fun risk(view: View) {
        show(MapActivity.newInstance())
    }

    fun meteo(view: View) {
        show(WeatherActivity.newInstance())
    }

    private fun show(screen: Fragment) {
        screen.arguments = (screen.arguments ?: Bundle()).apply { putString("layerUrl", layerUrl) }
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        supportFragmentManager.beginTransaction().replace(R.id.main_holder, screen).commit()
    }
}
