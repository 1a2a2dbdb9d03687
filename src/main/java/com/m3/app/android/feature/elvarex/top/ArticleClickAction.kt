/*
 * Wraps an article row as a no-argument callback: invoking it passes the row's domain article to
 * onClick.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.android.domain.elvarex.model.ElvaRexListItem

internal class ArticleClickAction(
    private val onClick: (
        ElvaRexListItem.Article,
    ) -> Unit,
    private val item: ElvaRexTopItem.ArticleItem,
) : () -> Unit {
    override fun invoke() {
        onClick(item.item)
    }
}
