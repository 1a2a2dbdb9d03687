/*
 * Renders a search-condition screen from a view model. The top composable collects the view
 * model's state and its one-shot effects, and shows a loading view while the state asks for one.
 * Otherwise it lays out an area row, sections of checkbox options two per row, and a search
 * button. Every tap becomes an Event that goes through one dispatch lambda, and the view model
 * answers with Effects that are passed to the navigation callbacks given by the caller. The
 * smaller composables hold no state and take their text, checked flags and click handlers from
 * their callers.
 */
package com.m3.app.android.feature.valvaro.searchcondition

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionViewModel.Effect
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionViewModel.Event
import com.m3.app.android.util.collectEvent
import androidx.compose.ui.unit.sp
import app.theme2.AppColors2
import com.m3.app.android.feature.common.compose.component.VerticalDivider
import theme.LocalAppColors

@Composable
fun SearchConditionTopScreen(
    viewModel: SearchConditionViewModel,
    showArea: () -> Unit,
    showSearchResult: (ValvaRoSearchCondition) -> Unit,
    showError: (AppException?) -> Unit,
) {
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Keying remember on viewModel keeps the same lambda across recompositions, so children are
    // not handed a new parameter each time. A different view model produces a new lambda.
    val dispatch = remember(viewModel) { { event: Event -> viewModel.dispatch(event) } }
    val effectFlow = viewModel.effects

    // Keyed on the flow instance, so collection starts once and restarts only if the view model
    // exposes a different flow.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                is Effect.ShowSearchResult -> showSearchResult(effect.searchCondition)
                // Close is handled by calling showArea; no separate close callback exists.
                Effect.Close -> showArea()
                is Effect.Error -> showError(effect.error)
            }
        }
    }

    // The effect collector is set up before this early return, so effects are still handled while
    // the loading view is shown.
    if (uiState.isLoadingVisible) {
        ValvaRoLoading()
        return
    }

    Column {
        // Weight 1 lets the list fill the height the button leaves, which keeps the search button
        // pinned at the bottom.
        LazyColumn(modifier = Modifier.weight(1F)) {
            item {

                // Builds "name cities" text. A prefecture "A" with cities "x" and "y" gives "A
                // x,y", and with no cities it gives "A " with a trailing space. A null prefecture
                // gives null, which makes the row show its placeholder.
                val conditionName = with(uiState.prefecture) {
                    this?.let {
                        this.name + " " + this.cities.joinToString(",") { it.name }
                    }
                }
                ClickableConditionRow(
                    text = conditionName
                ) {
                    dispatch(Event.ClickArea)
                }
            }
            items(uiState.sections) { section ->
                Column {
                    SectionTitle(section.title)
                    section.subSections.onEach { subSection ->
                        subSection.title?.let {
                            GroupHeader(it)
                            Divider(thickness = 0.5.dp)
                        }
                        // Lays out options two per row, so five options give rows of 2, 2 and 1,
                        // and only the last chunk can be odd.
                        subSection.options.chunked(2).forEach {
                            // Min intrinsic height makes the row as tall as its tallest cell, so
                            // the vertical dividers stretch to full height.
                            Row(
                                modifier = Modifier.height(IntrinsicSize.Min)
                            ) {
                                it.forEachIndexed { index, item ->
                                    CheckboxRow(
                                        title = item.name,
                                        checked = item.isSelected,
                                        onClick = {
                                            dispatch(Event.ClickOption(item.id))
                                        },
                                        modifier = Modifier.weight(1F)
                                    )
                                    // Draws a divider only between cells, never after the last
                                    // one.
                                    if (index < it.size - 1) {
                                        VerticalDivider(thickness = 0.5.dp)
                                    }
                                }
                                // A lone cell gets a divider and an empty weighted spacer, so it
                                // stays at half width and lines up with the cells of the rows
                                // above.
                                if (it.size % 2 == 1) {
                                    VerticalDivider(thickness = 0.5.dp)
                                    Spacer(modifier = Modifier.weight(1F))
                                }
                            }
                            Divider(thickness = 0.5.dp)
                        }
                    }
                }
            }
        }

        // Shows the current jobPositionCount as the hit count on the button.
        ValvaRoSearchButton(
            lastHits = uiState.jobPositionCount,
            buttonTitle = stringResource(id = R.string.search_condition_search_button)
        ) {
            dispatch(Event.ClickSearch)
        }
    }
}

@Composable
fun ClickableConditionRow(
    text: String?,
    onClick: () -> Unit
) {

    // The padding sits outside clickable, so the 12dp margin does not react to taps. The border
    // and inner padding come after clickable, so they do.
    Box(modifier = Modifier.padding(12.dp)) {

        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .fillMaxWidth()
                .border(
                    BorderStroke(1.dp, LocalAppColors.current.border),
                    RoundedCornerShape(4.dp),
                )
                .padding(horizontal = 8.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_search_condition_area),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = text ?: stringResource(id = R.string.search_condition_area_placeholder),
                fontSize = 14.sp,
                color = if (text != null) {
                    MaterialTheme.colors.onBackground
                } else {
                    LocalAppColors.current.textSecondary
                },
                lineHeight = 21.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Composable
fun SectionTitle(title: String) {
    // The background is applied before the padding, so the grey fills the padded area as well.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors2.Gray1, shape = RectangleShape)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 21.sp
    )
}

@Composable
fun GroupHeader(title: String) {
    // Same text style as SectionTitle but with no background.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 21.sp
    )
}

@Composable
fun CheckboxRow(
    title: String,
    checked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = { onClick() },
            colors = CheckboxDefaults.colors(
                checkedColor = LocalAppColors.current.primary
            ),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = title,
            fontSize = 16.sp,
            lineHeight = 21.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
