/*
 * Shows the body of the quiz top screen. It picks one category content composable based on the
 * selected category's type and wraps it in pull-to-refresh. The refresh state reads
 * uiState.isRefreshing and sends Refresh events back through onEvent, so the spinner keeps turning
 * until a later state clears the flag. Navigation callbacks go straight to the chosen content, and
 * each content gets only the callbacks it takes. A centered progress indicator fills the space
 * while no category is selected.
 */
package com.m3.app.android.feature.quiz.top

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.quiz.model.QuizCategoryType
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.feature.quiz.top.past.PastCategoryContent
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryContent
import com.m3.app.android.feature.quiz.top.union.UnionCategoryContent

/**
 * The opt-in is needed because the pullrefresh APIs are marked experimental in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun QuizTopBody(
    uiState: QuizTopViewModel.State,
    onEvent: (QuizTopViewModel.Event) -> Unit,
    navigateToQuestion: (QuizQuestionParameter) -> Unit,
    navigateToQuestionResults: (QuizResultParameter) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToUnionQuestionGroupDetail: (QuizUnionQuestionGroupId) -> Unit,
    launchToDoPlusTrivia: () -> Unit,
    navigateToWebView: (Uri) -> Unit,
) {
    // onRefresh fires once a pull passes the threshold, but the state only spins for as long as
    // the refreshing flag it is given stays true.
    val state = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = { onEvent(QuizTopViewModel.Event.Refresh) },
    )

    // The pullRefresh modifier sits on the outer box, so pulls from any category content reach the
    // same refresh state.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(state),
        contentAlignment = Alignment.TopStart,
    ) {
        when (uiState.selectedCategory?.categoryType) {
            // The Answer and Clinical categories list past questions too (the action creator loads
            // past questions for Answer, and the past list takes its header from Clinical); the
            // Review category lists union question groups.
            QuizCategoryType.Top -> {
                TopCategoryContent(
                    launchToDoPlusTrivia = launchToDoPlusTrivia,
                    navigateToQuestion = navigateToQuestion,
                    navigateToQuestionResults = navigateToQuestionResults,
                    navigateToUnionQuestionGroupDetail = navigateToUnionQuestionGroupDetail,
                    navigateToWebView = navigateToWebView,
                    navigateToCustomizeArea = navigateToCustomizeArea,
                )
            }

            // Three category types share one list composable, which gets only the question and
            // customize-area callbacks.
            QuizCategoryType.Past, QuizCategoryType.Answer, QuizCategoryType.Clinical -> {
                PastCategoryContent(
                    navigateToQuestion = navigateToQuestion,
                    navigateToCustomizeArea = navigateToCustomizeArea,
                )
            }

            // Both types share the union list, which opens a group detail or a customize area.
            QuizCategoryType.Union, QuizCategoryType.Review -> {
                UnionCategoryContent(
                    navigateToUnionQuestionGroupDetail = navigateToUnionQuestionGroupDetail,
                    navigateToCustomizeArea = navigateToCustomizeArea,
                )
            }

            // The null branch is reached when selectedCategory itself is null, so pull-to-refresh
            // still works over the loading spinner.
            null -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(size = 64.dp),
                    )
                }
            }
        }

        // The indicator is drawn after the content so it sits above it at the top center, and it
        // shares the same state as the modifier.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = state,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}
