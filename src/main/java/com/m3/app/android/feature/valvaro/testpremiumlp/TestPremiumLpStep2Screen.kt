package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.privoza.ui.drawNavRow
import app.privoza.ui.drawTitleBar
import com.m3.app.android.feature.valvaro.R
import com.m3.app.android.feature.valvaro.premiumlp.loadingIndicator
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep2ViewModel.Effect
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep2ViewModel.Event
import com.m3.app.android.util.collectEvent
import component.SelectableChip

/**
 * Step 2: the time the user wishes to be called. Choosing a time moves on to the next step, as
 * choosing an employment type does on step 1.
 */
@Composable
fun TestPremiumLpStep2Screen(
    viewModel: TestPremiumLpStep2ViewModel,
    onClickBack: () -> Unit,
    navigateToNextPage: () -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val dispatch = remember(viewModel) { viewModel::dispatch }

    val effects = viewModel.effects
    // Read through the updated state, so the collector below, keyed only on the flow, calls the
    // newest callback.
    val currentNavigateToNextPage by rememberUpdatedState(navigateToNextPage)
    LaunchedEffect(effects) {
        effects.collectEvent { effect ->
            when (effect) {
                Effect.Forward -> currentNavigateToNextPage()
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    val content = state.premiumLpContents
    // Until the page's contents arrive only the loading indicator is shown.
    if (content == null) {
        loadingIndicator()
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // This screen is step 2 of the progress bar.
        ProgressBarRow(2)
        Spacer(modifier = Modifier.height(16.dp))
        drawTitleBar(stringResource(R.string.premium_lp_test_title_step2), true, Modifier.fillMaxWidth())
        Spacer(modifier = Modifier.height(20.dp))
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // The times are laid out two per row; a lone chip in the last row keeps half the width.
            content.preferredTimes.chunked(2).forEach { times ->
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    times.forEach { time ->
                        SelectableChip(
                            time.name,
                            time.id == state.selectedPreferredTime?.id,
                            { dispatch(Event.SelectPreferredTime(time.id)) },
                            Modifier.weight(1f),
                        )
                    }
                    if (times.size == 1) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(48.dp))
        drawNavRow(
            onClickBack,
            { dispatch(Event.ClickForward) },
            AnnotatedString(stringResource(R.string.premium_lp_test_forward)),
            state.selectedPreferredTime != null,
            Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
