package com.m3.app.android

import android.view.View
import com.m3.app.android.feature.common.view.detail.ArticleWebView
import com.m3.app.android.feature.common.view.detail.ArticleWebViewBinder
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder

/**
 * The component of one injected view, built by the activity's [ActivityComponent] when a
 * Hilt-shaped view (`ArticleWebViewBase`) asks its `ViewComponentManager` for it.
 */
class ViewComponentImpl(private val appComponent: AppComponent) : ViewComponent, ArticleWebViewBinder {

    override fun bind(view: ArticleWebView) {
        view.commonNavigator = appComponent.appNavigator()
    }

    class Builder(private val appComponent: AppComponent) : ViewComponentBuilder {
        override fun view(view: View): ViewComponentBuilder = this

        override fun build(): ViewComponent = ViewComponentImpl(appComponent)
    }
}
