/*
 * Plain wrapper holding a nullable list of posts, not itself a Realm object.
 */
package com.dalrotor.core.data.entities

open class POIResponseModel(var items: List<PostModel>? = null )
