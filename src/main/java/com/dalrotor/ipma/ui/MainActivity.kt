package com.dalrotor.ipma.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalrotor.ipma.R

class MainActivity : AppCompatActivity() {
    private val layerUrl = "http://layers.example/script/ipma_one.geojson"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    /**
     * Each handler passes the same layerUrl extra and finishes this screen, so Back from the
     * target screen does not return here.
     */
    fun geo(view: View) {
        startActivity(Intent(this, GeoActivity::class.java).putExtra("layerUrl", layerUrl))
        finish()
    }

    fun risk(view: View) {
        startActivity(Intent(this, MapActivity::class.java).putExtra("layerUrl", layerUrl))
        finish()
    }

    fun meteo(view: View) {
        startActivity(Intent(this, WeatherActivity::class.java).putExtra("layerUrl", layerUrl))
        finish()
    }
}
