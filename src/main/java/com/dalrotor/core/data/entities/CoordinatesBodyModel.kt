/*
 * Gson body pairing two locations under the JSON keys "top" and "bot"; it is not a Realm object.
 */
package com.dalrotor.core.data.entities

import com.google.gson.annotations.SerializedName

class CoordinatesBodyModel(
        @SerializedName("top")
        var topLeftCoordinates: LocationModel? = null,
        @SerializedName("bot")
        var bottomRightCoordinates: LocationModel? = null
)
