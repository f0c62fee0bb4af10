/*
 * Shows the fire-risk map with a bottom sheet of per-day details. onCreateView starts the map and
 * fetches the four daily risk files into days by ordinal. MapReadyCallback then sets mapBox and
 * StyleLoadedCallback sets mapStyle, which brings up today's layer and the location display. A tap
 * goes to showDays, which fills the pager, and choosing a page calls setupMapLayer for that day.
 * mapBox and mapStyle must be set before setupMapLayer or enableLocationComponent runs.
 */
package com.dalrotor.ipma.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalrotor.ipma.Connection.getService
import com.dalrotor.ipma.GeoJsonUtils.GeoJsonObject
import com.dalrotor.ipma.R
import com.dalrotor.ipma.models.GeoJsonModel
import com.dalrotor.ipma.utils.Callback
import com.dalrotor.ipma.utils.getRiskColor
import com.dalrotor.ipma.utils.host as ipmaHost
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression.color
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.match
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.Property.NONE
import com.mapbox.mapboxsdk.style.layers.Property.VISIBLE
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import java.io.IOException
import java.net.URI
import org.geojson.MultiPolygon
import org.geojson.Polygon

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
    enum class RiskUrls(private val file: String) {
        TODAY("ipma_risk_today"),
        TOMORROW("ipma_risk_tomorrow"),
        TWO_DAYS("ipma_risk_twodays"),
        THREE_DAYS("ipma_risk_threedays");

        val value get() = "http://$ipmaHost/app/ipma/$file.geojson"
    }

    /** Each day's risk file as read, once it has come. */
    private val days = arrayOfNulls<GeoJsonModel>(RiskUrls.values().size)
    /** The days of the cells in the sheet. */
    private var shownDays = listOf<Int>()
    private lateinit var sheet: BottomSheetBehavior<View>
    private lateinit var dayPager: ViewPager2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Mapbox.getInstance(requireContext(), "YOUR_MAPBOX_ACCESS_TOKEN")
        val view = inflater.inflate(R.layout.activity_map, container, false)
        mapView = view.findViewById(R.id.mapView)
        // MapView needs the fragment's lifecycle calls forwarded to it: onCreate here, then
        // onResume, onPause, onSaveInstanceState and onDestroyView below.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(MapReadyCallback(this))
        // Each tap goes to showDays, whose result says whether the tap was consumed.
        mapView?.getMapAsync { it.addOnMapClickListener { point -> showDays(point) } }
        view.findViewById<View>(R.id.legendButton).setOnClickListener { CustomPopup().showDialog(requireContext()) }
        sheet = BottomSheetBehavior.from(view.findViewById<View>(R.id.bottomSheet))
        sheet.addBottomSheetCallback(NoOpSheetCallback())
        dayPager = view.findViewById(R.id.dayPager)
        dayPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Maps the page back to its day index. Before the style has loaded, the switch is
                // skipped.
                val day = shownDays[position]
                if (::mapStyle.isInitialized) setupMapLayer(day, RiskUrls.values()[day].value)
            }
        })
        RiskUrls.values().forEach { day ->
            getService(requireContext(), day.value, object : Callback<String> {
                override fun onComplete(result: String) {
                    // Each answer fills its day's slot as it arrives, in any order. A file Jackson
                    // cannot read leaves the slot null, so that day is left out of taps and the
                    // sheet.
                    days[day.ordinal] = try { ObjectMapper().readValue(result, GeoJsonModel::class.java) } catch (e: IOException) { null }
                }
            })
        }
        return view
    }

    /**
     * Shows in the sheet the days of the municipality at the tapped point, one cell a day.
     */
    private fun showDays(point: LatLng): Boolean {
        // Takes the municipality code of the first loaded feature whose outline holds the point.
        // With no match, the tap is not consumed and the sheet stays as it was.
        val dico = days.filterNotNull().flatMap { it.features.orEmpty() }
            .find { contains(it.geometry, point) }?.properties?.DICO ?: return false
        // Keeps the days whose file lists that municipality, for example [0, 2] when tomorrow's
        // file is missing. Because of this, the !! below always finds a feature.
        shownDays = days.indices.filter { day -> days[day]?.features.orEmpty().any { it.properties?.DICO == dico } }
        dayPager.adapter = ListPagerAdapter(shownDays.map { day -> days[day]!!.features!!.first { it.properties?.DICO == dico } })
        sheet.state = BottomSheetBehavior.STATE_EXPANDED
        return true
    }

    /** Whether the point lies in the outer ring of the (multi)polygon, by counting the edges a ray from it crosses. */
    private fun contains(geometry: GeoJsonObject?, point: LatLng): Boolean {
        val polygons = when (geometry) {
            is Polygon -> listOf(geometry.coordinates)
            is MultiPolygon -> geometry.coordinates
            else -> emptyList()
        }
        // Counts the outer-ring edges crossed by a ray from the point towards greater longitude,
        // and an odd count means inside. For the ring (0,0),(0,2),(2,2),(2,0),(0,0) given as
        // longitude, latitude and the point (1,1), only the edge at longitude 2 is crossed, so the
        // count is 1. Horizontal edges fail the first test, so their zero latitude difference is
        // never divided by. GeoJSON's repeated closing position supplies the last edge.
        return polygons.any { rings ->
            rings.first().zipWithNext().count { (a, b) ->
                (a.latitude > point.latitude) != (b.latitude > point.latitude) &&
                    point.longitude < a.longitude + (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude)
            } % 2 == 1
        }
    }

    /**
     * Shows the day's layer alone: adds the day's risk file as a source, and a layer filling each
     * municipality with the colour of its rcm, the first time.
     */
    fun setupMapLayer(index: Int, url: String) {
        // Layers of days not yet added come back null and are skipped.
        RiskUrls.values().indices.forEach { mapStyle.getLayer("risk_layer_$it")?.setProperties(visibility(if (it == index) VISIBLE else NONE)) }
        val sourceId = "risk_source_$index"
        // A day's source and layer are added only once; later calls only change visibility.
        if (mapStyle.getSource(sourceId) != null) return
        mapStyle.addSource(GeoJsonSource(sourceId, URI(url)))
        val levels = (1..5).map { stop(it, color(getRiskColor(it))) }.toTypedArray()
        // match gives rcm 1 to 5 getRiskColor of that level and any other value getRiskColor(0);
        // for example, rcm 3 gets getRiskColor(3). The new layer starts out visible.
        mapStyle.addLayer(FillLayer("risk_layer_$index", sourceId).withProperties(
            fillColor(match(get("rcm"), color(getRiskColor(0)), *levels)),
            fillOpacity(0.7f)
        ))
    }

    /**
     * Shows the user's position once the location permission is granted.
     */
    fun enableLocationComponent(style: Style) {
        val context = context ?: return
        // Without a context or the fine location permission, the position is not shown; this
        // method does not ask for the permission.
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
