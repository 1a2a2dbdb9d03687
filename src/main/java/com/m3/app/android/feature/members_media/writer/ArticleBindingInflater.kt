/*
 * Inflates a new writer-article item binding on each call, with no parent and not attached, so the
 * caller decides where the root view goes.
 */
package com.m3.app.android.feature.members_media.writer

import android.content.Context
import android.view.LayoutInflater
import databinding.MembersMediaItemWriterArticleBinding

internal class ArticleBindingInflater(
    private val context: Context,
) : () -> MembersMediaItemWriterArticleBinding {
    override fun invoke() =
        MembersMediaItemWriterArticleBinding
            .inflate(
                LayoutInflater.from(context),
                null,
                false,
            )
}
