/*
 * Turns each post in PostDao's observed list into a NotificationModel, copying id, title,
 * description, details link, cover image and the parsed date. The results are gathered into one
 * Single list.
 */
package com.dalrotor

import com.dalrotor.core.data.dao.PostDao
import com.dalrotor.core.data.entities.NotificationModel
import com.dalrotor.core.utils.date.CoreDateUtils

import io.reactivex.Single

class DataGenerator {

    fun notifications(): Single<MutableList<NotificationModel>>? {
        return PostDao().observeList()?.flatMapIterable { it }?.map {
            NotificationModel().apply {
                id = it.id
                title = it.title
                message = it.description
                detailLink = it.detailsLink
                // A post with a null id throws here, which fails the Single.
                postId = it.id!!
                date = CoreDateUtils.parseServerDate(it.date)
                image = it.coverImage
            }
        }?.toList()
    }
}
