/*
 * Shows the first step of a premium landing flow, driven by a view model. It collects state with
 * lifecycle awareness and turns one-shot effects into navigation or error callbacks. For as long
 * as the composition lives, it registers the view model as a lifecycle observer. Until the state
 * holds contents, a loading indicator shows. After that, a scrolling column lays out an optional
 * image and text, a step indicator, a title section, an employment-type dropdown and a next
 * button, and user actions go back as events through dispatch.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.valvaro.R
import app.article.view.ImageState
import app.article.view.loadImage

@Composable
internal fun PremiumLpFirstStepScreen(
    viewModel: PremiumLpFirstStepViewModel,
    navigateToNextPage: () -> Unit,
    showError: (AppException) -> Unit,
) {
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    val dispatch = viewModel::dispatch
    val effectFlow = viewModel.effects
    // Keyed on the effects flow, so collection restarts only if the view model hands out a
    // different flow instance.
    LaunchedEffect(effectFlow) {
        effectFlow.collect {
            // An effect already acted on is skipped if it is seen again, so navigation or an error
            // message is not repeated.
            if (it.handled) return@collect
            when (val content = it.content) {
                PremiumLpFirstStepViewModel.UiEffect.DismissEffect -> navigateToNextPage()
                is PremiumLpFirstStepViewModel.UiEffect.Error -> showError(content.error)
            }
            // Set only after the callback returns, so an effect whose callback throws stays
            // unhandled.
            it.handled = true
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so if the owner changes, the observer is removed from the old
    // lifecycle before it is added to the new one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    val selectedEmploymentType = viewState.selectedEmploymentType
    // The Column call yields Unit, so the elvis branch runs only when the contents are null.
    viewState.premiumLpContents?.let { content ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // region プロモーション画像
            content.promotionImageUrl?.let { url ->
                // 画像の読み込み後に縦横比を保持する
                val aspectRatio = remember { mutableStateOf<Float?>(null) }
                // On first composition the ratio is null and the image only fills the width. When
                // loading succeeds, the ratio is stored, and the state change recomposes with an
                // aspectRatio modifier. For example, a 1200 by 600 image gives 2.0, so its height
                // is half the width.
                val modifier = Modifier
                    .fillMaxWidth()
                    .let { aspectRatio.value?.let { ratio -> it.aspectRatio(ratio) } ?: it }
                loadImage(
                    url = url,
                    modifier = modifier,
                    onState = { imageState ->
                        if (imageState is ImageState.Success) {
                            val size = imageState.painter.intrinsicSize
                            // The check rules out division by zero. An unspecified intrinsic size
                            // holds NaN, which also fails the comparison, so no ratio is stored.
                            if (size.height > 0f) aspectRatio.value = size.width / size.height
                        }
                    },
                )
            }
            // endregion プロモーション画像

            Spacer(modifier = Modifier.height(16.dp))

            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // region プロモーションテキスト
                content.promotionText?.let {
                    Text(text = it, fontSize = 16.sp, lineHeight = 1.25.em)
                }
                // endregion プロモーションテキスト

                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Marks this screen as the first position in the step indicator.
                    StepIndicator(current = 1)
                }

                // Shown without the required marker. Its body is a shared composable rather than
                // an inline lambda.
                formSection(
                    title = stringResource(id = R.string.premiumlp_first_step_form_title_label),
                    required = false,
                    form = PremiumLpComposables.titleContent,
                )

                // region 雇用形態
                formSection(
                    title = stringResource(id = R.string.premiumlp_first_step_form_employment_type_label),
                    required = true,
                ) {
                    // Selection is sent back by position in the list of names.
                    dropDownMenu(
                        itemTexts = ArrayList(content.employmentTypes.map { it.name }),
                        selectedText = content.employmentTypes.firstOrNull {
                            // The selection is matched by id rather than by name. When nothing is
                            // selected or the id is absent from the list, the shown text is empty.
                            it.id == selectedEmploymentType?.id
                        }?.name.orEmpty(),
                        onClick = { dispatch(PremiumLpFirstStepViewModel.Event.JobTypeClick) },
                        onItemSelected = {
                            dispatch(PremiumLpFirstStepViewModel.Event.SelectEmploymentType(index = it))
                        },
                    )
                }
                // endregion 雇用形態

                // region 次ページボタン
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // Clicking only dispatches an event. Moving on happens through DismissEffect,
                    // so any checks in the view model run before navigation.
                    Button(
                        onClick = { dispatch(PremiumLpFirstStepViewModel.Event.NextClick) },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(0xFFEC7722),
                            contentColor = Color.White,
                        ),
                        content = PremiumLpComposables.buttonTextContent,
                    )
                }
                // endregion 次ページボタン
            }
        }
    } ?: loadingIndicator()
}
