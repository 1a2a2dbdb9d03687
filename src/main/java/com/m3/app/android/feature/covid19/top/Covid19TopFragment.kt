package com.m3.app.android.feature.covid19.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.AppTheme
import com.m3.app.android.feature.common.ext.handleError
import databinding.CertifiedPharmacistTopBinding
import javax.inject.Inject
import navigation.CommonNavigator

class Covid19TopFragment : BaseFragment() {
    @Inject
    internal lateinit var commonNavigator: CommonNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself;
        // attaching here would add it twice.
        return CertifiedPharmacistTopBinding.inflate(inflater, container, false).apply {
            // The composition lives on the view tree's lifecycle, so it is released when the
            // fragment's view is destroyed rather than when the fragment is, avoiding work against
            // a dead view.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            composeView.setContent {
                CommonCompositionLocalProvider {
                    // Theme is chosen for the COVID-19 service, so shared components pick up its
                    // styling.
                    AppTheme(M3Service.COVID19) {
                        // Link taps and load errors are passed up to the fragment, which owns
                        // navigation and error display; onRetry lets the error UI re-run the
                        // failed load.
                        Covid19TopScreen(
                            onLinkClick = { url ->
                                commonNavigator.open(
                                    requireContext(),
                                    url,
                                    2131951644,
                                )
                            },
                            onError = { t, onRetry ->
                                handleError(
                                    fragment = this@Covid19TopFragment,
                                    view = root,
                                    error = t,
                                    onRetry = onRetry,
                                )
                            },
                        )
                    }
                }
            }
        }.root
    }
}
