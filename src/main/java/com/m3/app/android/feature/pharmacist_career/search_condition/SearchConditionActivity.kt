/*
 * Hosts the search condition screen in a Compose activity. The view model comes from the injected
 * factory together with the search condition passed in the launching intent, and viewModel scopes
 * it to the activity. Back just finishes the activity. Update opens search results with the edited
 * condition and then finishes, but first clears a flag so the slide-out animation in finish is
 * skipped on that path.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchCondition
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.showError
import com.m3.app.android.navigator.ValvaRoNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigator.PharmacistCareerNavigator

/**
 * 検索条件 Activity
 */
@AndroidEntryPoint
class SearchConditionActivity : BaseActivity() {

    @Inject
    lateinit var valvaRoNavigator: PharmacistCareerNavigator

    @Inject
    lateinit var viewModelFactory: SearchConditionViewModelImpl.Factory2

    /**
     * Lazy, so the intent extra is read only when composition first needs the factory, after
     * injection has filled viewModelFactory. A missing or wrongly typed extra throws
     * IllegalArgumentException.
     */
    private val factoryLazy = lazy {
        val searchCondition =
            requireNotNull(intent.getSerializableExtra("arg_search_condition") as? ValvaRoSearchCondition)

        SearchConditionViewModelFactory(viewModelFactory, searchCondition)
    }

    /**
     * 次画面遷移の際に前の画面向けのアニメーションを入れたくないので、フラグで制御
     */
    private var shouldOverridePendingTransition = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val viewModelFactory = factoryLazy.value
            val viewModel = viewModel<SearchConditionViewModelImpl>(
                factory = viewModelFactory
            )

            CommonCompositionLocalProvider {
                M3ComAppTheme(
                    theme = M3Service.PHARMACIST_CAREER
                ) {
                    // On update, the flag is cleared before finish so the overriding finish skips
                    // the bottom slide-out. The navigator is cast to ValvaRoNavigatorImpl, which
                    // throws ClassCastException if another implementation is bound.
                    SearchConditionScreen(
                        viewModel,
                        onClickBack = { finish() },
                        showError = { cause -> showError(cause) },
                        onClickUpdate = { condition ->
                            shouldOverridePendingTransition = false
                            val impl = valvaRoNavigator as ValvaRoNavigatorImpl
                            impl.openSearchResults(this, null, condition)
                            finish()
                        },
                    )
                }
            }
        }
    }

    /**
     * Every finish call, including the back callback, plays the bottom slide-out unless the update
     * path cleared the flag; the 0 means no enter animation for the activity underneath.
     */
    override fun finish() {
        super.finish()

        if (shouldOverridePendingTransition) {
            overridePendingTransition(0, R.anim.m3c_anim_slide_out_bottom)
        }
    }
}
