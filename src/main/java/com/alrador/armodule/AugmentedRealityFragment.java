/*
 * An abstract Android fragment that shows geo-located markers in a BeyondAR camera view, with a
 * radar, a distance-interval filter, a tag filter and a bottom card for the marker nearest the
 * screen's horizontal centre. onCreateView asks the subclass to configure, styles and wires the
 * views and plugins, registers for locations, and starts a background load whose callback fills
 * the shared marker manager. presentMarkers rebuilds the AR world from the loaded markers, keeping
 * those that pass the active tags and the distance interval measured from mLastLocation. It runs
 * after interval changes, the tag OK button, data loads and moves of more than 20 m. Sensor
 * updates through onDataUpdate pick the centred marker, swap its icon and drive the card, while
 * subclasses supply data, location, dialogs and the detail page.
 */
package com.alrador.armodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.beyondar.android.opengl.util.LowPassFilter;
import com.beyondar.android.util.location.BeyondarLocationManager;
import com.beyondar.android.view.OnClickBeyondarObjectListener;
import com.beyondar.android.world.BeyondarObject;
import com.bumptech.glide.Glide;
import com.alrador.armodule.AR.ARMarkerObject;
import com.alrador.armodule.AR.CustomBeyondFragmentSupport;
import com.alrador.armodule.AR.CustomBeyondarSensorManager;
import com.alrador.armodule.AR.CustomSquareRenderable;
import com.alrador.armodule.AR.CustomWorld;
import com.alrador.armodule.Custom.TagFilterListAdapter;
import com.alrador.armodule.Fragments.DistanceIntervalFragment;
import com.alrador.armodule.Models.ARMarker;
import com.alrador.armodule.Models.ARMarkerManager;
import com.alrador.armodule.Models.ARMarkerTag;
import com.alrador.armodule.Radar.RadarPointPlugin;
import com.alrador.armodule.Radar.RadarView;
import com.alrador.armodule.Radar.RadarViewFrame;
import com.alrador.armodule.Radar.RadarWorldPlugin;
import com.alrador.armodule.Radar.RadarWorldPluginFrame;
import com.alrador.armodule.SensorProvider.MasterSensorListener;
import com.alrador.armodule.SensorProvider.MatrixF4x4;
import com.alrador.armodule.SensorProvider.Quaternion;
import com.alrador.armodule.Utilities.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses provide the markers, the current location, the Configuration tweaks, the error
 * dialogs and detail navigation. The fragment itself listens for taps on AR objects, for location
 * updates and for fused sensor data.
 */
