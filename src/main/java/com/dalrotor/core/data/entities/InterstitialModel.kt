/*
 * Realm-stored interstitial whose text fields decide its validity and redirect kind.
 */
package com.dalrotor.core.data.entities

import io.realm.RealmObject

open class InterstitialModel: RealmObject() {

    var  title: String? = null
    var  image: String? = null
    var  duration: String? = null
    var  redirection: String? = null
    var  external: String? = null
    var  internal: String? = null

    val isExternal: Boolean get() = redirection == "external"

    /**
     * Valid only when title, image, duration and redirection are non-empty and at least one of
     * external or internal is set.
     */
    fun  isValidInterstitial(): Boolean {
        return !title.isNullOrEmpty() && !image.isNullOrEmpty() &&
                !duration.isNullOrEmpty() && !redirection.isNullOrEmpty() &&
                (!image.isNullOrEmpty() && (!external.isNullOrEmpty() || !internal.isNullOrEmpty()))
    }
}
