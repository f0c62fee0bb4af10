package com.alrador.armodule.SensorProvider;

/**
 * A 4x4 rotation matrix in the 16-value row-major form SensorManager reads and writes.
 */
public class MatrixF4x4 {
    private final float[] mMatrix = new float[16];

    public MatrixF4x4() {
        mMatrix[0] = mMatrix[5] = mMatrix[10] = mMatrix[15] = 1;
    }

    public float[] getMatrix() {
        return mMatrix;
    }
}
