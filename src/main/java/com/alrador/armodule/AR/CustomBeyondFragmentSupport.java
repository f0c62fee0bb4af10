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
 * resumed, the device's orientation goes to every listener of CustomBeyondarSensorManager. The
 * rendering settings and the object click listener are the renderer's, which this build has not:
 * they are taken and left unused.
 */
public class CustomBeyondFragmentSupport extends Fragment {
    private CustomWorld mWorld;
    private OrientationProvider mOrientationProvider;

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
    }

    public void setPullCloserDistance(float distance) {
    }

    public void setDistanceFactor(float factor) {
    }

    public void setMaxDistanceToRender(float distance) {
    }

    public void forceFillBeyondarObjectPositionsOnRendering(boolean fill) {
    }

    public void showFPS(boolean show) {
    }

    public void setOnClickBeyondarObjectListener(OnClickBeyondarObjectListener listener) {
    }

    public void startRenderingAR() {
        if (mWorld != null) {
            mWorld.onResume();
        }
    }

    public void stopRenderingAR() {
        if (mWorld != null) {
            mWorld.onPause();
        }
    }
}
