/*
 * Renders the first step of a premium landing form from view-model state. It shows a loading item
 * until contents arrive, then an optional header image and title, a step indicator, a disabled
 * read-only field, an employment-type dropdown and a next button. User actions go to the view
 * model as Event values through onEvent. One-off Effect values collected from the view model call
 * back out to showError or navigateToNextPage. The view model is also registered as a lifecycle
 * observer while this composable stays in composition.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.NetworkImageState
import com.m3.app.android.util.collectEvent
import kotlin.math.abs

@Composable
fun PremiumLpFirstStepScreen(
    viewModel: PremiumLpFirstStepViewModel,
    navigateToNextPage: () -> Unit,
    showError: (AppException) -> Unit,
) {
    val currentViewModel: PremiumLpFirstStepViewModel = viewModel

    // collectAsStateWithLifecycle pauses collection while the lifecycle is below its active state,
    // so the UI reads the latest state only while visible.
    val state by currentViewModel.state.collectAsStateWithLifecycle()
    val currentViewModelWithEffect: PremiumLpFirstStepViewModel = currentViewModel

    val effects = currentViewModelWithEffect.effects
    // Keyed on the effects flow, so collection starts once and restarts only if a different flow
    // instance is supplied, not on every recomposition.
    LaunchedEffect(effects) {
        effects.collectEvent { effect ->
            when (effect) {
                is PremiumLpFirstStepViewModel.Effect.ShowError -> {
                    showError(effect.error)
                }

                // Navigation forward happens only through this effect, never directly from a click
                // handler.
                PremiumLpFirstStepViewModel.Effect.Dismissed -> {
                    navigateToNextPage()
                }
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so if the owner changes, onDispose removes the observer from the old
    // lifecycle before it is added to the new one, avoiding a double registration.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    val contents =
        state.premiumLpContents
    // Null contents means nothing has loaded yet; the early return skips the whole form, so the
    // code below may assume contents is present.
    if (contents == null) {
        PremiumLpLoadingItem()
        return
    }
    // Every click handler below forwards through this lambda into the view model.
    val onEvent: (PremiumLpFirstStepViewModel.Event) -> Unit = { event ->
        currentViewModel.onEvent(event)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        contents.imageUri?.let {
            // Stays null until the image reports its intrinsic size
            var imageAspect: Float? by remember { mutableStateOf(null) }
            // Until a ratio is known no aspectRatio modifier is applied; after a Success
            // reporting, for example, 1200 by 600, the ratio 2.0 makes the height half the width.
            // Loading and Error keep whatever ratio was already stored.
            NetworkImage(
                uri = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(imageAspect?.let { aspect -> Modifier.aspectRatio(aspect) } ?: Modifier),
                onStateChange = remember {
                    { imageState: NetworkImageState ->
                        val aspect = when (imageState) {
                            is NetworkImageState.Loading, NetworkImageState.Error -> imageAspect
                            is NetworkImageState.Success -> imageState.painter.intrinsicSize.run { width / height }
                        }
                        // State is written only when the ratio moves by more than 0.001, avoiding
                        // recompositions for tiny float noise; null counts as 0, so going from
                        // null to 2.0 differs by 2.0 and is stored.
                        if (abs((imageAspect ?: 0f) - (aspect ?: 0f)) > 0.001f) {
                            imageAspect = aspect
                        }
                    }
                },
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            contents.title?.let {
                Text(text = it, fontSize = 16.sp, lineHeight = 1.25.em)
            }

            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Step 1 marks this screen as the first page of the sequence.
                PremiumLpStep(step = 1)
            }

            PremiumLpForm(
                title = stringResource(2131886836),
                enabled = false,
            ) {
                // The field always shows an empty value and ignores edits, since it is read-only
                // and onValueChange does nothing.
                PremiumLpFormTextField(
                    value = "",
                    readOnly = true,
                    isError = false,
                    onValueChange = { },
                    modifier = Modifier.widthIn(max = 240.dp),
                )
            }

            PremiumLpForm(
                title = stringResource(2131886839),
                enabled = true,
            ) {
                // Names are mapped in list order, so the index the dropdown reports in onSelect
                // points back at the same employmentTypes entry.
                val items = contents.employmentTypes.map { it.name }
                // The selection is matched by id against the loaded list; with no selection or no
                // matching id, the dropdown shows an empty string.
                val selectedItem =
                    contents.employmentTypes.firstOrNull { type -> type.id == state.selectedEmploymentType?.id }
                PremiumLpFormDropDownMenu(
                    items = items,
                    selected = selectedItem?.name ?: "",
                    onJobTypeInfoClick = remember(onEvent) {
                        { onEvent(PremiumLpFirstStepViewModel.Event.JobTypeInfoClick) }
                    },
                    onSelect = remember(onEvent) {
                        { index: Int -> onEvent(PremiumLpFirstStepViewModel.Event.SelectEmploymentType(index)) }
                    },
                )
            }

            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // The click only sends NextClick; moving on waits for the view model to emit
                // Dismissed.
                Button(
                    onClick = remember(onEvent) {
                        { onEvent(PremiumLpFirstStepViewModel.Event.NextClick) }
                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFFEC7722),
                        contentColor = Color.White,
                    ),
                ) {
                    Text(text = "")
                }
            }
        }
    }
}
