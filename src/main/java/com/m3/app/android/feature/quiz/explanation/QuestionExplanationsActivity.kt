package com.m3.app.android.feature.quiz.explanation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import apptheme.AppTheme
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.ext.showErrorMessage
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import designsystem.DesignSystemTheme
import javax.inject.Inject

@AndroidEntryPoint
class QuestionExplanationsActivity : QuestionExplanationsBaseActivity() {

    @Inject
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    private val items: List<QuizQuestionExplanationItem> by lazy {
        // The list arrives as a serialized ArrayList; a missing extra fails requireNotNull on
        // first access, and an element of another type throws ClassCastException.
        val serializable = intent.getSerializableExtra("arg_items") as? ArrayList<*>
        requireNotNull(serializable).map { it as QuizQuestionExplanationItem }
    }

    /**
     * Read from the same intent; defaults to 0 when the extra is absent.
     */
    private val initialPosition: Int by lazy {
        intent.getIntExtra(ARG_INITIAL_POSITION, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge is set before setContent so the first composition already draws behind the
        // system bars.
        enableEdgeToEdge()

        // The status bar gets dark icons, since content now draws under it.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        setContent {
            // Hilt's assisted factory builds the ViewModel from the intent data; the lazy values
            // are read only when the ViewModel is first created, not on recomposition.
            val viewModel: QuestionExplanationsViewModel = viewModel(
                extras = defaultViewModelCreationExtras.withCreationCallback { factory: QuestionExplanationsViewModel.Factory ->
                    factory.create(
                        initialPosition = initialPosition,
                        items = items,
                    )
                }
            )

            AppTheme {
                DesignSystemTheme {
                    // Lambdas are positional, so their order must match the screen's parameter
                    // order: close, go to top, deep link, open URI, error message.
                    QuestionExplanationsScreen(
                        viewModel,
                        { finish() },
                        { commonNavigator.navigateToTop(this@QuestionExplanationsActivity) },
                        { appDeepLinkHandler.handle(this@QuestionExplanationsActivity, it) },
                        { commonNavigator.openUri(this@QuestionExplanationsActivity, it) },
                        { showErrorMessage(getString(2131887068), null, null) },
                    )
                }
            }
        }
    }
}
