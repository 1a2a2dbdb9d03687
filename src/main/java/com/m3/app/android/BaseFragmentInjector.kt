package com.m3.app.android

import app.about.LicensesFragment
import app.about.LicensesFragmentInjector
import com.m3.app.android.feature.community.top.CommunityTopFragment
import com.m3.app.android.feature.community.top.CommunityTopInjector
import com.m3.app.android.feature.contents.ContentsFragment
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopFragment
import com.m3.app.android.navigator.PharmacistCommunityNavigator
import com.m3.app.android.feature.contents.ContentsFragmentInjector
import com.m3.app.android.feature.contents.LogoutDialogFragmentInjector
import com.m3.app.android.feature.login.LoginFragment
import com.m3.app.android.feature.login.LoginFragmentInjector
import com.m3.app.android.feature.news.top.NewsTopFragment
import com.m3.app.android.feature.news.top.NewsTopFragmentInjector
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.feature.lounge.top.LoungeTopFragment
import com.m3.app.android.feature.lounge.top.LoungeTopFragmentInjector
import com.m3.app.android.feature.common.DownloadPromptDialog
import com.m3.app.android.feature.common.ActivityClassProvider
import com.m3.app.android.feature.enquete.top.EnqueteTopFragment
import com.m3.app.android.feature.enquete.top.EnqueteTopFragmentInjector
import com.m3.app.android.feature.quiz.top.QuizTopFragment
import com.m3.app.android.navigator.EntryUrlNavigator
import com.m3.app.android.feature.quiz.top.QuizTopFragmentInjector
import com.m3.app.android.feature.select.top.SelectTopFragment
import com.m3.app.android.navigator.WebNavigator
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import com.m3.app.android.feature.campaign.top.CampaignTopFragment
import com.m3.app.android.feature.campaign.top.CampaignTopInjector
import com.m3.app.android.feature.obrivio.top.ObrivioTopFragment
import com.m3.app.android.feature.obrivio.top.ObrivioTopFragmentInjector
import com.m3.app.android.navigator.ArticleNavigator

/**
 * The component of one fragment: fills the fragment's @Inject fields and hands out the view model
 * factory of its activity. [FragmentInjector] adds the injection of every other fragment; until
 * those fragments compile, the component built for fragments is this one.
 */
