/*
 * Turns the view model's search-condition state into a scrolling form and sends the view model's
 * one-shot effects to navigation callbacks. SearchConditionTopScreen collects state and effects.
 * While loading, it shows only a loading item. Otherwise it shows an area selector and sections of
 * checkbox options, two per row, above a decide button. Each tap is sent through dispatch as a
 * SearchConditionIntent, and the view model answers with new state or an effect. The smaller
 * composables below only draw and pass clicks upward; they keep no state of their own.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchCondition
import com.m3.app.android.feature.common.compose.component.VerticalDivider
import com.m3.app.android.feature.common.compose.theme.getCustomColor
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.pharmacist_career.ext.prefectureDisplayText

/**
 * Entry screen for search conditions. Navigation stays with the caller through showArea,
 * showSearchResult and showError, so this composable only maps effects onto those lambdas.
 */
@Composable
internal fun SearchConditionTopScreen(
    viewModel: SearchConditionViewModel,
    showArea: () -> Unit,
    showSearchResult: (ValvaRoSearchCondition) -> Unit,
    showError: (AppException?) -> Unit,
) {
    // Collection is lifecycle-aware, so state updates stop while the screen is below the started
    // state; each new value recomposes the whole form.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val dispatch = viewModel::dispatch

    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different effect flow.
    LaunchedEffect(viewModel.effectFlow) {
        viewModel.effectFlow.collect { event ->
            if (event.handled) return@collect

            // The when covers the three effect types and acts on each one. ShowError always passes
            // null to showError.
            when (val effect = event.content) {
                // エラーを表示
                is SearchConditionEffect.ShowError -> showError(null)

                // エリア選択画面を表示
                SearchConditionEffect.ShowArea -> showArea()

                // 検索結果画面に遷移
                is SearchConditionEffect.ShowSearchResult -> showSearchResult(effect.condition)
            }
            // Marking the event handled after acting on it means that if the same event object is
            // collected again, the guard above skips it and the navigation does not run twice.
            event.handled = true
        }
    }

    // The early return skips the list and the decide button, so the user cannot dispatch intents
    // until loading ends.
    if (state.isLoading) {
        SearchConditionLoadingItem()
        return
    }

    Column {
        // Weight 1f gives the list all the height the decide button does not need, which keeps the
        // button fixed at the bottom while the list scrolls.
        LazyColumn(Modifier.weight(1f)) {
            item {
                // スペースとして20dp分の隙間を作る
                Spacer(Modifier.height(20.dp))
            }
            item {
                SearchConditionSelectArea(
                    text = state.prefecture?.let { prefectureDisplayText(it) },
                    onClick = { dispatch(SearchConditionIntent.PrefectureClick) }
                )
            }
            // Each section is one lazy item, so a section and all its sub-sections compose
            // together and are not split into separate lazy items.
            items(state.sections) { section ->
                Column {
                    SearchConditionSectionHeader(section.title)

                    // A sub-section without a title shows its options right under the previous
                    // content, with no header and no divider.
                    section.subSections.forEach { subSection ->
                        subSection.title?.let { title ->
                            SearchConditionSubSectionHeader(title)
                            Divider(thickness = 0.5.dp)
                        }

                        // Options are grouped in pairs. IntrinsicSize.Min makes each row as tall
                        // as its tallest option, which can wrap to two lines, so the vertical
                        // dividers span the full row.
                        subSection.options.chunked(2).forEach { row ->
                            Row(Modifier.height(IntrinsicSize.Min)) {
                                // A divider goes only between options. In a full pair it comes
                                // after index 0 and never after the last option.
                                row.forEachIndexed { index, option ->
                                    SearchConditionOption(
                                        modifier = Modifier.weight(1f),
                                        title = option.label,
                                        onClick = { dispatch(SearchConditionIntent.OptionClick(option.id)) },
                                        isSelected = option.isSelected,
                                    )
                                    if (index < row.lastIndex) {
                                        VerticalDivider(thickness = 0.5.dp)
                                    }
                                }
                                // 奇数個の行は残りの幅を空白で埋める
                                if (row.size % 2 == 1) {
                                    // chunked(2) can leave only the last row with one option. For
                                    // example, 5 options give rows of 2, 2 and 1. In that last row
                                    // the loop adds no divider, so this divider and the weighted
                                    // spacer fill the empty right half and keep the column lines
                                    // aligned.
                                    VerticalDivider(thickness = 0.5.dp)
                                    Spacer(Modifier.weight(1f))
                                }
                            }
                            // This horizontal rule sits under every row, the last row of a
                            // sub-section included.
                            Divider(thickness = 0.5.dp)
                        }
                    }
                }
            }
        }
        // resultCount comes from state, so the button's count changes as options are toggled and
        // the view model updates its state.
        DecideButton(
            count = state.resultCount,
            text = stringResource(2131886861),
            onClick = { dispatch(SearchConditionIntent.DecideClick) },
        )
    }
}

/**
 * Shows the chosen prefecture text, or a placeholder when text is null. The whole bordered row is
 * clickable, and the caller dispatches PrefectureClick from it.
 */
@Composable
internal fun SearchConditionSelectArea(
    text: String?,
    onClick: () -> Unit,
) {
    Box(Modifier.padding(12.dp)) {
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .fillMaxWidth()
                .border(BorderStroke(1.dp, MaterialTheme.colors.getCustomColor()), RoundedCornerShape(4.dp))
                .padding(horizontal = 8.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(2131165673),
                contentDescription = null,
            )
            Spacer(Modifier.width(8.dp))
            // 未選択の場合はプレースホルダーを表示
            Text(
                text = text ?: stringResource(2131886858),
                color = if (text != null) {
                    MaterialTheme.colors.primary
                } else {
                    MaterialTheme.colors.getSecondaryColor()
                },
                fontSize = 14.sp,
                lineHeight = 1.5.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Full-width header drawn on a filled background, which sets sections apart from the untinted
 * sub-section headers below.
 */
@Composable
internal fun SearchConditionSectionHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFDEDEDE), RectangleShape)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.5.em,
    )
}

/**
 * Same text style as the section header but with no background.
 */
@Composable
internal fun SearchConditionSubSectionHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.5.em,
    )
}

/**
 * One checkbox option. Selection is not kept here; isSelected comes from view-model state.
 */
@Composable
internal fun SearchConditionOption(
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            checked = isSelected,
            onCheckedChange = { onClick() },
            colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.secondary),
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = title,
            fontSize = 16.sp,
            lineHeight = 1.5.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
