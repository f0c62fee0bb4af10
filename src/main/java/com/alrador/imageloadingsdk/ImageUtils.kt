/*
 * Loads remote URLs and drawable resources into ImageViews through Glide, choosing crop and corner
 * transforms from a LayoutType. loadImage and loadIcon build a GlideApp request, add transform
 * options, then load with a cross-fade. loadBlurredImage uses plain Glide with a blur transform. A
 * null context, and a null view where the view is nullable, makes a call return without loading
 * anything.
 */
package com.alrador.imageloadingsdk

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.alrador.imageloadingsdk.core.GlideApp
import com.alrador.imageloadingsdk.core.GlideRequest
import com.alrador.imageloadingsdk.core.LayoutType
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

object ImageUtils {

    /**
     * corners is used only by ROUNDED; LEFT_ROUNDED always uses a fixed radius of 20 on its left
     * corners.
     */
    fun loadImage(context: Context?, imageView: ImageView?, url: String?, type: LayoutType = LayoutType.FLAT,
                  corners: Int = 16) {

        if (context == null || imageView == null) {
            return
        }


        // Null or blank URLs set the placeholder directly and skip Glide, so no request or error
        // drawable is involved.
        if (url.isNullOrBlank()) {
            imageView.setImageResource(R.drawable.ic_image_placeholder)
            return
        }
        val glideToUse: GlideRequest<Drawable> = GlideApp
            .with(context)
            .load(url)

        // Used as an expression, this when must cover every LayoutType, so a new constant needs a
        // branch here.
        val options: RequestOptions = when (type) {
            LayoutType.ROUNDED -> {
                RequestOptions()
                    .transform(CenterCrop(),RoundedCorners(corners))
            }
            LayoutType.CIRCULAR -> {
                RequestOptions()
                    .transform(CenterCrop(),CircleCrop())
            }
            LayoutType.LEFT_ROUNDED -> {
                RequestOptions()
                    .transform(CenterInside(),RoundedCornersTransformation(20,0,RoundedCornersTransformation.CornerType.LEFT))
            }
            LayoutType.FLAT -> {
                RequestOptions()
                    .transform(CenterCrop())
            }
        }

        // override(600) asks Glide for a 600x600 px target, and the placeholder doubles as the
        // error drawable when the load fails.
        glideToUse
            .apply(options.error(R.drawable.ic_image_placeholder))
            .override(600)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }


    fun loadBlurredImage(context: Context?, imageView: ImageView?, url: String?) {
        if (context == null || imageView == null) {
            return
        }

        // Only null falls back to the placeholder, blurred at radius 25; an empty or blank string
        // goes to Glide as a URL and gets radius 50. optionalTransform applies the blur only when
        // the loaded resource type supports it.
        if (url == null) {
            Glide.with(context)
                .load(R.drawable.ic_image_placeholder)
                .optionalTransform(BlurTransformation(25))
                .into(imageView)
        } else {
            Glide.with(context)
                .load(url)
                .optionalTransform(BlurTransformation(50))
                .into(imageView)
        }
    }

    /*
    Load an icon from a drawable resource into the image
     */
    fun loadIcon(context: Context?, imageView: ImageView, icon: Int, type: LayoutType) {
        if (context == null) {
            return
        }
        val glideToUse: GlideRequest<Drawable> = GlideApp
            .with(context)
            .load(icon)
        // FLAT and LEFT_ROUNDED fall through to else and get no transform; ROUNDED uses a fixed
        // radius of 16 here.
        when (type) {
            LayoutType.ROUNDED -> {
                glideToUse.apply(RequestOptions().transform(CenterCrop(), RoundedCorners(16)))
            }
            LayoutType.CIRCULAR -> {
                glideToUse.apply(RequestOptions.bitmapTransform(CircleCrop()))
            }
            else -> {
            }
        }

        glideToUse
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }
}
