/*
 * Shows the camera's live preview in a SurfaceView and keeps the preview rotated to match the
 * display. The camera is opened during init. It is opened again lazily from the surface callbacks
 * or startPreviewCamera whenever it has been released, with each open retrying for up to a second.
 * The surface callbacks drive the lifecycle: surfaceCreated reads parameters and sets focus,
 * surfaceChanged restarts the preview, and surfaceDestroyed stops and releases the camera. mCamera
 * and mParam are shared across these methods. Failures that release the camera also set mCamera to
 * null, which later callbacks treat as a cue to reopen.
 */
package com.alrador.armodule.AR;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.beyondar.android.util.Logger;

import java.io.IOException;

public class CustomCameraViewPortrait extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = CustomCameraViewPortrait.class.getSimpleName();

    /**
     * Total milliseconds openCamera may spend retrying. With 200 ms sleeps this allows attempts at
     * 0, 200, 400, 600 and 800, so at most five attempts.
     */
    private static final int MAX_TIME_WAIT_FOR_CAMERA = 1000;
    private Camera mCamera;
    private Camera.Parameters mParam;
    private SurfaceHolder mHolder;
    private boolean mPreviewRunning = false;
    private Activity mActivity;
    /**
     * Set by openCamera, and true only once Camera.open has succeeded in its loop.
     */
    boolean acquiredCam;

    /**
     * This constructor skips init, so mActivity and mHolder stay null, no callback is registered
     * and no camera is opened.
     */
    public CustomCameraViewPortrait(Context context) {
        super(context);
    }

    public CustomCameraViewPortrait(Activity activity) {
        // The view is built on the application context, while the activity is kept for reading the
        // display rotation.
        super(activity.getApplicationContext());
        init(activity);
    }

    public CustomCameraViewPortrait(Activity activity, AttributeSet attributeSet) {
        super(activity.getApplicationContext(), attributeSet);
        init(activity);
    }

    public CustomCameraViewPortrait(Activity activity, AttributeSet attributeSet, int defStyle) {
        super(activity.getApplicationContext(), attributeSet, defStyle);
        init(activity);
    }

    private void init(Activity activity) {
        mActivity = activity;
        mHolder = getHolder();
        // Registering as holder callback lets the surface lifecycle start, restart and release the
        // preview.
        mHolder.addCallback(this);
        configureCamera();
    }

    @SuppressWarnings("deprecation")
    private void configureCamera() {
        // Opening is skipped when a camera is already held. A failure is logged and leaves mCamera
        // null.
        if (mCamera == null) {
            try {
                openCamera();
            } catch (Exception e) {
                Logger.e("camera", "ERROR: Unable to open the camera", e);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (mCamera == null) {
                init(mActivity);
                // If reopening fails, nothing below can run without a camera, so the callback
                // returns.
                if (mCamera == null) {
                    return;
                }
            }
            // mParam is assigned here and in surfaceChanged. refreshCamera and setOrientationCamera
            // both depend on it.
            mParam = mCamera.getParameters();
            // This focus mode takes effect only when refreshCamera applies mParam, and only a
            // camera that supports it is given it.
            if (mParam.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                mParam.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            mCamera.setPreviewDisplay(holder);

        } catch (IOException e) {
            // The camera is released and cleared so that later callbacks will try to reopen it.
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            Logger.e("camera", "CameraView -- ERROR en SurfaceCreated", e);
        }

        // Runs even after the IOException path. Any exception raised here is only printed.
        try {
            setOrientationCamera();
            refreshCamera(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            init(mActivity);
            if (mCamera == null) {
                return;
            }
        }
        // The running preview is stopped before its parameters and display surface are changed.
        if (mPreviewRunning) {
            mCamera.stopPreview();
        }

        // Rereads the camera's current parameters and writes them back before the rotation is
        // applied.
        mParam = mCamera.getParameters();
        mCamera.setParameters(mParam);


        setOrientationCamera();

        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // A camera that cannot bind to the surface is released and cleared, so the next
            // callback or startPreviewCamera reopens it.
            mCamera.release();
            mCamera = null;
            e.printStackTrace();
            return;
        }
        mCamera.startPreview();
        mPreviewRunning = true;
        // refreshCamera reapplies mParam, which now carries the orientation key set above, and
        // starts the preview again.
        if (mCamera != null) {
            refreshCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            mPreviewRunning = false;
        }
    }


    /**
     * Applies mParam, binds the holder, starts the preview, and then sets the display orientation
     * again. The orientation key written into mParam by this call reaches the camera only at the
     * next setParameters. Any exception releases and clears the camera. Requires mCamera and
     * mParam to be non-null.
     */
    private void refreshCamera(SurfaceHolder holder) {
        try {
            mCamera.setParameters(mParam);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();

            setOrientationCamera();

        } catch (Exception e) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Stops the preview first, then releases the camera. Does nothing when no camera is held.
     */
    public void releaseCamera() {
        stopPreviewCamera();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }


    public void stopPreviewCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * Reopens the camera if it was released, then restarts the preview on the stored holder. If
     * opening fails, nothing further happens.
     */
    public void startPreviewCamera() {
        if (mCamera == null) {
            init(mActivity);
        }
        if (mCamera != null) {
            refreshCamera(mHolder);
        }
    }


    /**
     * Maps display rotation to preview rotation. For example, ROTATION_0 gives "portrait" and 90
     * degrees, and ROTATION_90 gives "landscape" and 0. Requires mCamera and mParam to be
     * non-null.
     */
    private void setOrientationCamera() {
        int orientation = mActivity.getWindowManager().getDefaultDisplay().getRotation();

        switch (orientation) {
            case Surface.ROTATION_0:
                mParam.set("orientation", "portrait");
                mCamera.setDisplayOrientation(90);
                break;
            case Surface.ROTATION_90:
                mParam.set("orientation", "landscape");
                mCamera.setDisplayOrientation(0);
                break;
            case Surface.ROTATION_180:
                mParam.set("orientation", "landscape");
                mCamera.setDisplayOrientation(270);
                break;
            case Surface.ROTATION_270:

                mParam.set("orientation", "portrait");
                mCamera.setDisplayOrientation(180);
                break;
        }
    }

    // Retries opening the camera for up to MAX_TIME_WAIT_FOR_CAMERA milliseconds
    @SuppressWarnings("deprecation")
	private boolean openCamera() {

        int waitedTime = 0;
        acquiredCam = false;
        // Returns true on the first successful open. Each failure adds 200 ms to waitedTime before
        // sleeping, so an interrupted sleep still counts toward the limit.
        while (!acquiredCam && waitedTime < MAX_TIME_WAIT_FOR_CAMERA) {
            try {
                mCamera = Camera.open();
                Logger.v(TAG, "acquired the camera");
                acquiredCam = true;
                return true;

            } catch (Exception e) {
                Logger.e(TAG, "Exception encountered opening camera:" + e.getLocalizedMessage());
                try {
                    int waitTime = 200;
                    waitedTime += waitTime;
                    Thread.sleep(waitTime);
                } catch (InterruptedException e1) {
                    Logger.e(TAG, "Exception encountered sleeping:" + e1.getLocalizedMessage());
                }
            }
        }

        return false;
    }
}
