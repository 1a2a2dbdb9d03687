/*
 * Inflates the screen's layout from a view binding and puts the pharmacist column top screen's
 * Compose content into its compose view, inside the common composition locals and the service
 * theme. The screen's three callbacks go to the common navigator, to the pharmacist column
 * navigator with an id list and index, and to error handling on the root view.
 */
package com.m3.app.android.feature.pharmacist_column.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.handleError
import databinding.CertifiedPharmacistTopBinding
import navigation.CommonNavigator
import navigation.PharmacistColumnNavigator

class MitaRoTopFragment : ReadMoreClickListener() {

    /**
     * Must be set before a callback that uses it fires, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commonNavigator: CommonNavigator

    lateinit var mitaRoNavigator: PharmacistColumnNavigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CertifiedPharmacistTopBinding.inflate(inflater, container, false)
        val composeView = binding.composeView
        // Ties disposal of the composition to the lifecycle of the view tree, not to the
        // composition's first detach.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            CommonCompositionLocalProvider {
                M3ComAppTheme(M3Service.PHARMACIST_COLUMN) {
                    MitaRoTopScreen(
                        {
                            // requireActivity throws if the fragment is not attached when the
                            // callback runs.
                            commonNavigator.navigate(requireActivity(), it, null)
                        },
                        { idList, index ->
                            mitaRoNavigator.navigate(requireContext(), idList, index, LauncherId.PHARMACIST_COLUMN)
                        },
                        { error, action ->
                            // Errors are reported on the root view of this screen.
                            handleError(binding.root, error, action)
                        }
                    )
                }
            }
        }
        // The root view, which holds the compose view, is what the fragment shows.
        return binding.root
    }
}
