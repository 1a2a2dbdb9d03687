package com.m3.app.android.feature.fenvozo.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.navigator.UrlNavigator
import app.binding.ComposeCoordinatorBinding
import host.ComposeHost
import javax.inject.Inject
import app.theme2.AppTheme

class TopFragment : HiltFenvozoTopFragment() {
    @Inject lateinit var navigator: UrlNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeCoordinatorBinding.inflate(inflater, container, false).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, tying it to the
        // fragment's view rather than the fragment itself.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            ComposeHost {
                AppTheme.Theme {
                    // Every callback passes this fragment to the navigator; the action handler
                    // also gets the compose view.
                    FenvoZoTopViewModelScreen(
                        onRefresh = { navigator.refresh(this@TopFragment) },
                        onSelectCategory = { category -> navigator.navigate(this@TopFragment, category) },
                        onAction = { action, value ->
                            navigator.handle(this@TopFragment, composeView, action, value)
                        },
                    )
                }
            }
        }
    }.root
}
