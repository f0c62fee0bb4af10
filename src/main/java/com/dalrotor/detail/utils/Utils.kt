/*
 * Builds intents that open a detail screen for a list of post ids, together with a matching list
 * of endpoints, a start position and a speech flag. The two converters build those lists from
 * PostModel items and skip any post whose id is null or empty, so index i in both lists refers to
 * the same post.
 */
package com.dalrotor.detail.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.utils.Constants

/**
 * Starts the activity at once; with a null context the intent is still built, but nothing is
 * started.
 */
fun <T : AppCompatActivity> openDetail(context: Context?, list: ArrayList<String>, endpointList: ArrayList<String>, needsTTS: Boolean, position: Int, entityClass: Class<T>) {
    val intent = Intent(context, entityClass)
    val bundle = Bundle()
    intent.putExtra(Constants.DETAIL_LIST, list)
    intent.putExtra(Constants.DETAIL_ENDPOINT_LIST, endpointList)
    intent.putExtra(Constants.DETAIL_POSITION, position)
    intent.putExtra(Constants.DETAIL_TTS, needsTTS)
    intent.putExtras(bundle)
    context?.startActivity(intent)
}

/**
 * Puts the same extras as openDetail but returns the intent, so the caller decides how to launch
 * it.
 */
fun <T : AppCompatActivity> detailIntent(context: Context?, list: ArrayList<String>, endpointList: ArrayList<String>, needsTTS: Boolean, position: Int, entityClass: Class<T>): Intent {
    val intent = Intent(context, entityClass)
    val bundle = Bundle()
    intent.putExtra(Constants.DETAIL_LIST, list)
    intent.putExtra(Constants.DETAIL_ENDPOINT_LIST, endpointList)
    intent.putExtra(Constants.DETAIL_POSITION, position)
    intent.putExtra(Constants.DETAIL_TTS, needsTTS)
    intent.putExtras(bundle)
    return intent
}

/**
 * Example: posts with ids "a", null, "" and "b" give ["a", "b"].
 */
fun List<PostModel>.convertPostList(): ArrayList<String> {
    val list = ArrayList<String>()
    for (item in this) {
        if (!item.id.isNullOrEmpty()){
            list.add(item.id!!)
        }
    }
    return list
}

/**
 * Example: with the posts above, where "a" has a link and "b" has none, this gives ["link-a", ""].
 */
fun List<PostModel>.convertEndpointList(): ArrayList<String> {
    val list = ArrayList<String>()
    for (item in this) {
        // Filters on id rather than detailsLink to stay aligned with convertPostList; a post with
        // an id but a null detailsLink gets an empty endpoint, so its stored copy is shown.
        if (!item.id.isNullOrEmpty()){
            list.add(item.detailsLink ?: "")
        }
    }
    return list
}
