package com.alrador.armodule.SensorProvider;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device's orientation from the rotation-vector sensor, which fuses the gyroscope, the
 * accelerometer and the compass. While started, each reading goes to the listener as a quaternion
 * and a rotation matrix.
 */
public class OrientationProvider implements SensorEventListener {
    private final SensorManager mSensorManager;
    private final Quaternion mQuaternion = new Quaternion();
    private final MatrixF4x4 mMatrix = new MatrixF4x4();
    private MasterSensorListener mListener;

    public OrientationProvider(SensorManager sensorManager) {
        mSensorManager = sensorManager;
    }

    public void setListener(MasterSensorListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing on a device without the sensor.
     */
    public void start() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(mMatrix.getMatrix(), event.values);
        SensorManager.getQuaternionFromVector(mQuaternion.mValues, event.values);
        if (mListener != null) {
            mListener.onDataUpdate(mQuaternion, mMatrix);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
