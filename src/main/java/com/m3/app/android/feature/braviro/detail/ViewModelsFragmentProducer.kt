/*
 * Returns the fixed detail fragment as a zero-argument producer for the view-model owner lookup.
 */
package com.m3.app.android.feature.braviro.detail

import androidx.fragment.app.Fragment

class ViewModelsFragmentProducer(
    private val fragment: BraviRoDetailFragment
) : () -> Fragment {
    override fun invoke() = fragment
}
