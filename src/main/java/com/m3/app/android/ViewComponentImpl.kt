package com.m3.app.android

import com.m3.app.android.feature.common.view.detail.ArticleWebView
import com.m3.app.android.feature.common.view.detail.ArticleWebViewBinder
import dagger.hilt.android.components.ViewComponent

/**
 * The component of one injected view, built by the activity's [FeatureComponentWrapper] when a
 * Hilt-shaped view (`ArticleWebViewBase`) asks its `ViewComponentManager` for it.
 */
class ViewComponentImpl(private val appComponent: AppComponent) : ViewComponent, ArticleWebViewBinder {

    override fun bind(view: ArticleWebView) {
        view.commonNavigator = appComponent.appNavigator()
    }
}
