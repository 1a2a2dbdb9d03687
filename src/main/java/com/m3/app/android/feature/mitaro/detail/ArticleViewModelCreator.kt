package com.m3.app.android.feature.mitaro.detail

/**
 * Function object that turns the injected factory into the view model for one fixed article id.
 */
class ArticleViewModelCreator(
    @JvmField val articleId: Int
) : (MitaRoArticleViewModelImpl.Factory) -> Any {

    override fun invoke(factory: MitaRoArticleViewModelImpl.Factory): Any {
        return factory.create(articleId)
    }

}
