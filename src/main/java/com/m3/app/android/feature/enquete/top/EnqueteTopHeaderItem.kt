/*
 * Renders the list's header row, picking its title from the kind of selection in headerState.
 */
package com.m3.app.android.feature.enquete.top

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.article.view.CategoryControllerItem
import app.article.view.TitledSection
import com.m3.app.android.R

// 一覧のヘッダ項目
internal class EnqueteTopHeaderItem(
    private val headerState: CategoryControllerItem<EnqueteTopSelection>?,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A null headerState gives a null id, which falls to the else branch, so the !! below runs
        // only when headerState exists; Notes uses a string resource and any other id shows an
        // empty title.
        val title = headerState?.id.let {

            when ( it ) {
                is EnqueteTopSelection.CategoryId -> headerState!!.title
                is EnqueteTopSelection.Notes -> stringResource( R.string.news_webview_top_message )
                else -> ""
            }
        }
        TitledSection(title = title, modifier = Modifier.padding(top = 16.dp, bottom = 4.dp))
    }
}
