package com.m3.app.android.feature.valvaro.searchresult

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import com.m3.app.android.R
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.navigator.ValvaRoNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import theme.ComposeHost

@AndroidEntryPoint
internal class SearchResultActivity : HiltSearchResultActivity() {
    @Inject
    lateinit var navigator: ValvaRoNavigatorImpl

    /**
     * The lambda reads navigator only when invoked, after Hilt has injected it in super.onCreate;
     * reading it earlier would throw because the property is lateinit.
     */
    private val navigatorProvider by lazy { { navigator } }

    private val lazyAdapter by lazy { { SearchResultAdapterImpl(this) } }

    private val viewModel by viewModels<SearchResultViewModelImpl>(
        extrasProducer = { defaultViewModelCreationExtras },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        window
            .run {
                // Light status bars give dark icons, which stay readable over light content drawn
                // edge to edge.
                WindowInsetsControllerCompat(this, decorView)
            }.run {
                isAppearanceLightStatusBars = true
            }

        setContent {
            ComposeHost {
                SearchResultThemeContent(
                    navigatorProvider = navigatorProvider,
                    lazyAdapter = lazyAdapter,
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents without a search condition of the expected type are ignored, and the current
        // results stay as they are.
        val searchCondition = intent.getSerializableExtra("arg_search_condition") as? ValvaRoSearchCondition
        if (searchCondition != null) {
            viewModel.onEvent(SearchResultContract.Action.NewIntent(searchCondition))
        }
    }

    override fun finish() {
        super.finish()
        // The exit animation is applied right after finishing, with no enter animation for the
        // screen underneath.
        overridePendingTransition(NO_FLAGS, R.anim.search_condition_exit)
    }

    private companion object {
        const val NO_FLAGS = 0
    }
}
