/*
 * Declares what a lifestyle detail store must offer: it takes LifestyleDetailAction values, emits
 * LifestyleDetailEffect values and exposes a State, and as a DefaultLifecycleObserver it can be
 * registered on a lifecycle. By default State holds an empty ordered list of article ids and a
 * current page index of zero.
 */
package com.m3.app.android.feature.lifestyle.detail

import androidx.lifecycle.DefaultLifecycleObserver
import com.m3.app.android.EventStore
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId

interface LifestyleDetailContract :
    EventStore<LifestyleDetailContract.LifestyleDetailAction, LifestyleDetailContract.LifestyleDetailEffect, LifestyleDetailContract.State>,
    DefaultLifecycleObserver {

    data class State(
        val articleIdList: List<LifestyleArticleId> = emptyList(),
        val currentPage: Int = 0
    )

    sealed class LifestyleDetailAction {
        object LoadArticlesAction : LifestyleDetailAction()
        object RefreshAction : LifestyleDetailAction()
        object PageChangeAction : LifestyleDetailAction()
    }

    sealed class LifestyleDetailEffect {
        object RetryEffect : LifestyleDetailEffect()
        object ClosePageEffect : LifestyleDetailEffect()
        data class DeepLink(val appDeepLink: DeepLinkDestination) : LifestyleDetailEffect()
    }
}
