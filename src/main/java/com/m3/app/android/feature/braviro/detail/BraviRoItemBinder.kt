/*
 * Binds a detail item into the article view. A null item clears the header and hides the view.
 * Otherwise the shared banner binding becomes the header, and the article body plus an optional
 * source link is wrapped in an HTML page with two stylesheets and loaded with the item's share URL
 * as base. Both cases then refresh the header layout and visibility and post a banner visibility
 * check.
 */
package com.m3.app.android.feature.braviro.detail

import android.net.Uri
import android.view.View
import app.braviro.BraviRoDetailItem
import com.m3.app.android.R
import com.m3.app.android.feature.common.view.detail.ArticleView
import app.databinding.ArticleLayoutBinding

internal fun BraviRoDetailFragment.bindArticle(
    articleBinding: ArticleLayoutBinding,
    item: BraviRoDetailItem?,
) {
    articleBinding.article.run {
        if (item == null) {
            headerView = null
        } else {
            // The banner binding is reused as the header, bound with the header banner from the
            // view model's current UI state rather than from the item.
            bannerBinding.value.apply {
                bind(item, viewModel.uiState.value.headerMtBanner)
                headerView = this
            }
            val context = requireContext()
            // The reference section is built only when a source URL exists; otherwise nothing is
            // appended after the body.
            val reference = item.articleSourceUrl?.let {
                "<section><a href=\"$it\">${context.getString(R.string.clinical_digest_detail_article_reference)}</a></section>"
            } ?: ""
            val content = "<div class=\"m3sp-cat\">${item.articleBody}$reference</div>"
            val extraCssLinks = listOf(Uri.parse("https://assets.example/style/latest/stylesheets/category.css"))
            // The indentation of this template is part of the loaded document.
            val html = """
        <!doctype html>
        <html>
            <head>
                <meta charset="utf-8" />
                <meta name="viewport" content="width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no" />
                <link href="https://static.example/app/article_detail.css" rel="stylesheet" />
                ${extraCssLinks.joinToString("\n") { "<link href=\"$it\" rel=\"stylesheet\" />" }}
            </head>
            <body>
                $content
            </body>
        </html>
        """
            ArticleView.loadHtml(
                view = this,
                data = html,
                baseUrl = item.shareUrl.toString(),
            )
        }
        // This runs for both null and non-null items, after the header view has been replaced or
        // cleared.
        updateHeaderLayout()
        visibility = if (item == null) View.GONE else View.VISIBLE
        // Posted so the banner's visibility is checked once the new header is laid out.
        post { bannerVisibilityTracker.notifyVisibleViews() }
    }
}
