/*
 * Forwards a tapped related article straight to the view model; unlike the comment actions, it
 * needs no loaded topic.
 */
package com.m3.app.android.feature.braviro.detail

import app.braviro.BraviRoRelatedArticle

/**
 * 関連記事押下時に[BraviRoDetailFragmentViewModel.onClickRelatedArticle]を呼び出す処理
 * `eopLogger` のeopも送信される
 */
internal class BraviRoDetailFragmentFooterClickRelatedArticleAction(
    private val receiver: BraviRoDetailFragmentViewModel,
) : (BraviRoRelatedArticle) -> Unit {
    override fun invoke(article: BraviRoRelatedArticle) {
        receiver.onClickRelatedArticle(article)
    }
}
