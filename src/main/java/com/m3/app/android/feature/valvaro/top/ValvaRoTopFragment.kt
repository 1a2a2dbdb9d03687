package com.m3.app.android.feature.valvaro.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.feature.enquete.top.TopScreenActionDispatcher
import com.m3.app.android.feature.m2plus.search.SearchLambdaWrapper
import com.m3.app.android.feature.elravel.detail.ElraVelDetailLambda
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMessageListDeferredAction
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.ValvaRoNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import host.ComposeHost
import javax.inject.Inject
import theme.AppTheme

@AndroidEntryPoint
class ValvaRoTopFragment : HiltTopFragment() {
    @Inject
    lateinit var deepLinkNavigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var valvaRoNavigator: ValvaRoNavigatorImpl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        with(binding) {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view detaches, so it survives detach and reattach but does not outlive the
            // fragment's view.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                ComposeHost {
                    AppTheme {
                        ValvaRoTopScreen(
                            null,
                            onTopScreenActionButtonClicked =
                                remember(this@ValvaRoTopFragment) {
                                    // The integer passed here selects the action the shared
                                    // dispatcher runs; each call site uses its own value.
                                    TopScreenActionDispatcher(25, this@ValvaRoTopFragment)
                                },
                            onTopScreenBannerClicked =
                                remember(this@ValvaRoTopFragment) {
                                    ElraVelDetailLambda(19, this@ValvaRoTopFragment)
                                },
                            onPremiumLpButtonClicked =
                                remember(this@ValvaRoTopFragment) {
                                    { inputParameter, campaignParameter ->
                                        valvaRoNavigator.navigateToPremiumLp(
                                            this@ValvaRoTopFragment.requireContext(),
                                            inputParameter,
                                            campaignParameter,
                                        )
                                    }
                                },
                            onMessageSectionTileClicked =
                                remember(this@ValvaRoTopFragment) {
                                    DorranexMessageListDeferredAction(7, this@ValvaRoTopFragment)
                                },
                            onDisplaySearchResults =
                                remember(this@ValvaRoTopFragment) {
                                    { id, condition ->
                                        valvaRoNavigator.openSearchResult(this@ValvaRoTopFragment.requireContext(), id, condition)
                                    }
                                },
                            onTopSearchViewActionSubmitted =
                                remember(this@ValvaRoTopFragment, binding) {
                                    SearchLambdaWrapper(this@ValvaRoTopFragment, 16, binding)
                                },
                        )
                    }
                }
            }
            // Returning root from inside with(binding) hands back the inflated layout whose
            // composeView now holds the content.
            return root
        }
    }
}
