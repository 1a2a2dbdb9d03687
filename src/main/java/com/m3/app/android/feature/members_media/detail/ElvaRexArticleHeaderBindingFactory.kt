/*
 * Builds the article header binding on each call by inflating its layout with the header view as
 * parent for layout params, then adding it to that view, so every call adds another copy.
 */
package com.m3.app.android.feature.members_media.detail

import android.content.Context
import android.view.LayoutInflater
import ch.ElvaRexArticleHeaderBinding
import com.m3.app.android.R
import dh.ElvaRexArticleHeaderView

class ElvaRexArticleHeaderBindingFactory(
    private val context: Context,
    private val headerView: ElvaRexArticleHeaderView
) : () -> ElvaRexArticleHeaderBinding {
    override fun invoke() : ElvaRexArticleHeaderBinding {
        return LayoutInflater.from(context).inflate(R.layout.members_media_view_article_header, headerView, false).also { v ->
            headerView.addView(v)
        }.let { v ->
            ElvaRexArticleHeaderBinding.bind(v)
        }
    }

}
