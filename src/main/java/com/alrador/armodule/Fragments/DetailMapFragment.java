/*
 * Shows a place on a Mapbox map: getFragment stores the marker in the arguments, onCreateView
 * makes the MapView and asks for the map asynchronously, and onMapReady reads the marker back to
 * add a titled pin and centre the camera on it. The fragment's lifecycle calls are passed on to
 * the MapView, which needs them.
 */
package com.alrador.armodule.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alrador.armodule.Models.ARMarker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

/**
 * The detail's map tab: the place as a marker on a map centred on it.
 */
public class DetailMapFragment extends Fragment implements OnMapReadyCallback {
    private MapView mMapView;

    public static DetailMapFragment getFragment(ARMarker marker) {
        DetailMapFragment fragment = new DetailMapFragment();
        Bundle bundle = new Bundle();
        // Stored as a Serializable argument so a recreated fragment still finds the same marker.
        bundle.putSerializable(DetailFragment.EXTRA_MARKER, marker);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new MapView(requireContext());
        // The MapView must get onCreate, with the saved state, before it is used.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
        return mMapView;
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        ARMarker marker = (ARMarker) requireArguments().getSerializable(DetailFragment.EXTRA_MARKER);
        LatLng position = new LatLng(marker.getLat(), marker.getLng());
        mapboxMap.addMarker(new MarkerOptions().position(position).title(marker.getTitle()));
        // Zoom 15 shows the streets around the place.
        mapboxMap.setCameraPosition(new CameraPosition.Builder().target(position).zoom(15).build());
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed with the fragment's view; a new MapView is made if the view is created again.
        mMapView.onDestroy();
    }
}
