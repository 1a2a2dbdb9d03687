/*
 * Hosts a Compose screen inside a fragment view. onCreateView inflates a binding and renders
 * ValvaRoTopScreen inside ComposeHost and AppTheme. It hands the screen this fragment's view model
 * and a set of callbacks. Each callback either forwards to navigator or valvaRoNavigator with the
 * fragment's context, or shows an error snackbar on the binding root. Both navigator fields are
 * lateinit, so they must be assigned before the screen invokes any callback.
 */
package com.m3.app.android.feature.valvaro.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.ValvaRoNavigatorImpl
import host.ComposeHost
import theme.AppTheme

class ValvaRoTopFragment : HiltTopFragment() {
    /**
     * Used only by the customize-area callback; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigator: DeepLinkNavigatorImpl

    internal lateinit var valvaRoNavigator: ValvaRoNavigatorImpl

    /** The screen's view model (the screen takes the same one from this fragment). */
    private val viewModel: ValvaRoTopViewModelImpl by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        with(binding) {
            // The composition is disposed when the view tree's lifecycle owner is destroyed rather
            // than when the view detaches from its window, so it lasts as long as the fragment's
            // view.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                ComposeHost {
                    AppTheme {
                        // Each callback is remembered with the fragment as its key, so
                        // recompositions pass the same lambda instances. The lambdas call
                        // requireContext only when invoked, which throws if the fragment is no
                        // longer attached at that moment.
                        ValvaRoTopScreen(
                            viewModel = viewModel,
                            navigateToCustomizeArea =
                                remember(this@ValvaRoTopFragment) {
                                    { navigator.openCustomizeArea(requireContext(), it) }
                                },
                            navigateToDetail =
                                remember(this@ValvaRoTopFragment) {
                                    { valvaRoNavigator.openWebPage(requireContext(), it, LauncherId.NONE) }
                                },
                            navigateToPremiumLp =
                                remember(this@ValvaRoTopFragment) {
                                    { inputParameter, campaignParameter ->
                                        valvaRoNavigator.navigateToPremiumLp(
                                            this@ValvaRoTopFragment.requireContext(),
                                            inputParameter,
                                            campaignParameter,
                                        )
                                    }
                                },
                            navigateToSearchCondition =
                                remember(this@ValvaRoTopFragment) {
                                    { openSearchCondition() }
                                },
                            navigateToSearchResult =
                                remember(this@ValvaRoTopFragment) {
                                    { id, condition ->
                                        valvaRoNavigator.openSearchResult(this@ValvaRoTopFragment.requireContext(), id, condition)
                                    }
                                },
                            showError =
                                remember(this@ValvaRoTopFragment, binding) {
                                    { error, action -> showErrorSnackbar(root, error, action) }
                                },
                        )
                    }
                }
            }
            // This is returned from inside with(binding), so root is the binding's root view, the
            // same view that the error snackbar attaches to.
            return root
        }
    }

    /** The search condition screen starts from the latest search, or from nothing chosen. */
    private fun openSearchCondition() {
        // The state is read when the callback runs, not at composition, so the latest stored
        // search is used. If the state holds no latest search, the fallback has no prefecture and
        // every list empty.
        val condition = viewModel.state.value.latestSearchCondition?.searchCondition
            ?: ValvaRoSearchCondition(
                prefecture = null,
                cities = emptyList(),
                industryTypes = emptyList(),
                employmentTypes = emptyList(),
                jobTypes = emptyList(),
                incomeRanges = emptyList(),
                workAndCommuteTimes = emptyList(),
                easeOfWorks = emptyList(),
                skills = emptyList(),
                workLifeBalanceTypes = emptyList(),
                inexperienceTypes = emptyList(),
            )
        valvaRoNavigator.openSearchCondition(requireContext(), condition)
    }
}
