/*
 * Supplies a base augmented-reality screen with places from the map DAO and the last stored
 * location, and sets its colours, toolbar and icons. Each stored place becomes a marker with its
 * coordinates, cover image, detail link and one tag per category. Missing camera or fine-location
 * permission is requested on create, and that request is disposed on destroy. Detail taps are
 * routed by whether the place has a link.
 */
package com.dalrotor.ui.ar

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.alrador.armodule.AugmentedRealityActivity
import com.alrador.armodule.Configuration
import com.alrador.armodule.Models.ARMarker
import com.alrador.armodule.Models.ARMarkerTag
import com.alrador.armodule.Utilities.Util
import com.dalrotor.R
import com.dalrotor.core.data.dao.MapDao
import com.dalrotor.core.ui.base.hasPermission
import com.dalrotor.core.utils.LocationUtils
import com.dalrotor.managers.openDetailPage
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.Disposable

class ARMapActivity : AugmentedRealityActivity() {
  private var mDisposable: Disposable? = null
  private val mMapDao : MapDao by lazy {
    MapDao()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
      WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    // The camera and the location are asked for once; a grant starts the screen again with them.
    if (!hasPermission(Manifest.permission.CAMERA) || !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION))
      // If either permission is refused, the subscriber does nothing and the screen stays as it
      // is.
      mDisposable = RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        .subscribe { if (it) recreate() }
  }

  private fun getDefaultIcon(): Int {
    return R.drawable.gb_placeholder
  }

  override fun setup(configuration: Configuration){
    // Every colour comes from resources except the tab colour, which is a fixed ARGB literal.
    configuration.setPrimaryColor(ContextCompat.getColor(this, R.color.colorPrimary))
      .setPrimaryTextColor(ContextCompat.getColor(this, android.R.color.white))
      .setFilterPrimaryTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
      .setFilterSecondaryTextColor(ContextCompat.getColor(this, R.color.gray))
      .setAlertPrimaryColor(ContextCompat.getColor(this, android.R.color.white))
      .setAlertPrimaryTextColor(ContextCompat.getColor(this, R.color.gray))
      .setDetailTitleColor(ContextCompat.getColor(this, android.R.color.white))
      .setDetailTabsColor(Color.parseColor("#55FFFFFF"))
      .setDetailTabsSelectedColor(ContextCompat.getColor(this, android.R.color.white))
      .setmDefaultTextIconTag("\uE650")
  }

  override fun loadData(): List<ARMarker> {
    // A null list from the DAO becomes an empty list, so the base screen always receives a list.
    return mMapDao.fetchList()?.map {
        ARMarker().apply {
          // The title is set only when present. A missing detail link becomes an empty string,
          // which openDetailPage below treats as having no link.
          if (it.title != null) { setTitle(it.title) }
          setId(it.id)
          setUrl(it.detailsLink ?: "")
          setDescription(it.description)
          setLat(it.latitude)
          setLng(it.longitude)
          setImage(it.coverImage)
          // The cover image is also the marker icon, while the normal and selected icons share one
          // placeholder.
          setIcon(it.coverImage)
          setIconNormal(getDefaultIcon())
          setIconSelected(getDefaultIcon())
          // Each category adds one tag with its id and name; a place without categories gets no
          // tags.
          it.categories?.forEach { category -> tags.add(ARMarkerTag().apply { setId(category.id); setTitle(category.name) }) }
        }
      } ?: listOf()
  }

  override fun getCurrentLocation(): Location? {
   // Returns whatever LocationUtils last stored, which may be null.
   return  LocationUtils.lastLocation
  }

  override fun getToolbarBackgroundColor(): Int =
    ContextCompat.getColor(this, R.color.colorPrimary)

  /**
   * This and dialogNotLocation have empty bodies, so these calls do nothing in this class.
   */
  override fun dialogNotGyroscope(title: Int) {}

  override fun dialogNotLocation() {}

  override fun getToolbarTitle(): String? {
    return ""
  }

  /** A place with a detail link opens its detail page as elsewhere in the app; one without shows the AR detail panel. */
  override fun openDetailPage(id: String, url: String) {
    if (url.isEmpty()) super.openDetailPage(id, url) else openDetailPage(this, id, url)
  }

  override fun getToolbarTitleColor(): Int =
    ContextCompat.getColor(this, R.color.white)

  override fun getToolbarTitleSize(): Float {
    return 22.0f
  }

  override fun homeButtonActive(): Boolean {
    return true
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // For result code 1, the location setting is checked again. If it is still off,
    // dialogNotLocation is called, which does nothing here.
    if (resultCode == 1) {
      if (!Util.checkLocationEnabled(this@ARMapActivity)) {
        dialogNotLocation()
      }
    }
  }

  override fun onDestroy() {
    // Disposing the permission request keeps its result from calling recreate() on a destroyed
    // screen.
    mDisposable?.let {
      if (!it.isDisposed) {
        it.dispose()
      }
    }

    super.onDestroy()
  }
}
