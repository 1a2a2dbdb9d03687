/*
 * Shows or hides the detail screen's progress bar through the binding's visibility flag.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.core.view.isVisible
import com.m3.app.android.feature.clinical_digest.databinding.BraviRoFragmentDetailBinding

private fun applyProgressVisibility(binding: BraviRoFragmentDetailBinding, visible: Boolean) {
    binding.progressBar.isVisible = visible
}
