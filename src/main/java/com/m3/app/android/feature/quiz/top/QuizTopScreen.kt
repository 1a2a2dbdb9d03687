/*
 * Builds the quiz top screen from a view model. It collects the view model's state with lifecycle
 * awareness and passes it, along with the view model's dispatch function, to a category row that
 * wraps the body. Error effects from the view model's effect flow are shown through showError, and
 * the snackbar's retry action dispatches Reload. The view model observes the host lifecycle and is
 * removed again when the effect leaves composition or its keys change.
 */
package com.m3.app.android.feature.quiz.top

import android.net.Uri
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.article.view.CategoryRow
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import kotlinx.coroutines.flow.filter

@Composable
fun QuizTopScreen(
    viewModel: QuizTopViewModel,
    launchToDoPlusTrivia: () -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToQuestion: (QuizQuestionParameter) -> Unit,
    navigateToQuestionResults: (QuizResultParameter) -> Unit,
    navigateToUnionQuestionGroupDetail: (QuizUnionQuestionGroupId) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit
) {
    // Remembering the bound reference keyed on viewModel keeps the same lambda across
    // recompositions, so children receiving onEvent do not get a new instance each time.
    val onEvent = remember(viewModel) { viewModel::dispatch }
    val uiState by viewModel.state.collectAsStateWithLifecycle() // 画面全体の UiState
    val effectFlow = viewModel.effects // エラー表示のためのエフェクト

    // エフェクト処理
    LaunchedEffect(effectFlow) {
        // Events already marked handled are skipped, so an event seen again by a later collector
        // does not show its snackbar twice.
        effectFlow
            .filter { !it.handled }
            .collect { event ->
                when (val effect = event.content) {
                    is QuizTopViewModel.Effect.ShowError -> {
                        // Snackbar にエラー表示
                        showError(effect.error, ErrorSnackbarAction {
                            // Retrying from the snackbar reloads the screen through the same event
                            // path as user actions.
                            onEvent(QuizTopViewModel.Event.Reload)
                        })
                    }
                }
                // The flag is set after the when block, so an event counts as consumed only once
                // its effect has been processed.
                event.handled = true
            }
    }

    // ライフサイクルに ViewModel を登録
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keying on both values re-registers the observer when the lifecycle or view model changes,
    // and the previous registration is disposed first.
    DisposableEffect(lifecycle, viewModel) {
        lifecycle.addObserver(viewModel)
        QuizTopScreenDisposable(lifecycle, viewModel)
    }

    // UI構築
    Surface {
        // Category controller clicks reach the view model as events, and the body is rendered as
        // the row's content.
        CategoryRow(
            uiState.categoryControllerItems,
            { onEvent(QuizTopViewModel.Event.ClickCategoryControllerItem(it)) }
        ) {
            QuizTopBody(
                uiState = uiState,
                onEvent = onEvent,
                navigateToQuestion = navigateToQuestion,
                navigateToQuestionResults = navigateToQuestionResults,
                navigateToCustomizeArea = navigateToCustomizeArea,
                navigateToUnionQuestionGroupDetail = navigateToUnionQuestionGroupDetail,
                launchToDoPlusTrivia = launchToDoPlusTrivia,
                navigateToWebView = navigateToWebView
            )
        }
    }
}
