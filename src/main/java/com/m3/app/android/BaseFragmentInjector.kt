package com.m3.app.android

import com.m3.app.android.feature.contents.ContentsFragment
import com.m3.app.android.feature.contents.ContentsFragmentInjector
import com.m3.app.android.feature.contents.LogoutDialogFragmentInjector
import com.m3.app.android.feature.login.LoginFragment
import com.m3.app.android.feature.login.LoginFragmentInjector
import com.m3.app.android.feature.news.top.NewsTopFragment
import com.m3.app.android.feature.news.top.NewsTopFragmentInjector
import com.m3.app.android.navigator.ContentNavigator
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent

/**
 * The component of one fragment: fills the fragment's @Inject fields and hands out the view model
 * factory of its activity. [FragmentInjector] adds the injection of every other fragment; until
 * those fragments compile, the component built for fragments is this one.
 */
open class BaseFragmentInjector() : FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    LoginFragmentInjector, ContentsFragmentInjector, LogoutDialogFragmentInjector,
    NewsTopFragmentInjector {

    private var owner: AppComponent? = null
    private var activityComponent: ActivityComponent? = null

    constructor(appComponent: AppComponent, activityComponent: ActivityComponent) : this() {
        owner = appComponent
        this.activityComponent = activityComponent
    }

    open fun viewModelFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        checkNotNull(activityComponent).hiltInternalFactoryFactory

    final override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        viewModelFactory()

    override fun inject(fragment: LoginFragment) {
        val appComponent = checkNotNull(owner)
        fragment.modelFactory = appComponent.apiBaseUrlProvider.get()
        fragment.navigator = appComponent.appNavigator()
    }

    /** The contents shell has no @Inject fields of its own yet; its tabs bring them. */
    override fun inject(fragment: ContentsFragment) {
    }

    override fun injectFragment(fragment: NewsTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.navigator = appComponent.appNavigator()
        // ContentNavigator's kind 1 opens the news detail.
        fragment.newsNavigator = ContentNavigator(1)
    }
}
