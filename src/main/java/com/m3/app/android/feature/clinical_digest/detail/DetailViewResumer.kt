/*
 * Forwards a resume call to the detail view held by the given binding; the caller chooses when to
 * invoke it.
 */
package com.m3.app.android.feature.clinical_digest.detail

import com.m3.app.android.feature.clinical_digest.databinding.BraviRoFragmentDetailBinding

internal object DetailViewResumer : (BraviRoFragmentDetailBinding) -> Unit {
    override fun invoke(binding: BraviRoFragmentDetailBinding) {
        binding.detailView.onResume()
    }
}
