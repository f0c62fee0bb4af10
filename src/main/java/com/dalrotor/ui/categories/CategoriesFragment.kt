/*
 * Shows a fixed set of category tags that the user toggles on and off, and keeps the selected
 * names in list. lazyLoad attaches the presenter to this view, and initializeView fills the
 * TagContainerLayout and installs the click handler. Each click finds the tag by position,
 * switches its colors between the primary and light-gray styles, and adds its text to list or
 * removes it. showLoading and dismissLoading switch the progress bar's visibility.
 */
package com.dalrotor.ui.categories

import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView
import com.dalrotor.R
import com.dalrotor.core.ui.base.BaseFragment

class CategoriesFragment : BaseFragment(), CategoriesContract.View {

    /**
     * Created on first access, which is the attachView call in lazyLoad.
     */
    private val mPresenter: CategoriesPresenter by lazy { CategoriesPresenter() }

    /**
     * Selected tag texts in click order; whether a text is in the list decides how the next click
     * on that tag styles it.
     */
    val list = mutableListOf<String>()

    override fun lazyLoad() {
        mPresenter.attachView(this)
    }



    override fun initializeView() {

        // Accented letters are written as Unicode escapes, and selection matches these exact
        // strings.
        val tagList = mutableListOf("Desporto",
                            "Entretenimento",
                            "Especial Mulher",
                            "Famosos",
                            "Lifestyle",
                            "Not\u00edcias",
                            "Reportagem",
                            "V\u00eddeo")

        requireView().findViewById<TagContainerLayout>(R.id.recyclerView).tags = tagList

        requireView().findViewById<TagContainerLayout>(R.id.recyclerView).setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String) {

                var tag = requireView().findViewById<TagContainerLayout>(R.id.recyclerView).getTagView(position)
                // Text is read back from the container by position; this local shadows the
                // callback's own text parameter.
                var text = requireView().findViewById<TagContainerLayout>(R.id.recyclerView).getTagText(position)

                // Toggle the tag between selected and unselected
                if (!list.contains(text)) {
                    val context = context

                    if (context != null) {
                        tag.setTagBorderColor(ContextCompat.getColor(context, R.color.primaryColor))
                        tag.setTagBackgroundColor(ContextCompat.getColor(context, R.color.primaryColor))
                        tag.setTagTextColor(ContextCompat.getColor(context, R.color.white))
                    }

                    list.add(text)
                } else {
                    val context = context

                    if (context != null) {
                        tag.setTagBorderColor(ContextCompat.getColor(context, R.color.light_gray))
                        tag.setTagBackgroundColor(ContextCompat.getColor(context, R.color.white))
                        tag.setTagTextColor(ContextCompat.getColor(context, R.color.light_gray))
                    }

                    list.remove(text)
                }

            }

            override fun onTagLongClick(position: Int, text: String) {
            }

            override fun onSelectedTagDrag(position: Int, text: String) {
            }

            override fun onTagCrossClick(position: Int) {
            }
        })

    }

    /**
     * Both loading methods find the progress bar through requireView on each call, so they throw
     * when the fragment has no view.
     */
    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.loadProgressBar).visibility = View.VISIBLE
    }

    override fun dismissLoading() {
        requireView().findViewById<ProgressBar>(R.id.loadProgressBar).visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_categories
    }

}
