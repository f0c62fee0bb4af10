package com.alrador.armodule.SensorProvider;

/**
 * Receives each fused orientation update, as a quaternion and as a 4x4 rotation matrix.
 */
public interface MasterSensorListener {

    void onDataUpdate(Quaternion quaternion, MatrixF4x4 matrix);
}
