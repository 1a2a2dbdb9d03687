/*
 * Shows the pharmacist career top screen, a Compose UI placed inside an inflated view-binding
 * layout, and turns each of its click callbacks into a navigator call or an error display.
 * onCreateView inflates the layout, fixes when the composition is disposed, and sets content
 * wrapped first in the common composition-local provider, then the theme, then the screen. The two
 * navigators are filled by Hilt field injection.
 */
package com.m3.app.android.feature.pharmacist_career.top

import navigator.CommonNavigator
import navigator.PharmacistCareerNavigator
import databinding.CertifiedPharmacistTopBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchCondition
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.showError
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt field injection needs this annotation, and the host activity must be a Hilt entry point
 * too.
 */
@AndroidEntryPoint
class ValvaRoTopFragment : Fragment() {

    /**
     * Used only to open the customize area, which needs the activity rather than a context.
     */
    @Inject
    lateinit var commonNavigator: CommonNavigator

    /**
     * Handles website, premium landing page, job search and facility detail navigation.
     */
    @Inject
    lateinit var valvaRoNavigator: PharmacistCareerNavigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves attaching the view to the fragment manager, which adds the returned
        // root itself.
        val binding = CertifiedPharmacistTopBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // Ties the composition to the view's lifecycle, so it is torn down with the view and
            // rebuilt on the next onCreateView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The provider wraps the theme so both the theme and the screen can read its
                // composition locals.
                CommonCompositionLocalProvider {
                    M3ComAppTheme(M3Service.PHARMACIST_CAREER) {
                        // The callbacks call requireContext or requireActivity only when clicked,
                        // so a click after the fragment detaches would throw
                        // IllegalStateException.
                        ValvaRoTopScreen(
                            onClickCustomizeArea = {
                                commonNavigator.openCustomizeArea(requireActivity(), it, null)
                            },
                            onClickWebsite = {
                                valvaRoNavigator.openUri(requireContext(), it, LauncherId.PHARMACIST_CAREER)
                            },
                            onClickPremiumLandingPage = { inputParameter, campaignParameter ->
                                valvaRoNavigator.openPremiumLpForm(requireContext(), inputParameter, campaignParameter)
                            },
                            onClickJobSearch = {
                                // Opens the job search with no conditions set
                                valvaRoNavigator.openJobSearch(
                                    requireContext(),
                                    ValvaRoSearchCondition(
                                        null,
                                        emptyList(),
                                        emptyList(),
                                        emptyList(),
                                        emptyList(),
                                        emptyList(),
                                        emptyList(),
                                        emptyList(),
                                        emptyList(),
                                        emptyList(),
                                        emptyList(),
                                    ),
                                )
                            },
                            onClickFacilityDetail = { id, searchCondition ->
                                valvaRoNavigator.openFacilityDetail(requireContext(), id, searchCondition)
                            },
                            onClickError = { error, action ->
                                this@ValvaRoTopFragment.showError(binding.root, error, action)
                            },
                        )
                    }
                }
            }
        }
        // The returned root holds the compose view and anchors the error display.
        return binding.root
    }
}
