package com.m3.app.android.feature.common.view.detail

/**
 * The article view's own listener on its web view's drags: when a drag ends, the footer is placed
 * again against the page's (possibly changed) scroll range.
 */
class ArticleViewAdapter(private val articleView: ArticleView) : ArticleView.ScrollListener() {
    override fun onScrollEnd() {
        articleView.updateFooterLayout()
    }
}
