/*
 * Inflates a series item binding without a parent, so the root's layout_ attributes are ignored
 * and the caller must add the view itself.
 */
package com.m3.app.android.feature.members_media.detail

import android.content.Context
import android.view.LayoutInflater
import ch.ElvaRexArticleSeriesBinding
import com.m3.app.android.R

class ElvaRexArticleSeriesBindingFactory(private val context: Context) : () -> ElvaRexArticleSeriesBinding {
    override fun invoke() : ElvaRexArticleSeriesBinding {
        return LayoutInflater.from(context).inflate(R.layout.members_media_item_series, null, false).let { v ->
            ElvaRexArticleSeriesBinding.bind(v)
        }
    }
}
