package com.dalrotor.ipma.ui

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Spinner
import android.widget.Toast
import com.dalrotor.core.ui.base.BaseFragment
import com.dalrotor.ipma.Connection.getService
import com.dalrotor.ipma.R
import com.dalrotor.ipma.models.WeatherLocsModel
import com.dalrotor.ipma.models.WeatherModel
import com.dalrotor.ipma.utils.Callback
import com.dalrotor.ipma.utils.host as ipmaHost
import com.google.gson.Gson

/**
 * The weather forecast of the ipma module: the locations to pick from, and the forecast days of the one picked, each
 * with its minimum and maximum temperature, rain probability and wind.
 */
class WeatherActivity : BaseFragment() {

    private var chosen: Int? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_weather
    }

    override fun initializeView() {}

    override fun lazyLoad() {
        load("http://$ipmaHost/weather") { result ->
            val locs = Gson().fromJson(result, WeatherLocsModel::class.java).locs.orEmpty()
            val spinner = requireView().findViewById<Spinner>(R.id.locations)
            spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, locs.map { it.local })
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    showDays(locs[position].globalIdLocal)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    /**
     * Lists the days of the location's forecast, each day's entry for that location picked from the day's data for
     * every location; the days shown before go first, so a failure leaves none of them, and an answer for a location
     * no longer chosen is left.
     */
    private fun showDays(globalIdLocal: Int?) {
        chosen = globalIdLocal
        val list = requireView().findViewById<ListView>(R.id.days)
        list.adapter = null
        load("http://$ipmaHost/weather/days") { result ->
            if (globalIdLocal != chosen) return@load
            val days = Gson().fromJson(result, Array<WeatherModel>::class.java).mapNotNull { day ->
                day.data?.firstOrNull { it.globalIdLocal == globalIdLocal }?.let { data ->
                    getString(R.string.weather_day, day.forecastDate, data.tMin, data.tMax, data.precipitaProb, data.predWindDir, data.classWindSpeed)
                }
            }
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, days)
        }
    }

    /**
     * Fetches the url and hands its answer to show while this screen is up; an unreachable feed answers "", which
     * shows an error instead.
     */
    private fun load(url: String, show: (String) -> Unit) {
        getService(requireContext(), url, object : Callback<String> {
            override fun onComplete(result: String) {
                if (view == null) return
                if (result.isEmpty()) Toast.makeText(context, R.string.generic_error, Toast.LENGTH_SHORT).show()
                else show(result)
            }
        })
    }

    companion object {
        fun newInstance(): WeatherActivity {
            return WeatherActivity()
        }
    }
}
