/*
 * Turns inflated views, remote URLs and drawables into Bitmap objects. The two
 * createBitmapFromView overloads inflate a layout, put an icon into its R.id.image view, lay it
 * out at a fixed size and draw it to a bitmap; both cast the context to Activity inside a try
 * block. loadBitmap and convertToBitmap fetch images through GlideApp and report results to
 * listener callbacks. loadBitmap's failure path reuses drawableToBitmap to turn the placeholder
 * into a fallback bitmap.
 */
package com.alrador.imageloadingsdk

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.alrador.imageloadingsdk.core.GlideApp
import com.alrador.imageloadingsdk.core.OnBitmapDecodeListener
import com.alrador.imageloadingsdk.core.dp2px
import com.alrador.imageloadingsdk.core.dpToPx

object BitmapUtils {

    /**
     * Returns the icon scaled to the 40dp marker size with the inflated view drawn over it. With a
     * null icon no bitmap is ever created, so the NullPointerException below is caught and null is
     * returned. A non-Activity context fails the cast before scaling, so the unscaled icon comes
     * back.
     */
    fun createBitmapFromView(context: Context?, icon: Bitmap?, size: Int, errorIcon: Int): Bitmap? {

        if (context == null) return null

        val marker = LayoutInflater.from(context).inflate(R.layout.view_marker_icon, null)

        val markedView = marker.findViewById<AppCompatImageView>(R.id.image)

        // When icon is null, size picks the look: -1 clears the image and its background, 0 shows
        // the placeholder, and any other value leaves the layout's defaults.
        if (icon !=null) {
            markedView.setImageBitmap(icon)
        } else {
            if (size == -1) {
                markedView.setImageBitmap(icon)
                markedView.background = null
            } else if (size == 0) {
                // Set Error Place Holder
                markedView.setImageResource(R.drawable.ic_image_placeholder)
            }
        }

        // bitmap starts as icon so that a failure before scaling returns the caller's icon
        // unchanged.
        var bitmap = icon

        try {
            val displayMetrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)

            val params = RelativeLayout.LayoutParams(
                dpToPx(40f).toInt(),
                dpToPx(40f).toInt()
            )

            marker.layoutParams = params
            // Measured and laid out at the 40dp size, or the view has no size and draws nothing.
            marker.measure(
                View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
            )
            marker.layout(0, 0, params.width, params.height)
            marker.buildDrawingCache()

            if (bitmap != null) {
                // Filtering is off, so scaling samples nearest pixels; the marker view is then
                // drawn onto this scaled bitmap.
                bitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    dpToPx(40f).toInt(),
                    dpToPx(40f).toInt(),
                    false
                )
            }

            if (bitmap != null) {
                marker.draw(Canvas(bitmap))
            } else {
                throw NullPointerException()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bitmap
    }

    /**
     * Inflates any layout by id, fills its R.id.image view only when both the icon and that view
     * exist, and draws the result into a new 32dp square ARGB_8888 bitmap. Any exception,
     * including a non-Activity context, is logged and the icon is returned instead.
     */
    fun createBitmapFromView(context: Context?, layoutId: Int,icon: Bitmap?): Bitmap? {
        if(context == null) return null

        val marker = LayoutInflater.from(context).inflate(layoutId, null)

        val markedView = marker.findViewById<AppCompatImageView>(R.id.image)

        if(icon != null && markedView != null){
            markedView.setImageBitmap(icon)
        }

        try {
            val markerSize = dpToPx(32f).toInt()
            val displayMetrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            marker.layoutParams = RelativeLayout.LayoutParams(markerSize,markerSize)
            marker.measure(displayMetrics.widthPixels , displayMetrics.heightPixels)
            marker.layout(
                0,
                0,
                displayMetrics.widthPixels,
                displayMetrics.heightPixels
            )

            // Only the top-left markerSize square of the laid-out view lands in this bitmap,
            // because drawing outside the canvas is clipped.
            val bmp = Bitmap.createBitmap(
                markerSize,
                markerSize,
                Bitmap.Config.ARGB_8888
            )
            marker.draw(Canvas(bmp))
            return bmp
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return icon
    }


    /**
     * Loads url as a 150x150 px bitmap and reports it through listener. On failure, the
     * placeholder drawable is converted with drawableToBitmap and passed to onFailed. If
     * placeHolder resolves to no drawable, a NullPointerException is thrown inside the Glide
     * callback instead.
     */
    fun loadBitmap(context: Context, url: String?, placeHolder: Int, listener: OnBitmapCallback<Bitmap>) {

        GlideApp.with(context)
            .asBitmap()
            .load(url)
            .placeholder(placeHolder)
            .into(object : SimpleTarget<Bitmap>(150, 150) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    listener.onSuccess(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    listener.onFailed(
                        drawableToBitmap(context,ContextCompat.getDrawable(context, placeHolder)?: throw NullPointerException())
                    )
                }
            })
    }

    /**
     * Filter is false, so the result uses nearest-neighbour sampling rather than bilinear
     * smoothing.
     */
    fun resizeBitmap(bm: Bitmap, width: Int, height: Int): Bitmap {
        return Bitmap.createScaledBitmap(bm, width, height, false)
    }

    fun convertToBitmap(context: Context?,url: String, decodeListener: OnBitmapDecodeListener<Bitmap>){
        // A null context returns without calling either decodeListener method, so the caller gets
        // no answer at all.
        if(context == null) return
        GlideApp.with(context)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>(75, 75) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    decodeListener.onSuccess(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    decodeListener.onFailed()
                }
            })
    }

    /**
     * Renders the drawable stretched to fill a square bitmap whose side is context.dp2px(40f),
     * ignoring the drawable's own size and aspect ratio.
     */
    fun drawableToBitmap(context: Context,drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            context.dp2px(40f),
            context.dp2px(40f),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

}
