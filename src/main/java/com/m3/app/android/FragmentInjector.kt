/*
 * Fills the dependency fields of each feature screen fragment, with one override per fragment type
 * declared in BaseFragmentInjector. Values come from three places: the application-wide
 * appComponent (the shared app navigator, the application context, named navigators and
 * providers), the activity-level subComponent (deep-link handlers and the ViewModel factory), or
 * navigator objects constructed on the spot. Each method only assigns fields and returns, and the
 * injector keeps nothing between calls, so injecting the same fragment twice replaces its
 * navigators with new objects. Methods that call requireActivity need the fragment already
 * attached to an activity when inject runs.
 */
package com.m3.app.android

import com.m3.app.android.feature.campaign.top.CampaignTopFragment
import com.m3.app.android.feature.chiken.top.ChikenTopFragment
import com.m3.app.android.feature.braviro.detail.BraviRoDetailFragment
import com.m3.app.android.feature.braviro.top.BraviRoFragment
import com.m3.app.android.feature.community.top.CommunityTopFragment
import com.m3.app.android.feature.conference.top.ConferenceTopFragment
import com.m3.app.android.feature.contents.ContentsFragment
import com.m3.app.android.feature.contents.drawer.DrawerNavigationFragment
import com.m3.app.android.feature.ixnenix.top.IxnenixTopFragment
import com.m3.app.android.feature.alrabex.AlraBexFragment
import com.m3.app.android.feature.enquete.top.EnqueteTopFragment
import com.m3.app.android.feature.login.LoginFragment
import com.m3.app.android.feature.pharmacisttop.PharmacistTopFragment
import com.m3.app.android.feature.quiz.top.QuizTopFragment
import com.m3.app.android.feature.select.top.SelectTopFragment
import com.m3.app.android.feature.m2plus.top.M2PlusTopFragment
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopFragment
import com.m3.app.android.feature.dorranex.top.DorranexTopFragment
import com.m3.app.android.feature.elravel.top.ElraVelTopFragment
import com.m3.app.android.feature.lounge.top.LoungeTopFragment
import com.m3.app.android.feature.setting.contact.ContactFragment
import com.m3.app.android.feature.career.top.CareerTopFragment
import com.m3.app.android.feature.clinic.top.ClinicTopFragment
import com.m3.app.android.feature.lifestyle.top.LifestyleTopFragment
import com.m3.app.android.feature.melrelix.top.MelreLixTopFragment
import com.m3.app.android.feature.privoza.top.PrivoZaTopFragment
import com.m3.app.android.feature.cytevan.top.CyteVanTopFragment
import com.m3.app.android.feature.valvaro.top.ValvaRoTopFragment
import com.m3.app.android.feature.valrevex.top.ValreVexTopFragment
import com.m3.app.android.feature.obrivio.top.ObrivioTopFragment
import com.m3.app.android.feature.discover.top.DiscoverTopFragment
import com.m3.app.android.feature.elvarex.top.ElvaRexTopFragment
import com.m3.app.android.feature.news.top.NewsTopFragment
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopFragment
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopFragment
import com.m3.app.android.feature.mitaro.top.MitaRoTopFragment
import com.m3.app.android.navigator.*
import com.m3.app.shared.feature.eop.ApplicationInfoEopLogger
import com.m3.app.android.feature.fenvozo.top.FenvoZoTopFragment
import com.m3.app.feature.telvanor.top.TelvanorTopFragment
import app.image.ImageUrlBuilder
import app.about.LicensesFragment
import org.kodein.di.direct
import org.kodein.di.instance
import searchmodule.PharmacistCareerSearchModule
import app.domain.ExternalAppLauncher
import com.m3.app.android.feature.common.ActivityClassProvider
import com.m3.app.android.feature.common.DownloadPromptDialog
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import com.m3.app.android.feature.m3tv.top.TvTopFragment

