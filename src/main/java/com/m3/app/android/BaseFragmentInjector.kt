package com.m3.app.android

import com.m3.app.android.feature.campaign.top.CampaignTopFragment
import com.m3.app.android.feature.campaign.top.CampaignTopInjector
import com.m3.app.android.feature.community.top.CommunityTopFragment
import com.m3.app.android.feature.community.top.CommunityTopInjector
import com.m3.app.android.feature.contents.ContentsFragment
import com.m3.app.android.feature.contents.ContentsFragmentInjector
import com.m3.app.android.feature.contents.LogoutDialogFragmentInjector
import com.m3.app.android.feature.login.LoginFragment
import com.m3.app.android.feature.login.LoginFragmentInjector
import com.m3.app.android.feature.obrivio.top.ObrivioTopFragment
import com.m3.app.android.feature.obrivio.top.ObrivioTopFragmentInjector
import com.m3.app.android.feature.lounge.top.LoungeTopFragment
import com.m3.app.android.feature.lounge.top.LoungeTopFragmentInjector
import com.m3.app.android.feature.select.top.SelectTopFragment
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.WebNavigator
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent

/**
 * The component of one fragment: fills the fragment's @Inject fields and hands out the view model
 * factory of its activity. [FragmentInjector] adds the injection of every other fragment; until
 * those fragments compile, the component built for fragments is this one.
 */
open class BaseFragmentInjector() : FragmentComponent, GeneratedComponent,
    LoginFragmentInjector, ContentsFragmentInjector, LogoutDialogFragmentInjector,
    LoungeTopFragmentInjector,
    CommunityTopInjector,
    com.m3.app.android.feature.select.top.TopFragmentInjector,
    com.m3.app.android.feature.clinic.top.ClinicTopFragmentInjector,
    CampaignTopInjector, ObrivioTopFragmentInjector,
    DefaultViewModelFactories.FragmentEntryPoint {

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

    /** The contents shell opens the deep links dispatched while it is shown; its tabs bring the rest. */
    override fun inject(fragment: ContentsFragment) {
        fragment.appDeepLinkHandler = checkNotNull(activityComponent).createAppDeepLinkHandler()
        fragment.deepLinkStore = checkNotNull(owner).deepLinkStoreProvider.get()
    }

    override fun inject(fragment: LoungeTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.deepLinkNavigator = appComponent.appNavigator()
        fragment.loungeNavigator = appComponent.navigatorRInstance()
    }

    override fun injectCommunityTopFragment(fragment: CommunityTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.commonNavigator = appComponent.appNavigator()
        fragment.communityNavigator = appComponent.createNavigatorK()
    }

    override fun inject(fragment: SelectTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.navigator = appComponent.appNavigator()
        fragment.navigationHost = WebNavigator()
    }

    override fun injectClinicTopFragment(fragment: com.m3.app.android.feature.clinic.top.ClinicTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.navigator = appComponent.appNavigator()
        fragment.secondaryNavigator = com.m3.app.android.navigator.WebBannerNavigator()
    }

    override fun inject(fragment: CampaignTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.navigator = ContentNavigator(5)
        fragment.contentsNavigator = appComponent.appNavigator()
    }

    override fun inject(obrivioTopFragment: ObrivioTopFragment) {
        obrivioTopFragment.obrivioNavigator = ArticleNavigator(1)
    }
}
