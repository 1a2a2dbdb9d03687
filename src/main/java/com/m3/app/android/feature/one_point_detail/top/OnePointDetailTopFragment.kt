package com.m3.app.android.feature.one_point_detail.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.handleError
import com.m3.app.android.navigator.ElvaRexNavigator
import dagger.hilt.android.AndroidEntryPoint
import databinding.CommonFeatureComposeLayoutBinding
import javax.inject.Inject
import navigation.CommonNavigator
import navigation.OnePointDetailNavigator

@AndroidEntryPoint
class OnePointDetailTopFragment : Fragment() {

    @Inject
    lateinit var onePointDetailNavigator: OnePointDetailNavigator

    @Inject
    lateinit var commonNavigator: CommonNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = CommonFeatureComposeLayoutBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // when the view is destroyed and rebuilt on recreation while the fragment instance
            // lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CommonCompositionLocalProvider {
                    M3ComAppTheme(M3Service.ONE_POINT_DETAIL) {
                        OnePointDetailTopScreen(
                            onStartNavigation = { item ->
                                commonNavigator.openCustomizeArea(requireActivity(), item, null)
                            },
                            onNavMediaViewer = { medias, index, projectPerformanceParameter ->
                                val navigator = onePointDetailNavigator as ElvaRexNavigator
                                navigator.openMediaViewer(
                                    context = requireContext(),
                                    medias = medias,
                                    mediaIndex = index,
                                    projectPerformanceParameter = projectPerformanceParameter,
                                    launcherId = LauncherId.ONE_POINT_DETAIL,
                                )
                            },
                            onErrorAction = { exception, errorAction ->
                                handleError(binding.root, exception, errorAction)
                            },
                        )
                    }
                }
            }
        }
        return binding.root
    }
}
