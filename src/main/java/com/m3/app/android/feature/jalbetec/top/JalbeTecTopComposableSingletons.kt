/*
 * Keeps two fixed composable lambdas as fields of a singleton object, so each lambda is built once
 * and the same instance is shared by every caller. One fills a lazy list item with a loading
 * indicator. The other lays out the contents of a button row.
 */
package com.m3.app.android.feature.jalbetec.top

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.article.view.LoadingIndicator
import com.m3.app.android.R

object JalbeTecTopComposableSingletons {
    /**
     * Takes a LazyItemScope receiver, so it can be passed directly as the content of a lazy list
     * item.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }

    /**
     * Draws a search icon, a 4 dp gap and a bold 16 sp label. The label is cut to one line with an
     * ellipsis, so a long translated string cannot make the row taller.
     */
    val outlinedButtonLambda: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.jalbetec_top_search_button),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