public abstract class AugmentedRealityFragment extends Fragment
        implements  OnClickBeyondarObjectListener, LocationListener,
        MasterSensorListener{

    /**
     * Opened in onCreateView before the location listener is registered, so onLocationChanged can
     * always read the show_calibration flag from it.
     */
    private SharedPreferences prefs;
    /**
     * Reset to false at the start of each presentMarkers run and set true once at least one marker
     * has been placed in the world.
     */
    boolean hasActiveMarkers = false;
    /**
     * Throttle counter for onDataUpdate. Calls made while it is 0..14 only increment it and
     * return, and the call that finds 15 resets it and does the work, so one sensor update in
     * sixteen is processed.
     */
    int wait = 0;
    /**
     * Key of an optional Location Parcelable in the fragment arguments, used as the starting
     * mLastLocation so markers can be placed as soon as data arrives.
     */
    public final static  String EXTRA_LOCATION = "AR_LOCATION";

    private RadarWorldPlugin mRadarPlugin;
    /**
     * Shared with the interval fragment and the tag adapter. It holds every loaded marker and the
     * set of active tags that presentMarkers filters on.
     */
    ARMarkerManager mMarkersManager = new ARMarkerManager();
    private View mRoot;
    private Context mContext;
    private CustomBeyondFragmentSupport mBeyondarFragment;
    private CustomWorld mWorld;
    private DistanceIntervalFragment mIntervalFragment;
    private View mCalibrationView;
    public static final String TAG = AugmentedRealityFragment.class.getSimpleName();
    /**
     * Lower bound of the distance interval in metres, inclusive. It stays at the field default 0
     * until the interval fragment reports a change.
     */
    private double mDistanceFrom;
    /**
     * Upper bound in metres, exclusive. It is set to 800 in onCreateView and later replaced by the
     * interval listener.
     */
    private double mDistanceTo;
    private View mCenterLineView;
    /**
     * Position that markers were last placed against. onLocationChanged replaces it only on the
     * first fix or after a move of more than 20 m.
     */
    private Location mLastLocation;
    private FragmentManager mSupportFragmentManager;
    private View mFilterContainerView;
    private View mBottomCardView;
    private TextView mMoveToFindText;
    private View mInfoLocationView;
    /**
     * World object currently shown with its selected icon as the one closest to the screen's
     * horizontal centre, or null when none qualifies.
     */
    private BeyondarObject lastCenteredItem;
    Configuration mConfiguration;
    /**
     * Becomes true in the load callback so that a first location fix arriving later triggers
     * presentMarkers.
     */
    private boolean mLoaded = false;
    private TextView poiTitle, poiSubtitle, poiDistance;
    private ImageView poiImage;
    private TagFilterListAdapter mTagAdapter;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_augmented_reality_layout, container, false);
        mContext = getContext();

        Bundle bundle = getArguments();
        if (bundle!=null){
            if (bundle.containsKey(EXTRA_LOCATION)) {
                mLastLocation = bundle.getParcelable(EXTRA_LOCATION);
            }
        }

        // setup runs before any view is styled, so the colours that setRadarView,
        // setCalibrationView and setFilterTagView read already include the subclass's changes.
        mConfiguration = new Configuration(mContext);
        setup(mConfiguration);

        mSupportFragmentManager = getChildFragmentManager();

        mBottomCardView = mRoot.findViewById(R.id.bottom_bar_poi_title_view);
        mFilterContainerView = mRoot.findViewById(R.id.filter_tag_container);
        mCenterLineView = mRoot.findViewById(R.id.center_line_view);
        mInfoLocationView = mRoot.findViewById(R.id.location_info_view);
        mMoveToFindText = mRoot.findViewById(R.id.move_to_find_text_view);
        mCalibrationView = mRoot.findViewById(R.id.calibrating_view);
        // The interval fragment is a child fragment declared in the layout, so it is looked up
        // through the child fragment manager taken just above.
        mIntervalFragment = (DistanceIntervalFragment) mSupportFragmentManager.findFragmentById(R.id.distance_filter_fragment);

        //check preferences
        prefs = getActivity().getSharedPreferences("ar_module", Context.MODE_PRIVATE);
        // The calibration overlay shows by default until its button stores false under this key.
        if (prefs.getBoolean("show_calibration",true)){
            mCalibrationView.setVisibility(View.VISIBLE);
        }else{
            mCalibrationView.setVisibility(View.GONE);
        }


        poiImage = mRoot.findViewById(R.id.map_pager_item_image);
        poiTitle = mRoot.findViewById(R.id.map_pager_item_title);
        poiSubtitle = mRoot.findViewById(R.id.map_pager_item_subtitle);
        poiDistance = mRoot.findViewById(R.id.map_pager_item_distance);

        mCenterLineView.setVisibility(View.GONE);
        mDistanceTo = 800D;
        // Gets the same manager and configuration as the tag adapter, so both filters act on one
        // marker set.
        mIntervalFragment.setup(mMarkersManager, mConfiguration);
        mBottomCardView.setVisibility(View.GONE);
        mMoveToFindText.setVisibility(View.GONE);

        // configureWorld must come before setRadarView, which adds its plugins to mWorld.
        // setFilterTagView creates mTagAdapter, which the load callback below uses.
        configureWorld();
        setCalibrationView();
        setDistanceIntervalListener();
        setFilterTagView();
        setBottomTextViewClickAction();
        setRadarView();

        // Hands the system LocationManager to BeyondAR before this fragment registers as a
        // listener. Updates start once onResume enables the manager.
        BeyondarLocationManager.setLocationManager(
                (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE));
        BeyondarLocationManager.addLocationListener(this);

        // onPostExecute delivers the list on the main thread, so the callback can touch views and
        // the world directly.
        new LoadDataTask(this, new OnGetMarkers() {
            @Override
            public void onGetMarkers(List<ARMarker> markerList) {
                // A null result leaves the manager unchanged, but the tag list is still refreshed
                // and the loaded flag still set.
                if (markerList != null) {
                    mMarkersManager.addAll(markerList);
                }
                mTagAdapter.notifyDataSetChanged();

                // Markers are placed at once only when a location is already known, from the
                // arguments or from an earlier fix.
                if (mLastLocation!=null){
                    presentMarkers();
                }

                // Set before the onLocationChanged call below, so a first location known only now
                // places the markers.
                mLoaded=true;

                // Because mLoaded is now true, a first location here places the markers. If one
                // was already known, the markers are rebuilt only if this location is more than 20
                // m from it.
                Location loc = getCurrentLocation();
                if (loc!=null){
                    onLocationChanged(loc);
                }
            }
        }).execute();


        return  mRoot;
    }




    /**
     * mutate gives the radar drawable its own state, so the colour filter does not tint other
     * users of the same resource.
     */
    private void setRadarView() {
        Drawable radarDrawable = ContextCompat.getDrawable(mContext, R.drawable.radar_frame_background)
                .mutate();
        radarDrawable.setColorFilter(new PorterDuffColorFilter(mConfiguration.getPrimaryColor(),
                PorterDuff.Mode.SRC_ATOP));

        mRoot.findViewById(R.id.radar_frame_line).setBackgroundColor(mConfiguration.getPrimaryColorAlpha());

        // A static field, set here so every radar point drawn afterwards uses the primary colour
        // with alpha.
        RadarPointPlugin.COLOR = mConfiguration.getPrimaryColorAlpha();
        RadarView radarView = mRoot.findViewById(R.id.radar_frame_view);
        radarView.setColor(Color.WHITE);
        radarView.setImageDrawable(radarDrawable);

        // Two plugins are attached to the same world: one feeds the radar points view and the
        // other the frame with letters.
        mRadarPlugin = new RadarWorldPlugin(mContext);
        mRadarPlugin.setRadarView(radarView);
        mWorld.addPlugin(mRadarPlugin);

        RadarViewFrame radarLetters = mRoot.findViewById(R.id.radar_frame_letters);

        RadarWorldPluginFrame radarLettersPlugin = new RadarWorldPluginFrame(mContext);
        radarLettersPlugin.setRadarView(radarLetters);
        mWorld.addPlugin(radarLettersPlugin);
    }

    /**
     * Keeps only a weak reference to the fragment, so the running task does not hold it strongly.
     * loadData is called from doInBackground, so subclasses implement it off the main thread.
     */
    private static class  LoadDataTask extends AsyncTask<Void, Void, List<ARMarker>>{

        WeakReference<AugmentedRealityFragment> reference;
        OnGetMarkers listener;

        LoadDataTask(AugmentedRealityFragment fragment, OnGetMarkers listener){
            reference = new WeakReference<>(fragment);
            this.listener = listener;
        }

        @Override
        protected List<ARMarker> doInBackground(Void... voids) {
            return  reference.get().loadData();
        }

        @Override
        protected void onPostExecute(List<ARMarker> markers) {
            listener.onGetMarkers(markers);
        }
    }


    /**
     * Receives the loaded list on the main thread from LoadDataTask.onPostExecute.
     */
    interface  OnGetMarkers{
        void onGetMarkers(List<ARMarker> markerList);
    }




    /**
     * Fills the bottom card from a marker. The image loads through Glide from the first URL, and a
     * missing or empty one sets the image INVISIBLE, keeping its layout space. Distance uses two
     * decimals in the default locale: 850.456 shows as "850.46 m", and 1234 shows as "1.23 km".
     */
    void updateCard(ARMarker marker){
        if (marker!=null){


            if (marker.getImages()!=null && !marker.getImages().isEmpty() &&
                    !marker.getImages().get(0).isEmpty()) {
                String url = marker.getImages().get(0);
                Glide.with(this).load(url).into(poiImage);
                poiImage.setVisibility(View.VISIBLE);
            }else{
                poiImage.setVisibility(View.INVISIBLE);
            }

            if (marker.getTitle()!=null)
                poiTitle.setText(marker.getTitle());
            else
                poiTitle.setText("");


            if (marker.getDescription() != null) {

                // API 24 and later use the flags overload of fromHtml. Older versions use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    poiSubtitle.setText(Html.fromHtml(marker.getDescription(),
                            Html.FROM_HTML_MODE_LEGACY));
                } else {
                    poiSubtitle.setText(Html.fromHtml(marker.getDescription()));
                }


            }else{
                poiSubtitle.setText("");
            }

            float distance = marker.getDistance();

            if(distance < 1000) {
                poiDistance.setText(String.format(Locale.getDefault(),"%.2f m", distance));
            } else {
                poiDistance.setText(String.format(Locale.getDefault(),"%.2f km", distance/1000));
            }

        }
    }


    /**
     * A click on the card opens the detail page of the currently centred marker. It does nothing
     * when no marker is centred.
     */
    private void setBottomTextViewClickAction() {
        mBottomCardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (lastCenteredItem!=null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onClickMarker(lastCenteredItem);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a new world for the layout's BeyondAR fragment and sets rendering distances, with
     * objects drawn up to 4000 m away. Taps on objects are routed to onClickBeyondarObject.
     */
    private void configureWorld() {
        mWorld = new CustomWorld(mContext);
        mBeyondarFragment = (CustomBeyondFragmentSupport) mSupportFragmentManager
                .findFragmentById(R.id.beyondarFragment);
        mBeyondarFragment.setWorld(mWorld);
        mBeyondarFragment.setPushAwayDistance(50f);
        mBeyondarFragment.setPullCloserDistance(50f);
        mBeyondarFragment.setDistanceFactor(50f);
        mBeyondarFragment.setMaxDistanceToRender(4000f);
        mBeyondarFragment.forceFillBeyondarObjectPositionsOnRendering(false);
        mBeyondarFragment.showFPS(false);
        mBeyondarFragment.setOnClickBeyondarObjectListener(this);
        // A static smoothing factor set on the LowPassFilter class, not on this fragment. Its
        // small value gives heavy smoothing of the sensor readings.
        LowPassFilter.ALPHA=0.02F;




    }

    /**
     * Each interval change stores the new bounds and rebuilds the world at once.
     */
    private void setDistanceIntervalListener() {
        mIntervalFragment.setListener(new DistanceIntervalFragment.OnChangeIntervalListener() {
            @Override
            public void onIntervalChange(int min, int max) {
                mDistanceFrom = min;
                mDistanceTo = max;
                presentMarkers();
            }
        });
    }

    /**
     * Colours the calibration overlay from the alert colours. Its button hides the overlay and
     * stores false, so later onCreateView and onLocationChanged calls keep it hidden.
     */
    private void setCalibrationView() {

        GradientDrawable background =
                (GradientDrawable) mRoot.findViewById(R.id.calibration_frame).getBackground();
        background.setColor(mConfiguration.getAlertPrimaryColor());
        mRoot.findViewById(R.id.calibration_frame).setBackground(background);
        ((TextView) mRoot.findViewById(R.id.calibration_title)).setTextColor(mConfiguration.getAlertPrimaryTextColor());
        ((TextView) mRoot.findViewById(R.id.calibration_text)).setTextColor(mConfiguration.getAlertPrimaryTextColor());
        ((TextView) mRoot.findViewById(R.id.calibration_button)).setTextColor(mConfiguration.getAlertPrimaryTextColor());

        ((ImageView) mRoot.findViewById(R.id.calibrating_image)).setColorFilter(
                mConfiguration.getAlertPrimaryTextColor());

        mRoot.findViewById(R.id.calibration_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalibrationView.setVisibility(View.GONE);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("show_calibration",false);
                editor.apply();

            }
        });
    }

    /**
     * Posted to the UI thread because onDataUpdate calls it from sensor updates. The move-to-find
     * hint shows only once the location info view is hidden, and the card is hidden in both cases.
     */
    private void noHasVisibleMarkers() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInfoLocationView.getVisibility() != View.VISIBLE) {
                    if (mMoveToFindText.getVisibility() != View.VISIBLE) {
                        mMoveToFindText.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mMoveToFindText.getVisibility() != View.GONE) {
                        mMoveToFindText.setVisibility(View.GONE);
                    }
                }

                if (mBottomCardView.getVisibility() != View.GONE) {
                    mBottomCardView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * The card's content is filled only when the card switches from hidden to visible. When the
     * centred marker changes while the card is showing, onDataUpdate refreshes it with updateCard.
     */
    private void hasVisibleMarkers(BeyondarObject beyondarObject) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mMoveToFindText.getVisibility() != View.GONE) {
                    mMoveToFindText.setVisibility(View.GONE);
                }
                if(mBottomCardView.getVisibility() != View.VISIBLE) {
                    mBottomCardView.setVisibility(View.VISIBLE);
                    updateCard(((ARMarkerObject)beyondarObject).getMarker());
                }
            }
        });

    }

    private void setFilterTagView() {
        ListView tagListView = mRoot.findViewById(R.id.filter_tag_list);
        Button okButton = mRoot.findViewById(R.id.filter_tag_ok_button);

        // newDrawable makes a copy of the background, so setting its colour does not change the
        // shared constant state of that resource.
        GradientDrawable background = (GradientDrawable) mRoot.findViewById(R.id.filter_tag_frame)
                .getBackground()
                .getConstantState()
                .newDrawable();
        background.setColor(mConfiguration.getFilterPrimaryColor());
        mRoot.findViewById(R.id.filter_tag_frame).setBackground(background);

        ((TextView) mRoot.findViewById(R.id.filter_tag_title)).setTextColor(mConfiguration.getFilterPrimaryTextColor());
        okButton.setTextColor(mConfiguration.getFilterPrimaryTextColor());

        mTagAdapter = new TagFilterListAdapter(mContext,
                tagListView,
                mMarkersManager,
                mConfiguration);

        tagListView.setAdapter(mTagAdapter);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterContainerView.setVisibility(View.GONE);
                presentMarkers();
            }
        });
    }


    /**
     * Stops rendering, empties the world and adds back only the markers that pass both filters,
     * then restarts rendering. With no mLastLocation nothing is added. Every marker is deactivated
     * first, so only the markers added in this run end up active.
     */
    private void presentMarkers() {
        mRadarPlugin.setMinMaxDistance(mDistanceFrom, mDistanceTo);
        mBottomCardView.setVisibility(View.GONE);
        mCenterLineView.setVisibility(View.GONE);
        mBeyondarFragment.stopRenderingAR();

        mBeyondarFragment.getWorld().clearWorld();
        mBeyondarFragment.getWorld().getBeyondarObjectList().clear();

        hasActiveMarkers = false;
        List<ARMarkerTag> activeTags = mMarkersManager.getActiveTags();

        // Object ids restart at 0 on every rebuild and count only the markers that were added.
        long k = 0;
        List<ARMarker> markerList = mMarkersManager.getMarkers();
        for (ARMarker poi:markerList){
            poi.deactivate();
            boolean tagIsVisible = false;
            // A marker passes the tag filter if any one of its tags is among the active tags.
            for (ARMarkerTag tag:poi.getTags()){
                if (activeTags.contains(tag)){
                    tagIsVisible = true;
                }
            }

            // An empty set of active tags turns tag filtering off, so every marker passes.
            if (activeTags.isEmpty())
                tagIsVisible = true;

            if(mLastLocation != null && tagIsVisible) {
                double distance = Util.getDistanceBetweenPointsInMeters(
                        poi.getLat(),poi.getLng(),
                        mLastLocation.getLatitude(),
                        mLastLocation.getLongitude());
                // The interval is half-open. With bounds 0 and 800, a marker 799.9 m away is added
                // and one exactly 800 m away is not.
                if (distance >= mDistanceFrom && distance < mDistanceTo) {
                    poi.activate();
                    poi.setDistance((float) distance);
                    ARMarkerObject markerObject = new ARMarkerObject(k);
                    markerObject.setGeoPosition(poi.getLat(),
                            poi.getLng());
                    markerObject.setName(poi.getTitle());
                    markerObject.setPoi(poi);
                    markerObject.setRenderable(CustomSquareRenderable.getInstance());
                    markerObject.setImageUri(poi.getIcon());
                    mWorld.addBeyondarObject(markerObject);
                    hasActiveMarkers = true;

                    k++;
                }
            }
        }

        // Lets the interval fragment refresh from the marker manager, whose active flags were just
        // updated.
        mIntervalFragment.update();
        mBeyondarFragment.startRenderingAR();
    }

    /**
     * When a tap hits several objects, only the first in the list is opened.
     */
    @Override
    public void onClickBeyondarObject(ArrayList<BeyondarObject> beyondarObjects) {
        onClickMarker(beyondarObjects.get(0));
    }

    /**
     * Every world object is cast to ARMarkerObject, and the subclass gets the marker's id and URL.
     */
    private void onClickMarker(BeyondarObject beyondarObject) {

        ARMarker marker = ((ARMarkerObject) beyondarObject).getMarker();
        openDetailPage(marker.getId(), marker.getUrl());
    }

    @Override
    public void onResume() {
        super.onResume();
        // If enabling location or registering the sensor listener throws SecurityException, the
        // checks below and startRenderingAR are skipped and only the stack trace is printed.
        try {
            BeyondarLocationManager.enable();
            CustomBeyondarSensorManager.registerSensorListener(this);

            //checa si el gps esta encendido
            if (!Util.checkLocationEnabled(getActivity())){
                dialogNotLocation();
            }

            //checa si el giroscopio esta disponible
            if (!Util.checkGyroscope((SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE), getActivity())){
                dialogNotGyroscope(R.string.gyroscpe_error);
            }

            mBeyondarFragment.startRenderingAR();


        }catch (SecurityException e){
            e.printStackTrace();
        }
    }

    protected abstract void dialogNotLocation();

    protected  abstract void dialogNotGyroscope(int tittle);

    /**
     * Undoes onResume in the same order: location updates, sensor listener, then rendering.
     */
    @Override
    public void onPause() {
        super.onPause();
        BeyondarLocationManager.disable();
        CustomBeyondarSensorManager.unregisterSensorListener(this);
        mBeyondarFragment.stopRenderingAR();
    }


    /**
     * These calls act on BeyondarLocationManager's static registry, removing all listeners and
     * updates, not only this fragment's.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BeyondarLocationManager.removeAllLocationListener();
        BeyondarLocationManager.removeAllWorldsUpdates();
        BeyondarLocationManager.removeAllGeoObjectsUpdates();
    }

    /**
     * Always moves the world's location. The first fix hides the location info view and brings
     * back the calibration overlay if it has not been dismissed.
     */
    @Override
    public void onLocationChanged(Location location) {
        mWorld.setLocation(location);
        if (mInfoLocationView.getVisibility() != View.GONE) {
            if (prefs.getBoolean("show_calibration", true)) mCalibrationView.setVisibility(View.VISIBLE);
            mInfoLocationView.setVisibility(View.GONE);
        }

        // Three cases: data loaded and no location yet places the markers. With a known location,
        // only a move of more than 20 m rebuilds them, so 15 m is ignored and 25 m is not. Before
        // loading, the location is only stored, and the load callback uses it later.
        if (mLoaded && mLastLocation==null){
            mLastLocation = location;
            presentMarkers();
        }else if (mLastLocation!=null){
            if(mLastLocation.distanceTo(location) > 20){
                mLastLocation = location;
                presentMarkers();
            }

        }else{mLastLocation = location;}




    }



    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }



    /**
     * Output array reused by getOrientation, holding azimuth, pitch and roll in radians.
     */
    private float mOrientation[] = new float[3];



    @Override
    public void onDataUpdate(Quaternion qt, MatrixF4x4 matrix) {
        float[] tempMat = new float[16];
        // Remapping X and Z makes the azimuth follow the camera's forward direction while the
        // device is held upright.
        SensorManager.remapCoordinateSystem(matrix.getMatrix(),
                SensorManager.AXIS_X, SensorManager.AXIS_Z,
                tempMat);
        SensorManager.getOrientation(tempMat, mOrientation);
        // Azimuth comes out in -180..180 degrees and is shifted to 0..360, so -30 becomes 330. The
        // heading is worked out on every call, even the ones the throttle then drops.
        float degrees = (float) Math.toDegrees(mOrientation[0]);

        if (degrees < 0) {
            degrees = 360 + degrees;
        }

        if (wait < 15) {
            wait++;
            return;
        } else {
            wait = 0;
        }


        // The list holds every object in the world. The screen-bounds and heading tests below
        // decide which of them count as visible.
        List<BeyondarObject> visibleMarkers = mBeyondarFragment.getWorld().getBeyondarObjectList();
        if (!visibleMarkers.isEmpty()) {
            boolean exist = false;
            BeyondarObject closerObject = null;
            // Starting value larger than any horizontal pixel distance, so the first qualifying
            // object always becomes the closest.
            double distanceToCenter=1000000;
            for (BeyondarObject visibleObject : visibleMarkers) {
                float x = visibleObject.getScreenPositionCenter().x;
                float y = visibleObject.getScreenPositionCenter().y;
                float angle = 360 - visibleObject.getAngle().z;
                // A marker counts only if its angle is within 90 degrees either side of the
                // current heading, across 0/360 too, so markers behind the user are ignored even
                // when they have a screen position.
                boolean orientation = Math.cos(Math.toRadians(angle - degrees)) > 0;
                int height = mBeyondarFragment.getView().getHeight();
                int width = mBeyondarFragment.getView().getWidth();

                // The x test leaves out a 100 px strip at the right edge. On a 1080 px wide view,
                // x must lie in (0, 980), and closeness is measured only horizontally as |540 -
                // x|.
                if(x > 0 && x < width - 100 && y < height && y > 0 && orientation) {
                    exist = true;
                    double dc = Math.abs(width*0.5-x);
                    if (dc < distanceToCenter) {
                        closerObject = visibleObject;
                        distanceToCenter = dc;
                    }
                }
            }

            // When no object qualifies, the previous centred marker gets its normal icon back: a
            // resource when its id is positive, otherwise its URI icon. The hint and card are then
            // updated.
            if (!exist) {
                if (lastCenteredItem != null) {
                    if (((ARMarkerObject)lastCenteredItem).getMarker().getIconNormal() > 0) {
                        lastCenteredItem.setImageResource(((ARMarkerObject)lastCenteredItem).getMarker().getIconNormal());
                    } else {
                        lastCenteredItem.setImageUri(((ARMarkerObject)lastCenteredItem).getMarker().getIcon());
                    }

                    lastCenteredItem =null;

                }
                noHasVisibleMarkers();
            } else {
                if (closerObject != null) {

                    //Primer evento al asignar el primer marcador centrado ya sea al cargar los marcadores inicialmente o al colocarse en el marcador seleccionado
                    if(lastCenteredItem == null) {
                        // A new highlight gets the selected icon and is moved to index 0 of the
                        // world's object list. If removal fails, it is not added again. The card
                        // content follows through hasVisibleMarkers.
                        lastCenteredItem = closerObject;
                        if (((ARMarkerObject)lastCenteredItem).getMarker().getIconSelected() > 0) {
                            lastCenteredItem.setImageResource(((ARMarkerObject)lastCenteredItem).getMarker().getIconSelected());
                        } else {
                            lastCenteredItem.setImageUri(((ARMarkerObject)lastCenteredItem).getMarker().getIcon());
                        }
                        if(visibleMarkers.isEmpty() || !visibleMarkers.remove(lastCenteredItem)) {
                        } else {
                            mWorld.addBeyondarObject(0, lastCenteredItem);
                        }

                    } else if(lastCenteredItem != closerObject) {


                        // On a change of centred marker, the old one gets its normal icon back and
                        // the new one is highlighted and moved to the front. The card is refreshed
                        // here because it may already be visible.
                        if (((ARMarkerObject)lastCenteredItem).getMarker().getIconNormal() > 0) {
                            lastCenteredItem.setImageResource(((ARMarkerObject)lastCenteredItem).getMarker().getIconNormal());
                        } else {
                            lastCenteredItem.setImageUri(((ARMarkerObject)lastCenteredItem).getMarker().getIcon());
                        }
                        lastCenteredItem = closerObject;

                        if (((ARMarkerObject)lastCenteredItem).getMarker().getIconSelected() > 0) {
                            lastCenteredItem.setImageResource(((ARMarkerObject)lastCenteredItem).getMarker().getIconSelected());
                        } else {
                            lastCenteredItem.setImageUri(((ARMarkerObject)lastCenteredItem).getMarker().getIcon());
                        }
                        if (visibleMarkers.isEmpty() || !visibleMarkers.remove(lastCenteredItem)) {
                        } else {
                            mWorld.addBeyondarObject(0, lastCenteredItem);
                        }
                        updateCard(((ARMarkerObject)lastCenteredItem).getMarker());




                    }

                    // The centre line view is placed at the highlighted object's screen centre.
                    mCenterLineView.setX(lastCenteredItem.getScreenPositionCenter().x);
                    mCenterLineView.setY(lastCenteredItem.getScreenPositionCenter().y);
                } else {
                    if (lastCenteredItem != null) {

                        if (((ARMarkerObject)lastCenteredItem).getMarker().getIconNormal() > 0) {
                            lastCenteredItem.setImageResource(((ARMarkerObject)lastCenteredItem).getMarker().getIconNormal());
                        } else {
                            lastCenteredItem.setImageUri(((ARMarkerObject)lastCenteredItem).getMarker().getIcon());
                        }
                        lastCenteredItem = null;
                    }
                }

                // Shows the card and hides the hint whenever a marker is highlighted after this
                // pass.
                if (lastCenteredItem != null) {
                    hasVisibleMarkers(lastCenteredItem);
                }

            }
        }

    }

    /**
     * Called when a world object is tapped and when the bottom card is clicked, with the tapped or
     * centred marker's id and URL.
     */
    protected abstract void openDetailPage(String markerId, String url);
    protected abstract int getToolbarBackgroundColor();
    protected abstract float getToolbarTitleSize();
    protected abstract String getToolbarTitle();
    protected abstract int getToolbarTitleColor();
    /**
     * Called once from onCreateView before any view reads the configuration.
     */
    protected abstract void setup(Configuration config);
    /**
     * Runs on the AsyncTask's background thread. A null return adds nothing.
     */
    protected abstract List<ARMarker> loadData();
    /**
     * Called on the main thread after each load, and a non-null result goes through
     * onLocationChanged.
     */
    protected abstract Location getCurrentLocation();

    /**
     * Repeats the load done in onCreateView and appends the result to the marker manager. It needs
     * onCreateView to have run, since the callback uses mTagAdapter, the world and the views
     * created there.
     */
    public void updateData(){
        new LoadDataTask(this, new OnGetMarkers() {
            @Override
            public void onGetMarkers(List<ARMarker> markerList) {
                if (markerList != null) {
                    mMarkersManager.addAll(markerList);
                }
                mTagAdapter.notifyDataSetChanged();

                if (mLastLocation!=null){
                    presentMarkers();
                }

                mLoaded=true;

                Location loc = getCurrentLocation();
                if (loc!=null){
                    onLocationChanged(loc);
                }
            }
        }).execute();
    }

}
