package com.alrador.armodule.AR;

import com.alrador.armodule.Models.ARMarker;
import com.beyondar.android.world.GeoObject;

/**
 * A world object placed at a marker's position, carrying the marker it stands for.
 */
public class ARMarkerObject extends GeoObject {
    private ARMarker mMarker;

    public ARMarkerObject(long id) {
        super(id);
    }

    public void setPoi(ARMarker marker) {
        mMarker = marker;
    }

    public ARMarker getMarker() {
        return mMarker;
    }
}
