/*
 * Works as a function object that inflates the related-article layout.
 */
package com.m3.app.android.feature.clinical_digest.detail

import android.content.Context
import android.view.LayoutInflater
import databinding.RelatedArticleBinding

internal class BraviRoRelatedArticleViewBinding(
    private val context: Context,
    private val parent: BraviRoRelatedArticleView
) : () -> RelatedArticleBinding {
    /**
     * Passing true attaches the inflated views straight to the parent, and the binding is
     * returned.
     */
    override fun invoke(): RelatedArticleBinding =
        RelatedArticleBinding.inflate(
            LayoutInflater.from(context),
            parent,
            true
        )
}
