/*
 * Compose UI for a job-position search result screen: small building blocks (a condition summary
 * with a change button, a selectable tag, a paged job list, an order label) plus the screen entry
 * point that wires them to the view model. SearchResultScreen renders the view model's state,
 * sends user actions back through onEvent, collects one-shot effects into the caller's navigation
 * and error callbacks, and registers the view model on the current lifecycle. The list reports
 * reaching its end through onAppearLastItem so more results can be requested.
 */
package com.m3.app.android.feature.valvaro.searchresult

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPosition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchResultOrder
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.valvaro.R
import app.ui.career.IconTextButton
import theme.LocalAppColors

/**
 * Centered column with the condition text above a resource-labelled button; tapping the button
 * only calls onClick.
 */
@Composable
fun SearchConditionButton(
    text: String,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp,
        )
        Spacer(modifier = Modifier.height(4.dp))
        IconTextButton(
            painter = painterResource(id = R.drawable.ic_change_condition),
            text = stringResource(id = R.string.search_result_change_condition),
            onClick = onClick,
        )
    }
}

// TODO この辺共通コンポーネント化
@Composable
fun SelectableTag(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Modifier order matters: clickable is outermost so the whole tag, border and padding
    // included, responds to taps, and padding comes last so the background fills the padded area.
    Text(
        text = text,
        modifier = Modifier
            .clickable(onClick = onClick)
            .border(
                border = BorderStroke(1.dp, LocalAppColors.current.border),
                shape = RoundedCornerShape(2.dp),
            )
            .background(
                color = when {
                    // Background and text color both switch on isSelected, pairing
                    // selectedBackground with selectedText, or background with text.
                    isSelected -> LocalAppColors.current.selectedBackground
                    else -> LocalAppColors.current.background
                },
                shape = RoundedCornerShape(2.dp),
            )
            .padding(horizontal = 6.dp, vertical = 4.dp),
        color = when {
            isSelected -> LocalAppColors.current.selectedText
            else -> LocalAppColors.current.text
        },
        fontSize = 12.sp,
        lineHeight = 18.sp,
    )
}

@Composable
fun JobPositionList(
    isLoadingVisible: Boolean,
    isAdditionalLoadingVisible: Boolean,
    jobPositions: List<ValvaRoJobPosition>,
    onAppearLastItem: () -> Unit,
    onClick: (ValvaRoJobPosition) -> Unit,
    onClickBanner: () -> Unit,
    onClickChangeCondition: () -> Unit,
    modifier: Modifier,
) {
    val lazyListState = rememberLazyListState()

    // TODO LaunchedEffectが良いのか
    lazyListState.OnReachLastItem {
        // Forwarded unchanged, so any guarding against repeated end-of-list triggers while a page
        // is loading must happen in the caller.
        onAppearLastItem()
    }

    // Bottom content padding equals the system-bar inset, so the last row can scroll above the
    // navigation bar instead of sitting under it.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = lazyListState,
        contentPadding = WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues(),
    ) {
        // SearchResultListContent returns a builder that is applied at once to this LazyListScope,
        // adding the items, loading states and callbacks to the column.
        SearchResultListContent(
            items = jobPositions,
            isLoading = isLoadingVisible,
            showProgress = isAdditionalLoadingVisible,
            onRetry = onClickChangeCondition,
            onRefresh = onClickBanner,
            onItemClick = onClick,
        )(this)
    }
}

@Composable
internal fun SearchResultScreen(
    viewModel: SearchResultViewModelImpl,
    finishActivity: () -> Unit,
    navigateToDetail: (Uri) -> Unit,
    showError: (AppException) -> Unit,
    showSearchCondition: (ValvaRoSearchCondition) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so uiState keeps its last value in
    // the background.
    val uiState = viewModel.state.collectAsStateWithLifecycle().value
    // Remembered per viewModel, so recompositions pass down the same function reference.
    val onEvent: (SearchResultContract.Action) -> Unit = remember(viewModel) { viewModel::onEvent }
    val effectFlow = viewModel.effects

    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow; the callbacks go to a collect overload taking them by name.
    LaunchedEffect(effectFlow) {
        effectFlow.collect(
            showError = showError,
            navigateToDetail = navigateToDetail,
            showSearchCondition = showSearchCondition,
        )
    }

    // 画面のライフサイクルを ViewModel に伝える
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Removing the observer on dispose keeps no stale registration when this composable leaves
    // composition or the lifecycle owner changes.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = @Composable {
            SearchResultTopBar(
                state = uiState,
                onBackClick = finishActivity,
            )()
        },
        content = @Composable {
            // it is the Scaffold's inner padding, so the content sits below the top bar; order
            // changes are sent to the view model as actions.
            SearchResultContent(
                state = uiState,
                onOrderChange = onEvent,
            ).content(it)
        },
    )
}

@Composable
fun orderName(jobPositionListOrder: ValvaRoSearchResultOrder): String {
    // Only Recommend has its own label; every other order falls through to the second string, so a
    // new order needs a branch here.
    return when (jobPositionListOrder) {
        ValvaRoSearchResultOrder.Recommend -> stringResource(id = R.string.order_name_join_recommend)
        else -> stringResource(id = R.string.order_name_end_recommend)
    }
}
