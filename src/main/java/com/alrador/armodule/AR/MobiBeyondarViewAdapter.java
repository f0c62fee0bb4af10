package com.alrador.armodule.AR;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beyondar.android.util.math.geom.Point3;
import com.beyondar.android.world.BeyondarObject;

/**
 * Gives the view laid over a world object on screen, placed at the position set for it.
 */
public abstract class MobiBeyondarViewAdapter {
    protected final Context mContext;
    private final Point3 mPosition = new Point3();

    public MobiBeyondarViewAdapter(Context context) {
        mContext = context;
    }

    public abstract View getView(BeyondarObject beyondarObject, View recycledView, ViewGroup parent);

    public void setPosition(Point3 position) {
        mPosition.x = position.x;
        mPosition.y = position.y;
        mPosition.z = position.z;
    }
}
