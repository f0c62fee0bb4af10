package com.alrador.armodule.SensorProvider;

/**
 * A rotation as w, x, y and z, as SensorManager.getQuaternionFromVector gives it.
 */
public class Quaternion {
    final float[] mValues = {1, 0, 0, 0};
}
