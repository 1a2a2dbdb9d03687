/*
 * Hosts the search-condition screen. onCreate draws edge to edge with dark status-bar icons, then
 * sets Compose content whose view model comes from a lazily built factory seeded with the
 * condition passed in the intent. finish adds a slide-down exit only while animateExit stays true.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.feature.valvaro.R
import com.m3.app.android.navigator.ValvaRoNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import theme.AppTheme

@AndroidEntryPoint
class SearchConditionActivity : SearchConditionBaseActivity() {

    @Inject
    lateinit var viewModelFactory: SearchConditionViewModelImpl.Factory

    @Inject
    internal lateinit var valvaRoNavigator: ValvaRoNavigatorImpl

    // オーバーライドアニメーションをするかどうか
    var animateExit: Boolean = true

    /**
     * Built on first use, inside setContent, so the intent is read then; a missing extra or one of
     * another type gives a null condition.
     */
    private val viewModelProviderFactory: ViewModelProvider.Factory by lazy {
        @Suppress("DEPRECATION")
        SearchConditionViewModelImpl.createFactory(
            viewModelFactory,
            intent.getSerializableExtra("arg_search_condition") as? ValvaRoSearchCondition,
        )
    }

    override fun finish() {
        super.finish()
        // When false, the slide-down call is skipped and the system's own exit transition applies.
        if (animateExit) {
            overridePendingTransition(0, R.anim.activity_pharmacist_slide_down)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // Status bar appearance
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        setContent {
            // viewModel() keeps the same instance across recompositions, so the factory runs only
            // when none exists yet.
            val viewModel: SearchConditionViewModelImpl = viewModel(factory = viewModelProviderFactory)
            AppTheme {
                SearchConditionScreenWrapper(viewModel = viewModel, activity = this)
            }
        }
    }
}
