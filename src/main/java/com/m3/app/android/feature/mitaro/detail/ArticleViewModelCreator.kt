/*
 * Builds the article view model by passing the stored article id to the factory's create.
 */
package com.m3.app.android.feature.mitaro.detail

import androidx.lifecycle.ViewModel

class ArticleViewModelCreator(
    @JvmField val articleId: Int
) : (MitaRoArticleViewModelImpl.Factory) -> ViewModel {

    override fun invoke(factory: MitaRoArticleViewModelImpl.Factory): ViewModel {
        return factory.create(articleId)
    }

}
