/*
 * Turns an existing view into the detail-screen binding by binding it, not inflating, so the view
 * must already contain that layout.
 */
package com.m3.app.android.feature.clinical_digest.detail

import android.view.View
import com.m3.app.android.feature.clinical_digest.databinding.BraviRoFragmentDetailBinding

internal object DestroyViewBinder : (View) -> BraviRoFragmentDetailBinding {
    override fun invoke(view: View): BraviRoFragmentDetailBinding =
        BraviRoFragmentDetailBinding.bind(view)
}