open class BaseFragmentInjector() : FragmentComponent, GeneratedComponent,
    LoginFragmentInjector, ContentsFragmentInjector, LogoutDialogFragmentInjector,
    LoungeTopFragmentInjector,
    CommunityTopInjector, com.m3.app.android.feature.pharmacistcommunity.top.CommunityTopInjector,
    com.m3.app.android.feature.select.top.TopFragmentInjector,
    com.m3.app.android.feature.clinic.top.ClinicTopFragmentInjector,
    LicensesFragmentInjector,
    QuizTopFragmentInjector, EnqueteTopFragmentInjector,
    com.m3.app.android.feature.valrevex.top.ValreVexTopInjector,
    com.m3.app.android.feature.covid19.top.Covid19TopInjector,
    com.m3.app.android.feature.chiken.top.ChikenTopFragmentInjector,
    NewsTopFragmentInjector,
    com.m3.app.android.feature.onepointdetail.top.FragmentInjector,
    com.m3.app.android.feature.lifestyle.top.LifestyleTopFragmentInjector,
    CampaignTopInjector,
    ObrivioTopFragmentInjector,
    com.m3.app.android.feature.dorranex.top.DorranexTopFragmentInjector,
    com.m3.app.android.feature.conference.top.ConferenceTopFragmentInjector,
    com.m3.app.android.feature.setting.diseasecategory.DiseaseCategoryInjector,
    com.m3.app.android.feature.setting.push.PushSettingComponent,
    com.m3.app.android.feature.setting.contact.ContactFragmentInjector,
    com.m3.app.android.feature.cytevan.top.CyteVanTopFragmentInjector,
    com.m3.app.android.feature.discover.top.FragmentInjector,
    com.m3.app.android.feature.melrelix.top.MelreLixFragmentInjector,
    com.m3.app.android.feature.valvaro.top.TopFragmentInjector,
    com.m3.app.android.feature.mitaro.top.ColumnTopInjector,
    com.m3.app.android.feature.privoza.top.PrivozaTopInjector,
    com.m3.app.android.feature.m2plus.top.TopFragmentInjector,
    com.m3.app.android.feature.fenvozo.top.FenvozoTopFragmentInjector,
    com.m3.app.android.feature.jalbetec.top.JalbeTecInjector,
    com.m3.app.android.feature.elravel.top.ElraVelTopFragmentInjector,
    com.m3.app.android.feature.elvarex.top.ElvaRexTopFragmentInjector,
    com.m3.app.android.feature.ixnenix.top.IxnenixTopFragmentInjector,
    com.m3.app.android.feature.braviro.top.BraviRoTopFragmentInjector,
    com.m3.app.android.feature.m3tv.top.M3tvTopFragmentInjector,
    com.m3.app.android.feature.career.top.CareerTopInjector,
    com.m3.app.android.feature.alrabex.AlraBexFragmentInjector,
    com.m3.app.android.feature.pharmacisttop.PharmacistTopInjector,
    com.m3.app.feature.telvanor.top.TelvanorTopFragmentInjector,
    com.m3.app.android.feature.contents.drawer.DrawerNavigationFragmentInjector,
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

    /** The contents shell opens the deep links its view model hands on; its tabs bring the rest. */
    override fun inject(fragment: ContentsFragment) {
        fragment.appDeepLinkHandler = checkNotNull(activityComponent).createAppDeepLinkHandler()
    }

    /** The home screen's drawer: the app navigator, the settings navigator and the apps' download prompt. */
    override fun inject(fragment: com.m3.app.android.feature.contents.drawer.DrawerNavigationFragment) {
        val appComponent = checkNotNull(owner)
        fragment.appLauncher = DownloadPromptDialog(fragment.requireActivity())
        fragment.commonNavigator = appComponent.appNavigator()
        fragment.settingsNavigator = com.m3.app.android.navigator.SettingNavigator()
    }

    override fun inject(fragment: LoungeTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.deepLinkNavigator = appComponent.appNavigator()
        fragment.loungeNavigator = appComponent.navigatorRInstance()
    }

    override fun injectCommunityTopFragment(fragment: CommunityTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.commonNavigator = appComponent.appNavigator()
        fragment.communityNavigator = appComponent.communityNavigator()
    }

    override fun inject(fragment: PharmacistCommunityTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.commonNavigator = appComponent.appNavigator()
        fragment.navigator = PharmacistCommunityNavigator()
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

    override fun inject(licensesFragment: LicensesFragment) {
        val appComponent = checkNotNull(owner)
        licensesFragment.commonNavigator = appComponent.appNavigator()
        licensesFragment.applicationInfoEopLogger =
            com.m3.app.shared.feature.eop.ApplicationInfoEopLogger(appComponent.eopRepositoryProvider.get())
    }

    /** The contact form (the drawer's setting container): its pages open through the app navigator. */
    override fun inject(fragment: com.m3.app.android.feature.setting.contact.ContactFragment) {
        fragment.navigator = checkNotNull(owner).appNavigator()
    }

    /** The quiz tab: the app navigator, the quiz screens' navigator and the download prompt of the ToDo+ app. */
    override fun inject(fragment: QuizTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.navigator = appComponent.appNavigator()
        fragment.myTriviaNavigator = ContentNavigator(3)
        fragment.externalAppLauncher = DownloadPromptDialog(fragment.requireActivity())
    }

    /** The enquete tab: the app navigator, the entry-page navigator and the last-activity record of the app. */
    override fun inject(fragment: EnqueteTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.externalOpenUrlNavigator = appComponent.appNavigator()
        fragment.contentNavigator = EntryUrlNavigator()
        fragment.screenTransitionHandler = fragment.requireActivity().application as ActivityClassProvider
    }

    /** The COVID-19 tab: links open through the app navigator. */
    override fun inject(fragment: com.m3.app.android.feature.covid19.top.Covid19TopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.commonNavigator = appComponent.appNavigator()
    }

    override fun inject(fragment: com.m3.app.android.feature.valrevex.top.ValreVexTopFragment) {
        // This fragment receives only an EmptyNavigator and nothing from the app component.
        fragment.navigator = com.m3.app.android.navigator.EmptyNavigator()
    }

    override fun injectChikenTopFragment(fragment: com.m3.app.android.feature.chiken.top.ChikenTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.navigator = appComponent.appNavigator()
        fragment.navigationHelper = com.m3.app.android.navigator.WebUrlNavigator()
        // The application tells which activity the user came back from.
        fragment.activityTransitionObserver = appComponent.context as com.m3.app.android.feature.common.ActivityClassProvider
    }

    override fun injectFragment(fragment: NewsTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.navigator = appComponent.appNavigator()
        // ContentNavigator's kind 1 opens the news detail.
        fragment.newsNavigator = ContentNavigator(1)
    }

    override fun inject(fragment: com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopFragment) {
        val appComponent = checkNotNull(owner)
        // ContentNavigator opens the one-point detail screen.
        fragment.navigator = ContentNavigator(2)
        fragment.commonNavigator = appComponent.appNavigator()
    }

    override fun inject(fragment: com.m3.app.android.feature.lifestyle.top.LifestyleTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.navigator = appComponent.appNavigator()
        // ArticleNavigator's detail type 0 opens the lifestyle detail.
        fragment.articleNavigator = com.m3.app.android.navigator.ArticleNavigator(0)
    }

    override fun inject(fragment: CampaignTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.navigator = ContentNavigator(5)
        fragment.contentsNavigator = appComponent.appNavigator()
    }

    override fun inject(obrivioTopFragment: ObrivioTopFragment) {
        obrivioTopFragment.obrivioNavigator = ArticleNavigator(1)
    }

    override fun inject(dorranexTopFragment: com.m3.app.android.feature.dorranex.top.DorranexTopFragment) {
        dorranexTopFragment.dorranexNavigator = com.m3.app.android.navigator.DorranexNavigator()
        dorranexTopFragment.commonNavigator = checkNotNull(owner).appNavigator()
    }

    override fun inject(fragment: com.m3.app.android.feature.conference.top.ConferenceTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.conferenceUrlConverter = app.image.ImageUrlBuilder(appComponent.apiBaseUrlProvider.get())
        fragment.settingsNavigator = com.m3.app.android.navigator.SettingNavigator()
        fragment.commonNavigator = appComponent.appNavigator()
        fragment.conferenceNavigator = com.m3.app.android.navigator.ConferenceNavigator()
    }

    override fun inject(aFragment: com.m3.app.android.feature.cytevan.top.CyteVanTopFragment) {
        aFragment.navigator = checkNotNull(owner).appNavigator()
    }

    override fun inject(discoverTopFragment: com.m3.app.android.feature.discover.top.DiscoverTopFragment) {
        discoverTopFragment.navigator = checkNotNull(owner).appNavigator()
        // The same navigator FragmentInjector gives it.
        discoverTopFragment.triviaNavigator = ContentNavigator(4)
    }

    /** The pharmacist career first tab: its list opens each article's page through the app navigator. */
    override fun inject(fragment: com.m3.app.android.feature.melrelix.top.MelreLixTopFragment) {
        fragment.navigator = checkNotNull(owner).appNavigator()
    }

    /** The pharmacist career tab: web pages and customize areas through the app navigator, its own screens through the ValvaRo navigator. */
    override fun injectFragment(valvaRoTopFragment: com.m3.app.android.feature.valvaro.top.ValvaRoTopFragment) {
        val appComponent = checkNotNull(owner)
        valvaRoTopFragment.navigator = appComponent.appNavigator()
        valvaRoTopFragment.valvaRoNavigator = appComponent.createValvaRoNavigator()
    }

    override fun inject(mitaRoTopFragment: com.m3.app.android.feature.mitaro.top.MitaRoTopFragment) {
        val appComponent = checkNotNull(owner)
        mitaRoTopFragment.deepLinkNavigator = appComponent.appNavigator()
        // ArticleNavigator's detail type 3 opens the pharmacist column detail.
        mitaRoTopFragment.articleNavigator = ArticleNavigator(3)
    }

    override fun inject(fragment: com.m3.app.android.feature.privoza.top.PrivoZaTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.navigator = appComponent.appNavigator()
        // The tree's navigator of the PrivoZa screens (FragmentInjector's PrivoZaNavigator).
        fragment.tabNavigator = com.m3.app.android.navigator.ReservedNavigatorOne()
    }

    override fun inject(m2PlusTopFragment: com.m3.app.android.feature.m2plus.top.M2PlusTopFragment) {
        val appComponent = checkNotNull(owner)
        m2PlusTopFragment.navigator = appComponent.appNavigator()
        // ContentNavigator's kind 6 is M2Plus's; it opens the book search.
        m2PlusTopFragment.navigationHelper = ContentNavigator(6)
        m2PlusTopFragment.externalAppHandler = app.domain.ExternalAppLauncher(m2PlusTopFragment.requireContext())
    }

    override fun inject(fragment: com.m3.app.android.feature.fenvozo.top.FenvoZoTopFragment) {
        fragment.navigator = com.m3.app.android.navigator.UrlNavigator()
    }

    override fun inject(jalbeTecTopFragment: com.m3.app.android.feature.jalbetec.top.JalbeTecTopFragment) {
        val appComponent = checkNotNull(owner)
        jalbeTecTopFragment.navigation = appComponent.appNavigator()
        // The tree's navigator of the certified pharmacist screens (FragmentInjector's JalbeTecNavigator).
        jalbeTecTopFragment.nativeAdControllerFactory = com.m3.app.android.navigator.NavigatorPlaceholder()
    }

    override fun inject(elraVelTopFragment: com.m3.app.android.feature.elravel.top.ElraVelTopFragment) {
        val appComponent = checkNotNull(owner)
        elraVelTopFragment.navigator = appComponent.appNavigator()
        // ContentNavigator's kind 0 opens the ElraVel detail.
        elraVelTopFragment.screenNavigator = ContentNavigator(0)
    }

    override fun inject(elvaRexTopFragment: com.m3.app.android.feature.elvarex.top.ElvaRexTopFragment) {
        val appComponent = checkNotNull(owner)
        elvaRexTopFragment.navigator = appComponent.appNavigator()
        // ArticleNavigator's detail type 2 opens the ElvaRex (members media) detail.
        elvaRexTopFragment.mainNavigator = ArticleNavigator(2)
    }

    override fun inject(fragment: com.m3.app.android.feature.ixnenix.top.IxnenixTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.commonNavigator = appComponent.appNavigator()
        // A topic opens in the in-app web screen.
        fragment.ixnenixNavigator = com.m3.app.android.navigator.WebLinkNavigator2()
    }

    override fun injectFragment(fragment: com.m3.app.android.feature.braviro.top.BraviRoFragment) {
        val appComponent = checkNotNull(owner)
        fragment.mainNavigator = appComponent.appNavigator()
        fragment.detailNavigator = com.m3.app.android.navigator.BraviRoNavigator()
        // The Nm category's header button opens the disease category setting.
        fragment.customizeAreaNavigator = com.m3.app.android.navigator.SettingNavigator()
    }

    override fun inject(fragment: com.m3.app.android.feature.m3tv.top.TvTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.commonNavigator = appComponent.appNavigator()
        fragment.webConferenceNavigator = AppComponent.navigatorAInstance(appComponent)
        fragment.externalAppLauncher = app.domain.ExternalAppLauncher(appComponent.context)
    }

    /** The career tab: customize areas through the app navigator, job positions in the web screen, the career app through its download prompt. */
    override fun inject(careerTopFragment: com.m3.app.android.feature.career.top.CareerTopFragment) {
        val appComponent = checkNotNull(owner)
        careerTopFragment.deepLinkNavigator = appComponent.appNavigator()
        careerTopFragment.webLinkNavigator = com.m3.app.android.navigator.WebLinkNavigator()
        careerTopFragment.downloadPromptDialog = DownloadPromptDialog(careerTopFragment.requireActivity())
    }

    override fun inject(alraBexFragment: com.m3.app.android.feature.alrabex.AlraBexFragment) {
        // The application tells which activity the user came back from.
        alraBexFragment.activityTransitionObserver = checkNotNull(owner).context as ActivityClassProvider
    }

    /** The pharmacist TOP tab: deep links of its sections through the activity's handler; the application tells which activity the user came back from. */
    override fun inject(fragment: com.m3.app.android.feature.pharmacisttop.PharmacistTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.deepLinkHandler = checkNotNull(activityComponent).createAppDeepLinkHandler()
        fragment.activityTransitionObserver = appComponent.context as ActivityClassProvider
    }

    /** The Telvanor tab: customize areas and web pages through the app navigator, conferences in the detail screen, outside links in other apps. */
    override fun inject(fragment: com.m3.app.feature.telvanor.top.TelvanorTopFragment) {
        val appComponent = checkNotNull(owner)
        fragment.commonNavigator = appComponent.appNavigator()
        fragment.telvanorNavigator = AppComponent.navigatorAInstance(appComponent)
        fragment.externalAppLauncher = app.domain.ExternalAppLauncher(appComponent.context)
    }
}
