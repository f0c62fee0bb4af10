/*
 * Wraps a RecyclerView row and caches child views by id, so repeated lookups skip findViewById.
 * Most setters fetch a child through getView, change one property and return the holder, so calls
 * chain inside bindData. Colors and drawables are passed as resource ids and resolved through the
 * given Context.
 */
package com.dalrotor.core.ui.base

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val itemViewMap: SparseArray<View>? = SparseArray()

    fun <T : View> getView(viewId: Int): T {
        var view = itemViewMap?.get(viewId)
        // The first lookup caches whatever findViewById returns; a cached null reads as missing,
        // so it is searched again next time.
        if (view == null) {
            view = itemView.findViewById<View>(viewId)
            itemViewMap?.put(viewId, view)
        }
        // This cast is unchecked, so a wrong T surfaces as a ClassCastException where the caller
        // uses the view.
        return view as T
    }

    fun <T : ViewGroup> getViewGroup(viewId: Int): T {
        var view = itemViewMap?.get(viewId)
        if (view == null) {
            view = itemView.findViewById<View>(viewId)
            itemViewMap?.put(viewId, view)
        }
        return view as T
    }

    fun setText(viewId: Int, text: CharSequence): BaseViewHolder {
        val tv = getView<TextView>(viewId)
        // Non-empty text makes the view visible, but empty text leaves visibility as it was.
        if (!TextUtils.isEmpty(text.toString())) {
            tv.visibility = View.VISIBLE
        }
        // The text is always written, so an empty value clears old content; converting to String
        // drops any styling spans.
        tv.text = "" + text.toString()
        return this
    }

    fun setHintText(viewId: Int, text: CharSequence): BaseViewHolder {
        val tv = getView<TextView>(viewId)
        tv.hint = "" + text
        return this
    }

    fun setImageResource(viewId: Int, resId: Int): BaseViewHolder {
        val iv = getView<ImageView>(viewId)
        iv.setImageResource(resId)
        return this
    }

    fun setImagePath(viewId: Int, imageLoader: HolderImageLoader): BaseViewHolder {
        val iv = getView<ImageView>(viewId)
        // The loader receives its own stored path, and the HolderImageLoader subclass decides how
        // the image is drawn.
        imageLoader.loadImage(iv, imageLoader.path)
        return this
    }

    fun setBackgroundColor(viewId: Int, context: Context, color: Int): BaseViewHolder {
        val iv = getView<ConstraintLayout>(viewId)
        iv.setBackgroundColor(ContextCompat.getColor(context, color))
        return this
    }

    fun setColorFilter(viewId: Int, context: Context, color: Int): BaseViewHolder {
        val iv = getView<ImageView>(viewId)
        // MULTIPLY blends the color with the image and keeps its shading, while setImageFilter
        // below uses SRC_IN to paint every opaque pixel the flat color.
        iv.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.MULTIPLY)
        return this
    }

    fun setImageFilter(viewId: Int, context: Context, color: Int): BaseViewHolder {
        val iv = getView<ImageView>(viewId)
        iv.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
        return this
    }

    fun setTextColor(viewId: Int, context: Context, color: Int): BaseViewHolder {
        val tv = getView<TextView>(viewId)
        tv.setTextColor(ContextCompat.getColor(context, color))
        return this
    }

    fun setViewVisibility(viewId: Int, visibility: Int): BaseViewHolder {
        val view = getView<View>(viewId)
        view.visibility = visibility
        return this
    }

    /**
     * When a BaseAdapter listener is set, the adapter attaches its handler after bindData,
     * replacing one set here during binding.
     */
    fun setOnItemClickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }

    abstract class HolderImageLoader(val path: String) {
         abstract fun loadImage(iv: ImageView, path: String)
    }

    /**
     * viewId is the TextView id and font is a font resource id; this returns nothing, so it cannot
     * be chained.
     */
    fun setTypeface(context: Context, viewId: Int, font: Int) {
        val tv = getView<TextView>(viewId)
        tv.typeface = ResourcesCompat.getFont(context, font)
    }

    fun setBackgroundDrawable(viewId: Int, context: Context, drawable: Int): BaseViewHolder {
        val iv = getView<ConstraintLayout>(viewId)
        // A drawable id of 0 removes the background; like setBackgroundColor, this expects a
        // ConstraintLayout.
        iv.background = if (drawable != 0) ContextCompat.getDrawable(context, drawable) else null
        return this
    }
}
