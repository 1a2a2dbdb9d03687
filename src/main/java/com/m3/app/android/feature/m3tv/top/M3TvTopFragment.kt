package com.m3.app.android.feature.m3tv.top

import launcher.ExternalAppLauncher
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
import navigation.CommonNavigator
import navigation.WebConferenceNavigator
import databinding.CertifiedPharmacistTopBinding
import javax.inject.Inject

internal class M3TvTopFragment : BaseFragment() {

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var webConferenceNavigator: WebConferenceNavigator

    @Inject
    lateinit var externalAppLauncher: ExternalAppLauncher

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        val binding = CertifiedPharmacistTopBinding.inflate(inflater, container, false).also {
            it.composeView.apply {
                // Ties disposal of the composition to the fragment's view lifecycle, so the
                // composition is released in onDestroyView and rebuilt with the next view, not
                // kept for the whole fragment lifetime.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    // Composition locals are provided outside the theme so themed content below
                    // can read them.
                    CommonCompositionLocalProvider {
                        // Theme is chosen for the M3TV service, which sets the colors this screen
                        // uses.
                        M3ComAppTheme(service = M3Service.M3TV) {
                            M3TvTopScreen(
                                onClickCustomizeArea = { customizeArea ->
                                    commonNavigator.openCustomizeArea(requireActivity(), customizeArea, null)
                                },
                                launchExternalApp = {
                                    if (externalAppLauncher.canOpen(it)) {
                                        // Only launched after canOpen succeeds; otherwise the
                                        // request is silently dropped.
                                        externalAppLauncher.launch(it)
                                    }
                                },
                                openWebConference = { detailParameter, projectParameter ->
                                    webConferenceNavigator.open(
                                        requireContext(),
                                        detailParameter,
                                        projectParameter,
                                        LauncherId.LIVE_URL
                                    )
                                },
                                openWebUrl = {
                                    commonNavigator.openUrl(
                                        requireContext(),
                                        it,
                                        2131951664
                                    )
                                },
                                onError = { e, action ->
                                    handleError(
                                        fragment = this@M3TvTopFragment,
                                        snackbarView = it.root,
                                        e = e,
                                        action = action
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
        // Binding is not kept in a field, so no view reference outlives the view.
        return binding.root
    }

    companion object {

        /**
         * Exposed for callers outside this class; not read in this fragment.
         */
        const val DEFAULT_VALUE = 0

    }
}
