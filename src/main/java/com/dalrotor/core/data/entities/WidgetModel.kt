/*
 * Describes a widget stored in Realm: an id, headings, a type string and its list of posts. The
 * type string is read in two places: widgetType maps it to a Type constant, and getLayoutManager
 * maps it straight to a RecyclerView layout manager. A new type therefore needs a branch in both.
 */
package com.dalrotor.core.data.entities

import android.content.Context
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default, so Realm can build instances through the no-argument constructor
 * it needs; the parameters only seed the properties below.
 */
open class WidgetModel(id : String? = "",
                       title: String? = null,
                       subTitle: String? = null,
                       type : String? = "",
                       items : RealmList<PostModel>? = null) : RealmObject() {

    /**
     * The id is the row key in Realm and the only field equals compares.
     */
    @PrimaryKey
    var id : String? = id
    var title: String? = title
    var subTitle: String? = subTitle
    var type : String? = type
    var items : RealmList<PostModel>? = items

    /**
     * Any unlisted string, null or empty included, falls back to MediumList; for example
     * "carousel" yields MediumList.
     */
    val widgetType : Type
        get() {
            return when (type) {
                Type.LargeList.value -> Type.LargeList
                Type.MediumList.value -> Type.MediumList
                Type.SmallList.value -> Type.SmallList
                Type.MiniList.value -> Type.MiniList
                Type.GridList.value -> Type.GridList
                Type.VideoCard.value -> Type.VideoCard
                Type.LargeSlider.value -> Type.LargeSlider
                Type.MediumSlider.value -> Type.MediumSlider
                Type.SmallSlider.value -> Type.SmallSlider
                Type.MiniSlider.value -> Type.MiniSlider
                Type.GridSlider.value -> Type.GridSlider
                Type.ImageGridList.value -> Type.ImageGridList
                Type.ImageGridSlider.value -> Type.ImageGridSlider
                Type.ThumbGridList.value -> Type.ThumbGridList
                else -> Type.MediumList
            }
        }

    /**
     * value is the exact, case-sensitive string stored in type and matched by widgetType and
     * getLayoutManager.
     */
    enum class Type(val value : String) {
        LargeList("largeList"), MediumList("mediumList"), SmallList("smallList"), MiniList("miniList"), GridList("gridList"),
        VideoCard("videoCard"), LargeSlider("largeSlider"), MediumSlider("mediumSlider"), SmallSlider("smallSlider"),
        MiniSlider("miniSlider"), GridSlider("gridSlider"), ImageGridList("imageGridList"), ImageGridSlider("imageGridSlider"), ThumbGridList("thumbGridList")
    }

    /**
     * Widgets are equal when their ids match, whatever their titles or items; two widgets with
     * null ids also compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is WidgetModel && other.id == id
    }

    /**
     * Null or empty type gives a vertical list. The list and slider types differ only in
     * orientation. VideoCard has no branch, so it ends in the vertical default, as any unknown
     * string does.
     */
    fun getLayoutManager(context : Context) : RecyclerView.LayoutManager{
        return  if (TextUtils.isEmpty(type)) LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        else when(type){
            Type.LargeList.value -> LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            Type.MediumList.value -> LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            Type.SmallList.value -> LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            Type.MiniList.value -> LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Two spans, so items are laid out two per row in a vertical grid.
            Type.GridList.value -> GridLayoutManager(context, 2,RecyclerView.VERTICAL, false)
            Type.LargeSlider.value -> LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            Type.MediumSlider.value -> LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            Type.SmallSlider.value -> LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            Type.MiniSlider.value -> LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            Type.GridSlider.value -> LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            Type.ImageGridList.value -> GridLayoutManager(context, 2,RecyclerView.VERTICAL, false)
            Type.ImageGridSlider.value -> GridLayoutManager(context, 2,RecyclerView.VERTICAL, false)
            Type.ThumbGridList.value -> GridLayoutManager(context, 2,RecyclerView.VERTICAL, false)
            else -> LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
    }
}
