package com.dalrotor.core.utils

import android.location.Location

object LocationUtils {

    /**
     * The user's last known location, null while none is known.
     */
    @JvmField
    var lastLocation: Location? = null
}
