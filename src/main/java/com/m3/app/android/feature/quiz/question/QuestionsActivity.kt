/*
 * Hosts the quiz questions screen. onCreate sets up edge-to-edge drawing and the Compose tree, and
 * the view model comes from a Hilt creation callback. Each effect the screen emits becomes an
 * action here: an explanation screen, a finish or a toast. shouldAnimateExit links handleEffect to
 * finish and decides whether the slide-out animation runs.
 */
package com.m3.app.android.feature.quiz.question

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.lifecycle.withCreationCallback
import host.ComposeHost
import theme.AppTheme

/**
 * The questions of a quiz (ContentNavigator.openQuestions): the parameter and the launcher id
 * come in the starting Intent and go to the view model's assisted factory.
 */
class QuestionsActivity : InjectableQuestionsActivity() {
    /**
     * lateinit: reading quizNavigator before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigationController: ContentNavigator
    lateinit var navigator: DeepLinkNavigatorImpl

    /** The navigator the quiz screens open each other with (the results after answering). */
    val quizNavigator: ContentNavigator
        get() = navigationController

    /**
     * Read by finish; while it stays true, every finish slides the screen out to the right.
     */
    var shouldAnimateExit = true

    /**
     * Resolved on first access and then cached; the cast throws ClassCastException if the provider
     * returns another type.
     */
    val parameterLazy: Lazy<QuizQuestionParameter> = lazy { ActivityParameterProvider(this, 0)() as QuizQuestionParameter }

    val launcherIdLazy: Lazy<LauncherId> = lazy { QuestionsActivityAction(this, 0)() as LauncherId }

    private val viewModel: QuestionsViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<QuestionsViewModel.QuestionsViewModelFactory> {
                // Runs only when the view model is first created for this activity; later lookups
                // get the existing instance from the ViewModelStore.
                QuestionsActivityCallback(this, 0)(it) as QuestionsViewModel
            }
        },
    )

    @Suppress("DEPRECATION")
    override fun finish() {
        super.finish()
        if (shouldAnimateExit) {
            // Called right after super.finish so that it replaces this activity's exit transition;
            // 0 means no enter animation for the screen that is revealed.
            overridePendingTransition(0, com.m3.app.android.R.anim.slide_out_right)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Requests dark status bar icons, because edge-to-edge drawing puts the app's content
        // under the status bar.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        setContent {
            ComposeHost {
                AppTheme {
                    QuestionsScreen(
                        viewModel = viewModel,
                        onNavigateBack = { QuestionsActivityAction(this, 1)() },
                        onEffect = ::handleEffect,
                    )
                }
            }
        }
    }

    private fun handleEffect(effect: QuestionsViewModel.Effect) {
        when (effect) {
            QuestionsViewModel.Effect.NavigateEffect -> QuestionsActivityAction(this, 2)()
            is QuestionsViewModel.Effect.ShowExplanations -> {
                // Cleared before finish, which reads it, so the opening of the explanations screen
                // is not paired with the slide-out.
                shouldAnimateExit = false
                quizNavigator.openQuestionExplanations(this, effect.items, 0)
                finish()
            }
            QuestionsViewModel.Effect.Finished -> finish()
            is QuestionsViewModel.Effect.Error ->
                Toast.makeText(this, effect.message, Toast.LENGTH_SHORT).show()
        }
    }
}
