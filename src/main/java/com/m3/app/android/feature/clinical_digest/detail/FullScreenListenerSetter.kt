/*
 * Registers the fragment's article view listener as the detail view's full-screen video listener,
 * taking the fragment once at construction and the binding on each call.
 */
package com.m3.app.android.feature.clinical_digest.detail

import com.m3.app.android.feature.clinical_digest.databinding.BraviRoFragmentDetailBinding

internal class FullScreenListenerSetter(
    private val fragment: BraviRoDetailFragment,
) : (BraviRoFragmentDetailBinding) -> Unit {
    override fun invoke(binding: BraviRoFragmentDetailBinding) {
        binding.detailView.setFullScreenVideoViewListener(fragment.articleViewListener)
    }
}
