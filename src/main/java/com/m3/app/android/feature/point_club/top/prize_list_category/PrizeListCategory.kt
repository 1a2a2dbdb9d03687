/*
 * Holds the item contents for a lazy list of placeholders: three headers, a spacer, a category
 * group placeholder and a row of two special feature placeholders. Each is a top-level value, so
 * every use refers to the same lambda instance.
 */
package com.m3.app.android.feature.point_club.top.prize_list_category

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R as AppR
import com.m3.app.android.feature.common.compose.component.CategoryHeader

private val spacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(16.dp))
}

private val headerFirst: @Composable LazyItemScope.() -> Unit = {
    CategoryHeader(text = stringResource(id = AppR.string.point_club_prizes_text18))
}

private val headerSecond: @Composable LazyItemScope.() -> Unit = {
    CategoryHeader(text = stringResource(id = AppR.string.point_club_prizes_text19))
}

private val headerThird: @Composable LazyItemScope.() -> Unit = {
    CategoryHeader(text = stringResource(id = AppR.string.point_club_prizes_text20))
}

/**
 * The index is ignored, so every item built from this content shows the same placeholder followed
 * by a 10 dp gap.
 */
private val categoryGroupItems: @Composable LazyItemScope.(index: Int) -> Unit = { _ ->
    PrizeCategoryGroupItemPlaceholder(modifier = Modifier.padding(start = 16.dp))
    Spacer(modifier = Modifier.height(10.dp))
}

private val headerFourth: @Composable LazyItemScope.() -> Unit = {
    CategoryHeader(text = stringResource(id = AppR.string.point_club_prizes_text23))
}

/**
 * The index is ignored; each item is a 10 dp gap and then one row of two placeholders that weight
 * 1f splits into equal halves.
 */
private val specialFeatureItems: @Composable LazyItemScope.(index: Int) -> Unit = { _ ->
    Spacer(modifier = Modifier.height(10.dp))
    Row(
        modifier = Modifier.padding(start = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        SpecialFeatureItemPlaceholder(modifier = Modifier.weight(1f))
        SpecialFeatureItemPlaceholder(modifier = Modifier.weight(1f))
    }
}
