/*
 * Draws one titled section: a header whose text comes from a string resource and which calls
 * onTitleClick when tapped, a thin divider, then one ContentItemView per content. Each row's
 * callbacks are bound to its own item, so the caller learns which content appeared or was clicked.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.alrabex.R
import app.ui.components2.SectionTitle
import app.discover.content.DiscoverContent

@Composable
fun ContentsListLambda(
    onTitleClick: () -> Unit,
    contents: List<DiscoverContent>,
    onAppearItem: (DiscoverContent) -> Unit,
    onClickItem: (DiscoverContent) -> Unit,
) {
    Column {
        SectionTitle(
            text = stringResource(id = R.string.top_service_title_contents),
            onClick = onTitleClick
        )
        Divider(thickness = 0.5.dp)
        Column {
            contents.forEachIndexed { i, content ->
                ContentItemView(
                    content = content,
                    onAppear = { onAppearItem(content) },
                    onClick = { onClickItem(content) }
                )
                // Dividers go only between rows. For 3 items lastIndex is 2, so dividers follow
                // indexes 0 and 1. An empty list has lastIndex -1 and draws no rows.
                if (i < contents.lastIndex) Divider(thickness = 0.5.dp)
            }
        }
    }
}
