/*
 * Shows a scrollable landing-page step that lets the user pick one employment type before moving
 * on. State from the view model drives the layout: a logo header with the user's name, an optional
 * promotion image sized to its loaded ratio, styled lead text, a progress row, a two-column grid
 * of chips, and back/next controls. User taps go back as events through the view model's dispatch
 * function. One-shot effects come back through a collected flow and become navigation or error
 * callbacks. The view model observes the host lifecycle while the screen is composed, and only a
 * loading indicator is drawn until page contents arrive.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import app.article.view.ImageState
import app.article.view.loadImage
import app.privoza.ui.drawNavRow
import app.privoza.ui.drawTitleBar
import app.theme.textPrimary
import com.m3.app.android.feature.valvaro.premiumlp.loadingIndicator
import component.SelectableChip
import theme.highlightOrange

/**
 * Navigation and error display are left to the caller through these callbacks, which run only in
 * response to effects from the view model.
 */
@Composable
fun TestPremiumLpFirstStepScreen(
    viewModel: TestPremiumLpStep1ViewModel,
    onClickBack: () -> Unit,
    navigateToNextPage: () -> Unit,
    showError: (AppException) -> Unit,
) {
    // Each new state triggers recomposition, and collection pauses while the lifecycle is below
    // STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keeping one function reference per view model instance gives the chip and button lambdas a
    // stable target across recompositions.
    val dispatch = remember(viewModel) { viewModel::dispatch }
    // The long-running effect below reads these wrappers, so it always calls the newest callbacks
    // without restarting its collection.
    val latestShowError by rememberUpdatedState(showError)
    val latestNavigateToNextPage by rememberUpdatedState(navigateToNextPage)

    // Keyed on the effects flow, the collector restarts only if that flow instance changes, not on
    // every state update.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects.collect { event ->
            // Events already handled are skipped, handled ones are marked as consumed
            if (!event.handled) {
                when (val effect = event.content) {
                    TestPremiumLpStep1ViewModel.Effect.Forward -> latestNavigateToNextPage()
                    is TestPremiumLpStep1ViewModel.Effect.Error -> latestShowError(effect.error)
                }
                // The flag is set after the callback runs, so any later delivery of the same event
                // object fails the check above and is not handled twice.
                event.handled = true
            }
        }
    }

    // ライフサイクルに追従
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The view model must be a lifecycle observer. Keying on the lifecycle moves the registration
    // to a new owner if it changes, and disposal removes it so the view model stops hearing
    // lifecycle events once the screen leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    val premiumLpContents = state.premiumLpContents
    // The effect collection and the lifecycle observer are set up above this early return, so both
    // stay active while contents are still loading.
    if (premiumLpContents == null) {
        loadingIndicator()
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.test_premium_lp_logo),
                contentDescription = null,
                modifier = Modifier.size(113.dp, 16.dp),
            )
            // The weighted spacer takes all leftover width, pushing the name text to the right
            // edge opposite the logo.
            Spacer(modifier = Modifier.weight(1f))
            val headerTexts = state.usernameAndHonorific
            if (headerTexts != null) {
                // The pair fills the two arguments of the header format string. That result is
                // bold, and the tail string follows it in normal weight.
                val (first, second) = headerTexts
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(stringResource(R.string.test_premium_lp_header_name, first, second))
                        }
                        append(stringResource(R.string.test_premium_lp_header_tail))
                    },
                    color = MaterialTheme.colors.textPrimary,
                    fontSize = 14.sp,
                )
            }
        }
        // With no URL, no image and no placeholder are drawn, and the lead text follows straight
        // after the header.
        premiumLpContents.promotionImageUrl?.let { imageUri ->
            var imageAspectRatio by remember { mutableStateOf<Float?>(null) }
            loadImage(
                imageUri,
                Modifier
                    .fillMaxWidth()
                    .then(imageAspectRatio?.let { Modifier.aspectRatio(it) } ?: Modifier),
                { imageState ->
                    // The ratio is taken from the loaded image, so the box keeps its shape.
                    if (imageState is ImageState.Success) {
                        val size = imageState.painter.intrinsicSize
                        // An intrinsic size that is unspecified (NaN) or has zero height fails
                        // this check, which avoids a division by zero and leaves the ratio unset.
                        if (size.height > 0f) imageAspectRatio = size.width / size.height
                    }
                },
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            // Three spans in one Text keep the 26sp orange emphasis inline between the two 18sp
            // parts, centered as a single paragraph.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colors.textPrimary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    ) {
                        append(stringResource(R.string.test_premium_lp_lead_first))
                    }
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colors.highlightOrange,
                            fontSize = 26.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    ) {
                        append(stringResource(R.string.test_premium_lp_lead_emphasis))
                    }
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colors.textPrimary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    ) {
                        append(stringResource(R.string.test_premium_lp_lead_last))
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.test_premium_lp_lead_description),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
            )
            Spacer(modifier = Modifier.height(16.dp))
            ProgressBarRow(1)
            Spacer(modifier = Modifier.height(32.dp))
            drawTitleBar(stringResource(R.string.test_premium_lp_step1_title), true, Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(16.dp))
            Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // Employment types are laid out two per row
                premiumLpContents.employmentTypes.chunked(2).forEach { types ->
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // A chip counts as selected when its id equals the selected type's id, and
                        // none are selected while the selection is null.
                        types.forEach { type ->
                            SelectableChip(
                                type.name,
                                type.id == state.selectedEmploymentType?.id,
                                { dispatch(TestPremiumLpStep1ViewModel.Event.SelectEmploymentType(type.id)) },
                                Modifier.weight(1f),
                            )
                        }
                        // With an odd count the last chunk holds one type. For example, five types
                        // give rows of 2, 2 and 1, and this spacer keeps the lone chip at half
                        // width instead of stretching it across the row.
                        if (types.size == 1) {
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(48.dp))
            // Forward only dispatches ClickForward. Moving to the next page happens later, when
            // the view model emits the Forward effect handled above. The flag passed here is true
            // only once an employment type is selected.
            drawNavRow(
                onClickBack,
                { dispatch(TestPremiumLpStep1ViewModel.Event.ClickForward) },
                AnnotatedString(stringResource(R.string.test_premium_lp_step1_next)),
                state.selectedEmploymentType != null,
                Modifier.fillMaxWidth(),
            )
        }
        // This spacer sits outside the padded column, adding bottom space after the navigation row
        // inside the scrolling area.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
