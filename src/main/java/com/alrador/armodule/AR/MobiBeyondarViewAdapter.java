package com.alrador.armodule.AR;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beyondar.android.util.math.geom.Point3;
import com.beyondar.android.world.BeyondarObject;

/**
 * Gives the view laid over a world object on screen.
 */
public abstract class MobiBeyondarViewAdapter {
    public MobiBeyondarViewAdapter(Context context) {
    }

    public abstract View getView(BeyondarObject beyondarObject, View recycledView, ViewGroup parent);

    public void setPosition(Point3 position) {
    }
}
