/*
 * Adds ImageView extensions that load URLs with Glide, caching both source and transformed data on
 * disk via DiskCacheStrategy.ALL and falling back to a placeholder drawable.
 */
package com.alrador.imageloadingsdk

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation

fun ImageView.load(url: String?, placeholder:Int = R.drawable.ic_placeholder){

    // Null or blank URLs show the placeholder at once; otherwise placeholder only serves as the
    // error drawable.
    if(url.isNullOrBlank()){
        this.setImageResource(placeholder)
        return
    }

    Glide.with(this.context)
        .load(url)
        .apply(RequestOptions().error(placeholder))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

fun ImageView.loadBlurred(url:String?){
    // A null URL blurs the default placeholder at radius 25 with no disk cache strategy set; a URL
    // is blurred at radius 50.
    if (url == null) {
        Glide.with(context)
            .load(R.drawable.ic_placeholder)
            .optionalTransform(BlurTransformation(25))
            .into(this)
    } else {
        Glide
            .with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .optionalTransform(BlurTransformation(50))
            .into(this)
    }
}
