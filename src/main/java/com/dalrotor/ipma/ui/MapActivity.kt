package com.dalrotor.ipma.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dalrotor.ipma.R
import com.dalrotor.ipma.utils.getRisk
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression.color
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.match
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillOpacity
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import java.net.URI

/**
 * The fire-risk map: the municipalities of the mainland coloured by their risk level (rcm), from
 * the GeoJSON files the risk builder uploads, one per day.
 */
class MapActivity : Fragment() {
    lateinit var mapBox: MapboxMap
    lateinit var mapStyle: Style
    private var mapView: MapView? = null

    /**
     * The risk file of each day, as the risk builder uploads it.
     */
    enum class RiskUrls(val value: String) {
        TODAY("http://host.example/app/ipma/ipma_risk_today.geojson"),
        TOMORROW("http://host.example/app/ipma/ipma_risk_tomorrow.geojson"),
        TWO_DAYS("http://host.example/app/ipma/ipma_risk_twodays.geojson"),
        THREE_DAYS("http://host.example/app/ipma/ipma_risk_threedays.geojson")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Mapbox.getInstance(requireContext(), "YOUR_MAPBOX_ACCESS_TOKEN")
        val view = inflater.inflate(R.layout.activity_map, container, false)
        mapView = view.findViewById(R.id.mapView)
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(MapActivityOnCreateView1(this))
        view.findViewById<View>(R.id.legendButton).setOnClickListener { CustomPopup().showDialog(requireContext()) }
        BottomSheetBehavior.from(view.findViewById<View>(R.id.bottomSheet)).addBottomSheetCallback(MapActivityOnCreateView5())
        return view
    }

    /**
     * Adds the day's risk file as a source, and a layer filling each municipality with the colour
     * of its rcm.
     */
    fun setupMapLayer(index: Int, url: String) {
        val sourceId = "risk_source_$index"
        if (mapStyle.getSource(sourceId) != null) return
        mapStyle.addSource(GeoJsonSource(sourceId, URI(url)))
        val levels = (1..5).map { stop(it, color(getRisk(it))) }.toTypedArray()
        mapStyle.addLayer(FillLayer("risk_layer_$index", sourceId).withProperties(
            fillColor(match(get("rcm"), color(getRisk(0)), *levels)),
            fillOpacity(0.7f)
        ))
    }

    /**
     * Shows the user's position once the location permission is granted.
     */
    fun enableLocationComponent(style: Style) {
        val context = context ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        mapBox.locationComponent.apply {
            activateLocationComponent(LocationComponentActivationOptions.builder(context, style).build())
            isLocationComponentEnabled = true
        }
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapView?.onDestroy()
        mapView = null
    }

    companion object {
        fun newInstance(): MapActivity {
            return MapActivity()
        }
    }
}
