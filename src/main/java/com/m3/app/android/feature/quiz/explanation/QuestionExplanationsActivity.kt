package com.m3.app.android.feature.quiz.explanation

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import com.m3.app.android.R
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.lifecycle.withCreationCallback
import host.ComposeHost
import theme.AppTheme

/**
 * The explanations of answered quiz questions (ContentNavigator.openQuestionExplanations): the
 * items and the page to open come in the starting Intent and go to the view model's assisted
 * factory.
 */
class QuestionExplanationsActivity : QuestionExplanationsBaseActivity() {

    internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

    lateinit var commonNavigator: DeepLinkNavigatorImpl

    @Suppress("DEPRECATION")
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
        QuestionExplanationsCallback(this, 0).invoke() as Int
    }

    private val viewModel: QuestionExplanationsViewModel by viewModels(
        extrasProducer = {
            // Hilt's assisted factory builds the view model from the intent data; the lazy values
            // are read only when the view model is first created.
            defaultViewModelCreationExtras.withCreationCallback<QuestionExplanationsViewModel.Factory> {
                it.create(initialPage = initialPosition, items = items)
            }
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge is set before setContent so the first composition already draws behind the
        // system bars.
        enableEdgeToEdge()

        // The status bar gets dark icons, since content now draws under it.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        setContent {
            ComposeHost {
                AppTheme {
                    // Lambdas are positional, so their order must match the screen's parameter
                    // order: close, go to top, deep link, open URI, error message.
                    QuestionExplanationsScreen(
                        viewModel,
                        { QuestionExplanationsCallback(this, 1).invoke() },
                        { commonNavigator.openMain(this@QuestionExplanationsActivity) },
                        { appDeepLinkHandler.handle(this@QuestionExplanationsActivity, it) },
                        { commonNavigator.openUri(this@QuestionExplanationsActivity, it) },
                        { Toast.makeText(this, getString(R.string.quiz_explanation_like_error), Toast.LENGTH_SHORT).show() },
                    )
                }
            }
        }
    }
}
