/*
 * Hosts the pharmacist career search result screen. It reads a required search condition and an
 * optional psc id from the launching intent, and builds the view model through its assisted Hilt
 * factory. It routes the screen's callbacks to finishing, navigation and error display. A later
 * intent with a new condition goes to the same view model rather than creating a new screen.
 */
package com.m3.app.android.feature.pharmacist_career.search_result

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPscId
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchCondition
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.AppTheme
import com.m3.app.android.feature.common.ext.showError
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import javax.inject.Inject
import navigator.PharmacistCareerNavigator

@AndroidEntryPoint
class SearchResultActivity : SearchResultBaseActivity() {

    @Inject
    lateinit var valvaRoNavigator: PharmacistCareerNavigator

    /**
     * A missing or wrong-typed extra becomes null, and only its raw value reaches the factory.
     */
    private val pscId: ValvaRoPscId? by lazy {
        intent.getSerializableExtra("arg_psc_id") as? ValvaRoPscId
    }

    /**
     * This is read the first time the view model is created, so a launch without this extra fails
     * at that point.
     */
    private val searchCondition: ValvaRoSearchCondition by lazy {
        intent.getSerializableExtra("arg_search_condition") as? ValvaRoSearchCondition
            ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * The creation callback runs only when the ViewModelStore has no instance yet. After a
     * configuration change the stored model is reused and these extras are not read again.
     */
    private val viewModel: SearchResultViewModelImpl by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback { factory: SearchResultViewModelImpl.Factory ->
                factory.create(
                    pscId = pscId?.value,
                    searchCondition = searchCondition,
                )
            }
        },
    )

    @Suppress("DEPRECATION")
    override fun finish() {
        super.finish()
        // The transition is set after super.finish, and 0 as the enter animation means none.
        overridePendingTransition(
            0,
            2130772041,
        )
    }

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        setContent {
            CommonCompositionLocalProvider {
                AppTheme(M3Service.PHARMACIST_CAREER) {
                    // The callbacks are passed by position in this order: close, open URL with the
                    // pharmacist career launcher id, show error, and open the search condition
                    // editor.
                    SearchResultScreen(
                        viewModel,
                        { finish() },
                        { url ->
                            valvaRoNavigator
                                .navigateToUri(this@SearchResultActivity, url, LauncherId.PHARMACIST_CAREER)
                        },
                        {
                            showError(this@SearchResultActivity, it)
                        },
                        {
                            valvaRoNavigator.navigateToSearchCondition(this@SearchResultActivity, it)
                        },
                    )
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onNewIntent(
        intent: Intent?,
    ) {
        super.onNewIntent(intent)
        // Only this new intent is read. The values read lazily from the original intent are left
        // unchanged.
        val searchCondition = intent?.getSerializableExtra("arg_search_condition") as? ValvaRoSearchCondition
        if (searchCondition != null) {
            // A new condition is sent as the same ActionClick a user would trigger. An intent
            // without a valid condition is ignored.
            viewModel.handleEvent(SearchResultViewModel.SearchResultAction.ActionClick(searchCondition))
        }
    }
}
