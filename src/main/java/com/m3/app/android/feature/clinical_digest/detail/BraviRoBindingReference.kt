/*
 * Function object turning an inflated detail-layout view into its generated binding, for use where
 * a (View) -> binding function is expected.
 */
package com.m3.app.android.feature.clinical_digest.detail

import android.view.View
import com.m3.app.android.feature.clinical_digest.databinding.BraviRoFragmentDetailBinding

private object BraviRoBindingReference : (View) -> BraviRoFragmentDetailBinding {
    override fun invoke(view: View): BraviRoFragmentDetailBinding {
        return BraviRoFragmentDetailBinding.bind(view)
    }
}
