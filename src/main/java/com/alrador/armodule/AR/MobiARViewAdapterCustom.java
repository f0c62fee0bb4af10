/*
 * Supplies the view drawn for each AR object. It records the object's on-screen centre and
 * inflates one fixed layout only when no recycled view is passed in.
 */
package com.alrador.armodule.AR;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beyondar.android.world.BeyondarObject;
import com.alrador.armodule.R;

public class MobiARViewAdapterCustom extends MobiBeyondarViewAdapter {

    private final LayoutInflater mLayoutInflater;

    public MobiARViewAdapterCustom(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(BeyondarObject beyondarObject, View convertView, ViewGroup parent) {
        // The position is set on every call, including when a recycled view is returned unchanged.
        setPosition(beyondarObject.getScreenPositionCenter());
        View view = convertView;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.view_teste, parent, false);
        }
        return view;
    }

}
