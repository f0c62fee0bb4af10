/*
 * Converts a post into a document record, giving each missing field a default.
 */
package com.dalrotor.ui.pdf.module

import com.alrador.pdf.manager.SDKDocument
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.utils.date.CoreDateUtils
import com.dalrotor.core.utils.date.DateFormat
import com.dalrotor.core.utils.fromHtml

import java.util.Date

fun PostModel.fromPostModel() : SDKDocument = run {
    // A missing id falls back to the current time's text, and the thumbnail is the first image, if
    // any.
    SDKDocument(
        id        = this.id ?: Date().toString(),
        title     = this.title ?: "",
        date      = CoreDateUtils.convertDate(
                         CoreDateUtils.parseServerDate(this.date),
                         DateFormat.DAY_MONTH) ?: "",
        description = this.description?.fromHtml() ?: "",
        link      = this.attachment ?: "",
        thumbnail = this.imageList?.firstOrNull() ?: ""
    )
}
