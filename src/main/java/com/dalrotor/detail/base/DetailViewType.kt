/*
 * Maps six view types to fragment instances; each entry holds its own DetailFragmentOne, created
 * once when the enum class initializes.
 */
package com.dalrotor.detail.base

import com.dalrotor.detail.ui.DetailFragmentOne

enum class DetailViewType(var type: DetailBaseFragment) {
    FIRST(DetailFragmentOne()),
    SECOND(DetailFragmentOne()),
    THIRD(DetailFragmentOne()),
    FOURTH(DetailFragmentOne()),
    FIVE(DetailFragmentOne()),
    SIX(DetailFragmentOne())
}