/**
 * Overrides must keep the exact names BaseFragmentInjector declares, which is why some are called
 * inject and others injectFragment or inject followed by a type name; a renamed method no longer
 * compiles as an override.
 */
class FragmentInjector(
    val appComponent: AppComponent,
    careerComponent: CareerComponent,
    val subComponent: ActivityComponent
) : BaseFragmentInjector(appComponent) {

    override fun inject(fragment: SelectTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        // WebNavigator is constructed on each call, so every SelectTopFragment instance gets its
        // own object.
        fragment.navigationHost = WebNavigator()
    }

    override fun inject(fragment: M2PlusTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        // The seven ContentNavigator uses in this class each pass a different integer (6, 0, 5, 1,
        // 2, 3, 4), and the four ArticleNavigator uses pass 0, 3, 1 and 2; the value belongs to
        // its fragment and must move with it when lines are copied.
        fragment.navigationHelper = ContentNavigator(6)
        // ExternalAppLauncher takes the application context and so does not depend on the fragment
        // being attached, unlike DownloadPromptDialog, which the drawer, Career and Quiz fragments
        // get from requireActivity.
        fragment.externalAppHandler = ExternalAppLauncher(appComponent.context)
    }

    override fun inject(fragment: PharmacistCommunityTopFragment) {
        fragment.commonNavigator = appComponent.appNavigator()
        fragment.navigator = PharmacistCommunityNavigator()
    }

    override fun inject(fragment: DorranexTopFragment) {
        fragment.dorranexNavigator = DorranexNavigator()
        fragment.commonNavigator = appComponent.appNavigator()
    }

    override fun inject(fragment: ElraVelTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.screenNavigator = ContentNavigator(0)
    }

    override fun inject(fragment: DrawerNavigationFragment) {
        // The apps' download prompt is built on the fragment's activity, while the main navigator
        // comes from the application component.
        fragment.appLauncher = DownloadPromptDialog(fragment.requireActivity())
        fragment.commonNavigator = appComponent.appNavigator()
        fragment.settingsNavigator = SettingNavigator()
    }

    override fun inject(fragment: FenvoZoTopFragment) {
        fragment.navigator = UrlNavigator()
    }

    override fun inject(fragment: CampaignTopFragment) {
        // Here the field named navigator takes the ContentNavigator and contentsNavigator takes
        // the app navigator, the reverse of the pattern in most other methods.
        fragment.navigator = ContentNavigator(5)
        fragment.contentsNavigator = appComponent.appNavigator()
    }

    override fun inject(fragment: LoungeTopFragment) {
        fragment.deepLinkNavigator = appComponent.appNavigator()
        // Both lounge navigators come from appComponent methods rather than constructors, so what
        // instance the fragment receives is decided by the application component.
        fragment.loungeNavigator = appComponent.navigatorRInstance()
    }

    override fun inject(fragment: ContactFragment) {
        fragment.navigator = appComponent.appNavigator()
    }

    override fun injectCommunityTopFragment(fragment: CommunityTopFragment) {
        fragment.commonNavigator = appComponent.appNavigator()
        fragment.communityNavigator = appComponent.communityNavigator()
    }

    override fun inject(fragment: EnqueteTopFragment) {
        // The app navigator goes into a field named externalOpenUrlNavigator, so check the
        // fragment's field types before swapping sources here.
        fragment.externalOpenUrlNavigator = appComponent.appNavigator()
        fragment.contentNavigator = EntryUrlNavigator()
        // The application context must implement ActivityClassProvider, or this cast throws
        // ClassCastException during injection; the AlraBex, Chiken and PharmacistTop methods rely
        // on the same cast.
        fragment.screenTransitionHandler = appComponent.context as ActivityClassProvider
    }

    override fun inject(fragment: CareerTopFragment) {
        fragment.deepLinkNavigator = appComponent.appNavigator()
        fragment.webLinkNavigator = WebLinkNavigator()
        // requireActivity throws IllegalStateException when the fragment has no activity, so this
        // inject must run after the fragment is attached.
        fragment.downloadPromptDialog = DownloadPromptDialog(fragment.requireActivity())
    }

    override fun inject(fragment: AlraBexFragment) {
        appComponent.appNavigator()
        fragment.activityTransitionObserver = appComponent.context as ActivityClassProvider
    }

    override fun injectFragment(fragment: BraviRoDetailFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.braviRoNavigator = BraviRoNavigator()
        fragment.growthLogNavigator = ConferenceNavigator()
    }

    override fun viewModelFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        // The factory is taken from the activity-level subComponent, not from appComponent, so it
        // belongs to the activity this injector was built with.
        return subComponent.hiltInternalFactoryFactory
    }

    override fun injectClinicTopFragment(fragment: ClinicTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.secondaryNavigator = WebBannerNavigator()
    }

    override fun inject(fragment: LifestyleTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.articleNavigator = ArticleNavigator(0)
    }

    override fun inject(fragment: MelreLixTopFragment) {
        // The tab's navigator is the app navigator (no MelreLixNavigator stands in the tree).
        fragment.navigator = appComponent.appNavigator()
    }

    override fun inject(fragment: PrivoZaTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        // The tree's navigator of the PrivoZa screens (no PrivoZaNavigator stands in the tree).
        fragment.tabNavigator = ReservedNavigatorOne()
    }

    override fun inject(fragment: TelvanorTopFragment) {
        // navigatorAInstance is called as a static-style member of AppComponent with this component
        // passed in, unlike the appNavigator calls elsewhere.
        fragment.telvanorNavigator = AppComponent.navigatorAInstance(appComponent)
        fragment.externalAppLauncher = ExternalAppLauncher(appComponent.context)
        fragment.commonNavigator = appComponent.appNavigator()
    }

    override fun inject(fragment: CyteVanTopFragment) {
        fragment.navigator = appComponent.appNavigator()
    }

    override fun injectFragment(fragment: ValvaRoTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        // The ValvaRo navigator is created through an appComponent method, unlike most screen
        // navigators here, which are constructed directly.
        fragment.valvaRoNavigator = appComponent.createValvaRoNavigator()
    }

    override fun inject(fragment: TvTopFragment) {
        fragment.commonNavigator = appComponent.appNavigator()
        // This uses the same static-style AppComponent call as the Telvanor navigator, and the
        // result is stored in a field named webConferenceNavigator.
        fragment.webConferenceNavigator = AppComponent.navigatorAInstance(appComponent)
        fragment.externalAppLauncher = ExternalAppLauncher(appComponent.context)
    }

    override fun inject(fragment: LoginFragment) {
        // get is called on apiBaseUrlProvider at every injection, and the result is stored in the
        // field named modelFactory.
        fragment.modelFactory = appComponent.apiBaseUrlProvider.get()
        fragment.navigator = appComponent.appNavigator()
    }

    override fun injectChikenTopFragment(fragment: ChikenTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.navigationHelper = WebUrlNavigator()
        fragment.activityTransitionObserver = appComponent.context as ActivityClassProvider
    }

    override fun inject(fragment: ValreVexTopFragment) {
        // ValreVexTopFragment receives only an EmptyNavigator, and none of the app navigator,
        // launcher or deep-link values the other screens get.
        fragment.navigator = EmptyNavigator()
    }

    override fun injectFragment(fragment: BraviRoFragment) {
        fragment.mainNavigator = appComponent.appNavigator()
        // BraviRoFragment and BraviRoDetailFragment each construct their own BraviRoNavigator, so
        // the two screens never share one.
        fragment.detailNavigator = BraviRoNavigator()
        fragment.customizeAreaNavigator = SettingNavigator()
    }

    override fun inject(fragment: IxnenixTopFragment) {
        fragment.commonNavigator = appComponent.appNavigator()
        // The fragment opens a topic's link in the in-app web screen (IxnenixNavigator opens a list item).
        fragment.ixnenixNavigator = IxnenixLinkNavigator()
    }

    override fun inject(licensesFragment: LicensesFragment) {
        licensesFragment.commonNavigator = appComponent.appNavigator()
        // The EOP logger comes from the shared Kodein container, not from this component's
        // providers.
        val sharedInjector = appComponent.sharedInjectorProvider.get()
        // 共有 DI コンテナから取得する
        val eop = sharedInjector.di.direct.instance<ApplicationInfoEopLogger>()
        // The logger is passed to checkProvided before it is assigned, so if that check throws the
        // field stays unset.
        PharmacistCareerSearchModule.checkProvided(eop)
        licensesFragment.applicationInfoEopLogger = eop
    }

    override fun inject(fragment: ContentsFragment) {
        // The result of appNavigator in this method is not stored on the fragment (the home screen
        // opens links through its deep-link handler; it has no other navigator fields).
        fragment.appDeepLinkHandler = subComponent.createAppDeepLinkHandler()
        appComponent.appNavigator()
    }

    override fun injectFragment(fragment: NewsTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.newsNavigator = ContentNavigator(1)
    }

    override fun inject(fragment: ConferenceTopFragment) {
        fragment.commonNavigator = appComponent.appNavigator()
        // ConferenceNavigator is also constructed for BraviRoDetailFragment's growthLogNavigator,
        // and each injection gets a separate instance.
        fragment.conferenceNavigator = ConferenceNavigator()
        fragment.settingsNavigator = SettingNavigator()
        // Built from the application component, with the API base URL as its input.
        fragment.conferenceUrlConverter = ImageUrlBuilder(appComponent.apiBaseUrlProvider.get())
    }

    override fun inject(fragment: JalbeTecTopFragment) {
        fragment.navigation = appComponent.appNavigator()
        // The tree's navigator of the certified pharmacist screens (no JalbeTecNavigator stands in the tree).
        fragment.nativeAdControllerFactory = NavigatorPlaceholder()
    }

    override fun inject(fragment: OnePointDetailTopFragment) {
        fragment.navigator = ContentNavigator(2)
        fragment.commonNavigator = appComponent.appNavigator()
    }

    override fun inject(fragment: MitaRoTopFragment) {
        fragment.deepLinkNavigator = appComponent.appNavigator()
        fragment.articleNavigator = ArticleNavigator(3)
    }

    override fun inject(fragment: PharmacistTopFragment) {
        // The deep-link handler comes from the activity-level subComponent on each injection, as
        // it does for ContentsFragment.
        fragment.deepLinkHandler = subComponent.createAppDeepLinkHandler()
        appComponent.appNavigator()
        // The application tells which activity the user came back from.
        fragment.activityTransitionObserver = appComponent.context as ActivityClassProvider
    }

    override fun inject(fragment: QuizTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.myTriviaNavigator = ContentNavigator(3)
        // The field is named externalAppLauncher, but it gets the activity-based
        // DownloadPromptDialog rather than ExternalAppLauncher, so the attachment rule of
        // requireActivity applies here too.
        fragment.externalAppLauncher = DownloadPromptDialog(fragment.requireActivity())
    }

    override fun inject(fragment: ObrivioTopFragment) {
        // ObrivioTopFragment gets no app navigator; only its ArticleNavigator is set.
        fragment.obrivioNavigator = ArticleNavigator(1)
    }

    override fun inject(fragment: DiscoverTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.triviaNavigator = ContentNavigator(4)
    }

    override fun inject(fragment: ElvaRexTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        // Here mainNavigator holds the ArticleNavigator while navigator holds the app navigator;
        // BraviRoFragment instead uses mainNavigator for the app navigator.
        fragment.mainNavigator = ArticleNavigator(2)
    }
}
