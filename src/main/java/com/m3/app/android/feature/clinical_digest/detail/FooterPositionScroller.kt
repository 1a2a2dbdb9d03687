package com.m3.app.android.feature.clinical_digest.detail

import com.m3.app.android.feature.clinical_digest.databinding.BraviRoFragmentDetailBinding
import util.MathUtils

internal object FooterPositionScroller : (BraviRoFragmentDetailBinding) -> Unit {
    // Scrolls the detail view to the footer's position, or to the top if there is no footer.
    override fun invoke(binding: BraviRoFragmentDetailBinding) {
        // The footer's y is a Float and is rounded to whole pixels. A missing footer scrolls to 0,
        // the top.
        binding.detailView.scrollTo(
            binding.detailView.footerView?.y?.let { MathUtils.roundToInt(it) } ?: 0
        )
    }
}
