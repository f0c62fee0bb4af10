/*
 * Shows a swipeable set of detail pages, one per entry in a list passed in the intent, starting at
 * a given page. initializeData reads the list, the matching endpoints, the start position and a
 * text-to-speech flag into fields. initializeView uses those fields: it builds a provider that
 * creates one DetailBaseFragment per position from the subclass's detailFragment, then sets the
 * start page and a parallax page transformer. If detailList is null, no adapter or transformer is
 * set.
 */
package com.dalrotor.detail

import androidx.fragment.app.Fragment
import com.dalrotor.core.ui.base.BaseActivity
import com.dalrotor.core.utils.Constants
import com.dalrotor.core.utils.setStatusTransparent
import com.dalrotor.detail.adapter.DetailAdapter
import com.dalrotor.detail.base.DetailBaseFragment
import com.dalrotor.detail.utils.ParallaxPageTransformer
import kotlinx.android.synthetic.main.activity_detail.*

abstract class DetailActivity<T: DetailBaseFragment> : BaseActivity() {

    private var detailList: ArrayList<String>? = null
    private var endpointList: ArrayList<String>? = null
    private var currentPosition = 0

    private var requiresTts: Boolean = false

    override fun layoutId(): Int = R.layout.activity_detail

    override fun initializeData() {
        val intent = this.intent

        if (intent != null)  {
            // When an intent exists, both list extras must be present: casting a missing (null)
            // extra to the non-null ArrayList type throws.
            detailList = intent.getSerializableExtra(Constants.DETAIL_LIST) as ArrayList<String>
            endpointList = intent.getSerializableExtra(Constants.DETAIL_ENDPOINT_LIST) as ArrayList<String>
            // A missing position falls back to the first page.
            currentPosition =  intent.getIntExtra(Constants.DETAIL_POSITION, 0)
            // The current value, false, is used as the default.
            requiresTts = intent.getBooleanExtra(Constants.DETAIL_TTS, requiresTts)
        }
    }

    override fun initializeView() {
        this.setStatusTransparent()

        backButton.setOnClickListener {
            finish()
        }

        detailList?.let { list ->
            viewPager?.let {
                val provider = object : DetailAdapter.FragmentProvider {
                    override fun fragmentProviderNewInstance(position:Int): Fragment {
                        // Each page receives its title, the TTS flag, the endpoint at the same
                        // index (an empty string when endpointList is null) and a new fragment
                        // from detailFragment.
                        return DetailBaseFragment.newInstance(list[position], requiresTts, endpointList?.get(position) ?: "", detailFragment()
                                )
                    }
                    override fun fragmentProviderSize(): Int = list.size

                    // The page title is the same string that was passed to the page's fragment.
                    override fun fragmentProviderTitle(position: Int): String = list[position]
                }
                it.adapter = DetailAdapter(provider, this.supportFragmentManager)
            }

            // The first four views move with one pair of factors and the speech button and title
            // move with another.
            val parallaxTransformer = ParallaxPageTransformer()
                    .addViewToParallax(ParallaxPageTransformer.ParallaxTransformInformation(R.id.postImage, 2.0f, 2.0f))
                    .addViewToParallax(ParallaxPageTransformer.ParallaxTransformInformation(R.id.interactionsLayout, 2.0f, 2.0f))
                    .addViewToParallax(ParallaxPageTransformer.ParallaxTransformInformation(R.id.date, 2.0f, 2.0f))
                    .addViewToParallax(ParallaxPageTransformer.ParallaxTransformInformation(R.id.category, 2.0f, 2.0f))
                    .addViewToParallax(ParallaxPageTransformer.ParallaxTransformInformation(R.id.speechButton, -0.65f,  -101.1986f))
                    .addViewToParallax(ParallaxPageTransformer.ParallaxTransformInformation(R.id.postTitle, -0.65f,  -101.1986f))


            // Set after the adapter, so ViewPager can clamp the position: with 3 entries and
            // position 5, page 2 is shown.
            viewPager?.currentItem = currentPosition

            // true reverses the drawing order of the pages while the transformer runs.
            viewPager?.setPageTransformer(true, parallaxTransformer)
        }


    }

    override fun start() {
    }

    // Called once for each page the provider creates.
    abstract fun detailFragment(): T

}
