// Plain stand-in for BeyondAR's Point3 (com.beyondar.android.util.math.geom): the AR engine is not rebuilt; a point as data.
package com.beyondar.android.util.math.geom;

public class Point3 {
    public float x;
    public float y;
    public float z;
}
