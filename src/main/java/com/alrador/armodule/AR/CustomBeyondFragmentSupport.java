package com.alrador.armodule.AR;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alrador.armodule.SensorProvider.OrientationProvider;
import com.beyondar.android.view.OnClickBeyondarObjectListener;

/**
 * The AR view: the back camera's preview, with the world drawn over it by the renderer. While
 * resumed, the device's orientation goes to every listener of CustomBeyondarSensorManager.
 */
public class CustomBeyondFragmentSupport extends Fragment {
    private CustomWorld mWorld;
    private OrientationProvider mOrientationProvider;
    private OnClickBeyondarObjectListener mClickListener;
    private float mPushAwayDistance;
    private float mPullCloserDistance;
    private float mDistanceFactor;
    private float mMaxDistanceToRender;
    private boolean mFillPositions;
    private boolean mShowFps;
    private boolean mRendering;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrientationProvider = new OrientationProvider(
                (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE));
        CustomBeyondarSensorManager.registerToProvider(mOrientationProvider);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        root.addView(new CustomCameraViewPortrait(requireActivity()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mOrientationProvider.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mOrientationProvider.stop();
    }

    public void setWorld(CustomWorld world) {
        mWorld = world;
    }

    public CustomWorld getWorld() {
        return mWorld;
    }

    public void setPushAwayDistance(float distance) {
        mPushAwayDistance = distance;
    }

    public void setPullCloserDistance(float distance) {
        mPullCloserDistance = distance;
    }

    public void setDistanceFactor(float factor) {
        mDistanceFactor = factor;
    }

    public void setMaxDistanceToRender(float distance) {
        mMaxDistanceToRender = distance;
    }

    public void forceFillBeyondarObjectPositionsOnRendering(boolean fill) {
        mFillPositions = fill;
    }

    public void showFPS(boolean show) {
        mShowFps = show;
    }

    public void setOnClickBeyondarObjectListener(OnClickBeyondarObjectListener listener) {
        mClickListener = listener;
    }

    public void startRenderingAR() {
        mRendering = true;
        if (mWorld != null) {
            mWorld.onResume();
        }
    }

    public void stopRenderingAR() {
        mRendering = false;
        if (mWorld != null) {
            mWorld.onPause();
        }
    }
}
