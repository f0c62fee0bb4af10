/*
 * Plain mutable holder pairing a color integer with a zoom-gesture flag.
 */
package com.dalrotor.map.data

open class Decorator(
    var color: Int,
    var zoomGesture: Boolean,
){
}
