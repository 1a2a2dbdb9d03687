/*
 * Turns a ranking row into a no-argument callback. Invoking it passes only the article to onClick
 * and drops the rank.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.android.domain.elvarex.model.ElvaRexListItem

internal class RankingArticleClickAction(
    private val onClick: (
        ElvaRexListItem.Article,
    ) -> Unit,
    private val item: ElvaRexTopItem.RankingArticleItem,
) : () -> Unit {
    override fun invoke() {
        onClick(item.item)
    }
}
