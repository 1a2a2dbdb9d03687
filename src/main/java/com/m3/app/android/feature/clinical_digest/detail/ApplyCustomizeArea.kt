/*
 * Attaches a customize area to the fragment's footer view and registers that footer view with the
 * fragment's appear tracker, whose appear callback logs the area and an EOP view event. Old
 * tracker entries are cleared first, so a null area or a missing footer view leaves nothing
 * tracked.
 */
package com.m3.app.android.feature.clinical_digest.detail

import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.clinical_digest.databinding.BraviRoFragmentDetailBinding
import com.m3.app.android.util.ViewAppearTracker
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopPage
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.logEop

private fun BraviRoDetailFragment.applyCustomizeArea(
    binding: BraviRoFragmentDetailBinding,
    customizeArea: CustomizeArea?,
) {
    viewAppearTracker.entries.clear()
    footerView.customizeArea = customizeArea

    // Layout is re-requested on a later frame because the footer's new content may change its
    // height.
    binding.nestedScrollView.post {
        binding.nestedScrollView.requestLayout()
        binding.nestedScrollView.invalidate()
    }
    if (customizeArea == null) return

    val view = footerView.customizeAreaView ?: return
    viewAppearTracker.entries[view] = ViewAppearTracker.TrackedEntry(
        target = view,
        onAppear = {
            val vm = viewModel
            vm.customizeAreaEventLogger.log(customizeArea)
            vm.eopLogger.logEop(EopService.BraviRo, EopAction.View, EopPage.BraviRoEopScreen, "customize_area")
        },
        false,
    )
}
