/*
 * Hosts the search result screen. It reads the search condition and an optional session id from
 * the starting Intent and builds its view model from them. It then draws Compose content edge to
 * edge with light status bars. A condition arriving in a later Intent is forwarded to the view
 * model, and a custom exit animation plays when the screen finishes.
 */
package com.m3.app.android.feature.valvaro.searchresult

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewmodel.CreationExtras
import com.m3.app.android.R
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.navigator.ValvaRoNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import host.ComposeHost

@AndroidEntryPoint
class SearchResultActivity : HiltSearchResultActivity() {
    @Inject
    internal lateinit var valvaRoNavigator: ValvaRoNavigatorImpl

    /** The search session the navigator passed, if any (ValvaRoNavigatorImpl.openSearchResult). */
    internal val pscIdLazy = lazy { SearchResultFunction(this, 0).invoke() as ValvaRoPscId? }

    /** The condition the navigator passed whole as an extra. */
    internal val searchConditionLazy = lazy {
        // The safe cast yields null when the extra is missing or of another type, so both cases
        // throw IllegalArgumentException on first access.
        @Suppress("DEPRECATION")
        requireNotNull(intent.getSerializableExtra("arg_search_condition") as? ValvaRoSearchCondition)
    }

    /** Created by the assisted factory with the session and condition of the starting Intent. */
    internal val viewModel by viewModels<SearchResultViewModelImpl>(
        extrasProducer = { SearchResultFunction(this, 1).invoke() as CreationExtras },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Light status bars make the status bar icons dark, so they stay visible over light
        // content drawn behind the bar.
        window
            .run {
                WindowInsetsControllerCompat(this, decorView)
            }.run {
                isAppearanceLightStatusBars = true
            }

        setContent {
            ComposeHost {
                SearchResultThemeContent(this)()
            }
        }
    }

    /**
     * Unlike the lazy read at creation, a missing or wrongly typed condition here is ignored
     * rather than failing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        @Suppress("DEPRECATION")
        val searchCondition = intent.getSerializableExtra("arg_search_condition") as? ValvaRoSearchCondition
        if (searchCondition != null) {
            viewModel.onEvent(SearchResultContract.Action.NewIntent(searchCondition))
        }
    }

    /**
     * The transition is set right after finish so that it applies to this closing; the first
     * argument is the enter animation and the second is the exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(NO_FLAGS, R.anim.search_condition_exit)
    }

    internal companion object {
        /**
         * Used as an animation resource id, where 0 means no animation.
         */
        const val NO_FLAGS = 0
    }
}
