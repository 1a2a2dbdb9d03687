/*
 * Builds a view model from a factory supplied at call time. Kind 0 uses the lifestyle article
 * factory, 1 the ElvaRex article factory, and any other value the writer profile factory, each
 * given the stored id.
 */
package com.m3.app.android.feature.lifestyle.detail

import androidx.lifecycle.ViewModel
import com.m3.app.android.feature.elvarex.detail.ElvaRexArticleViewModel
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileViewModel

/**
 * Class to create ViewModel from its factory.
 */
class ViewModelCreator(
    private val articleId: Int,
    private val kind: Int,
) : (Any) -> ViewModel {
    /**
     * A factory of the wrong type for the kind fails with a cast exception.
     */
    override fun invoke(factory: Any): ViewModel {
        return when (kind) {
            0 -> (factory as LifestyleArticleViewModelImpl.Factory).create(articleId)
            1 -> (factory as ElvaRexArticleViewModel.Factory).create(articleId)
            else -> (factory as ElvaRexWriterProfileViewModel.Factory).create(articleId)
        }
    }
}
