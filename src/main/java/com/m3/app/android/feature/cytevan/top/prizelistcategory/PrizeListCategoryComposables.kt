/*
 * Supplies fixed item content for a lazy list of prize categories: section headings, a note, a
 * footer title, spacers and loading skeletons. Each value is a lambda with a LazyItemScope
 * receiver, so it can be passed directly as the content of a single item. The two lambdas that
 * take an Int can serve as the content of an items call, where the Int is the index. The four
 * titled entries share the same 16dp top and 4dp bottom padding, so headings line up wherever they
 * appear.
 */
package com.m3.app.android.feature.cytevan.top.prizelistcategory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.cytevan.R
import app.article.view.TitledSection

object PrizeListCategoryComposables {
    val PrizeListSpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    val PrizeListHeadingItemLambda: @Composable LazyItemScope.() -> Unit = {
        TitledSection(
            title = stringResource(id = R.string.cytevan_prize_heading),
            modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
        )
    }

    val PrizeListSubheadingItemLambda: @Composable LazyItemScope.() -> Unit = {
        TitledSection(
            title = stringResource(id = R.string.cytevan_prize_sub_heading),
            modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
        )
    }

    val PrizeListNoteItemLambda: @Composable LazyItemScope.() -> Unit = {
        TitledSection(
            title = stringResource(id = R.string.cytevan_prize_note),
            modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
        )
    }

    /**
     * The index is ignored, so every placeholder item looks the same; the 10dp spacer after each
     * one keeps consecutive skeletons apart.
     */
    val PrizeListPlaceholderItemsLambda: @Composable LazyItemScope.(Int) -> Unit = {
        PrizeListPlaceholder(
            modifier = Modifier.padding(start = 16.dp),
        )
        Spacer(modifier = Modifier.height(10.dp))
    }

    val PrizeListFooterItemLambda: @Composable LazyItemScope.() -> Unit = {
        TitledSection(
            title = stringResource(id = R.string.cytevan_top_free_prize_title),
            modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
        )
    }

    /**
     * The index is unused, and here the 10dp gap comes before the row instead of after it as in
     * the group placeholder.
     */
    val PrizeListCategoryRowItemsLambda: @Composable LazyItemScope.(Int) -> Unit = {
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.padding(start = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Weight 1f on both placeholders splits the row's width evenly between the two.
            PrizeCategoryPlaceholder(modifier = Modifier.weight(1f))
            PrizeCategoryPlaceholder(modifier = Modifier.weight(1f))
        }
    }
}
