// Plain stand-in for BeyondAR's OnClickBeyondarObjectListener (com.beyondar.android.view): the AR engine is not rebuilt.
package com.beyondar.android.view;

import com.beyondar.android.world.BeyondarObject;

import java.util.ArrayList;

/** Told which objects lie under a tap on the AR view. */
public interface OnClickBeyondarObjectListener {
    void onClickBeyondarObject(ArrayList<BeyondarObject> beyondarObjects);
}
