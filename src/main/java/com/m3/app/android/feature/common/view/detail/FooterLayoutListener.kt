package com.m3.app.android.feature.common.view.detail

import android.view.View

/** Places the article's footer again whenever the footer's own height changes. */
class FooterLayoutListener(private val articleView: ArticleView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (bottom - top != oldBottom - oldTop) {
            articleView.updateFooterLayout()
        }
    }
}
