package com.dalrotor.detail.utils

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Moves the listed views of a page at their own pace while the page scrolls: a view with effect 2
 * moves half as far as its page, a negative effect moves it ahead of the page. The enter effect
 * applies to the page coming in from the right, the exit effect to the page leaving to the left.
 */
class ParallaxPageTransformer : ViewPager.PageTransformer {

    private val parallaxViews = ArrayList<ParallaxTransformInformation>()

    fun addViewToParallax(information: ParallaxTransformInformation): ParallaxPageTransformer {
        parallaxViews.add(information)
        return this
    }

    override fun transformPage(page: View, position: Float) {
        if (position <= -1f || position >= 1f) return
        for (information in parallaxViews) {
            val view = page.findViewById<View>(information.viewId) ?: continue
            val effect = if (position > 0f) information.parallaxEnterEffect else information.parallaxExitEffect
            view.translationX = -position * page.width / effect
        }
    }

    class ParallaxTransformInformation(val viewId: Int, val parallaxEnterEffect: Float, val parallaxExitEffect: Float)
}
