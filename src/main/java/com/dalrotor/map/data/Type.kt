package com.dalrotor.map.data

/**
 * The kind of a place as shown by its icon: an id, the kind's name and the address of its image.
 */
open class Type(
    var id: Int,
    var name: String?,
    var image: String
)
