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
import com.m3.app.shared.feature.eop.Eop
import com.m3.app.android.feature.m3tv.top.M3tvTopFragment
import com.m3.app.android.feature.fenvozo.top.FenvoZoTopFragment
import com.m3.app.feature.telvanor.top.TelvanorTopFragment
import app.image.ImageUrlBuilder
import app.about.LicensesFragment
import org.kodein.di.direct
import org.kodein.di.instance
import searchmodule.PharmacistCareerSearchModule
import com.m3.app.android.feature.m3tv.top.TvTopFragment
import com.m3.app.android.feature.fenvozo.top.FenvozoTopFragment

/**
 * Fills the fields of each fragment type; careerComponent is only a constructor parameter and is
 * not kept as a field.
 */
class FragmentInjector(
    val appComponent: AppComponent,
    careerComponent: CareerComponent,
    val subComponent: ActivityComponentImpl
) : BaseFragmentInjector() {

    override fun inject(fragment: SelectTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.webNavigator = WebNavigator()
    }

    override fun inject(fragment: M2PlusTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        // The integer passed to ContentNavigator picks its variant; M2Plus uses 6, and each
        // fragment keeps its own number.
        fragment.moduleNavigator = ContentNavigator(6)
        fragment.externalAppLauncher = appComponent.medicalCareViewModelProvider.get()
    }

    override fun inject(fragment: PharmacistCommunityTopFragment) {
        fragment.commonNavigator = appComponent.appNavigator()
        fragment.navigator = PharmacistCommunityNavigator()
    }

    override fun inject(fragment: DorranexTopFragment) {
        fragment.dorranexNavigator = DorranexNavigator()
        fragment.webViewFullscreenController = appComponent.appNavigator()
    }

    override fun inject(fragment: ElraVelTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        // The same ContentNavigator type with argument 0 here, unlike the other fragments that use
        // it.
        fragment.aiAgencyCharacterDetailNavigator = ContentNavigator(0)
    }

    override fun inject(fragment: DrawerNavigationFragment) {
        // The navigator factory comes from the activity subcomponent, while the main navigator
        // comes from the application component.
        fragment.appLauncher = subComponent.navigatorFactoryProvider.get()
        fragment.navigator = appComponent.appNavigator()
        fragment.settingNavigator = SettingNavigator()
    }

    override fun inject(fragment: FenvoZoTopFragment) {
        fragment.navigator = UrlNavigator()
    }

    override fun inject(fragment: CampaignTopFragment) {
        fragment.navigator = ContentNavigator(5)
        fragment.contentsNavigator = appComponent.appNavigator()
    }

    override fun inject(fragment: LoungeTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.destinationNavigator = appComponent.destinationNavigator()
    }

    override fun inject(fragment: ContactFragment) {
        fragment.navigator = appComponent.appNavigator()
    }

    override fun inject(fragment: CommunityTopFragment) {
        fragment.importantNewsNavigator = appComponent.appNavigator()
        fragment.pharmacistHintNavigator = appComponent.pharmacistHintNavigator()
    }

    override fun inject(fragment: EnqueteTopFragment) {
        fragment.externalOpenUrlNavigator = appComponent.appNavigator()
        fragment.contentNavigator = EntryUrlNavigator()
        fragment.screenTransitionHandler = appComponent.screenTransitionHandlerProvider.get()
    }

    override fun inject(fragment: CareerTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.touchDispatcher = WebLinkNavigator()
        fragment.externalAppLauncher = subComponent.navigatorFactoryProvider.get()
    }

    override fun inject(fragment: AlraBexFragment) {
        // The result of appNavigator is not stored; only the screen transition handler is set on
        // this fragment.
        appComponent.appNavigator()
        fragment.screenTransitionHandler = appComponent.screenTransitionHandlerProvider.get()
    }

    override fun inject(fragment: BraviRoDetailFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.braviRoNavigator = BraviRoNavigator()
        fragment.growthLogNavigator = ConferenceNavigator()
    }

    /**
     * View model creation is delegated to the activity subcomponent.
     */
    override fun viewModelFactory(): L9.a_2.c_2 {
        return subComponent.viewModelFactory()
    }

    override fun inject(fragment: ClinicTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.contentsNavigator = WebBannerNavigator()
    }

    override fun inject(fragment: LifestyleTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.articleNavigator = ArticleNavigator(0)
    }

    override fun inject(fragment: MelreLixTopFragment) {
        fragment.mainNavigator = MelreLixNavigator()
    }

    override fun inject(fragment: PrivoZaTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.contentsNavigator = PrivoZaNavigator()
    }

    override fun inject(fragment: TelvanorTopFragment) {
        // buildNavigator is called as a static-style member of AppComponent with this component
        // passed in, unlike the appNavigator calls elsewhere.
        fragment.navigator = AppComponent.buildNavigator(appComponent)
        fragment.medicalCareViewModel = appComponent.medicalCareViewModelProvider.get()
        fragment.touchDispatcher = appComponent.appNavigator()
    }

    override fun inject(fragment: CyteVanTopFragment) {
        fragment.navigator = appComponent.appNavigator()
    }

    override fun inject(fragment: ValvaRoTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.valvaRoNavigator = appComponent.valvaRoNavigator()
    }

    override fun inject(fragment: M3tvTopFragment) {
        fragment.screenTransitionHandler = appComponent.appNavigator()
        fragment.navigator = AppComponent.buildNavigator(appComponent)
        fragment.externalAppLauncher = appComponent.medicalCareViewModelProvider.get()
    }

    override fun inject(fragment: LoginFragment) {
        // modelFactory is given the value from the API base URL provider.
        fragment.modelFactory = appComponent.apiBaseUrlProvider.get()
        fragment.navigator = appComponent.appNavigator()
    }

    override fun inject(fragment: ChikenTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.touchDispatcher = WebUrlNavigator()
        fragment.screenTransitionHandler = appComponent.screenTransitionHandlerProvider.get()
    }

    override fun inject(fragment: ValreVexTopFragment) {
        // This fragment receives only an EmptyNavigator and nothing from appComponent.
        fragment.navigator = EmptyNavigator()
    }

    override fun inject(fragment: BraviRoFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.braviRoDetailNavigator = BraviRoNavigator()
        fragment.contentsCustomizeAreaNavigator = SettingNavigator()
        // propertyService is called but its result is not assigned to the fragment.
        appComponent.propertyService()
    }

    override fun inject(fragment: IxnenixTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.touchDispatcher = IxnenixNavigator()
    }

    override fun inject(licensesFragment: LicensesFragment) {
        licensesFragment.navigator = appComponent.appNavigator()
        // The Eop instance comes from the shared Kodein container, not from this component's
        // providers.
        val sharedInjector = appComponent.sharedInjectorProvider.get()
        // 共有 DI コンテナから取得する
        val eop = sharedInjector.di.direct.instance<Eop>()
        // The Eop is passed to checkProvided before it is assigned, so if that check throws the
        // field stays unset.
        PharmacistCareerSearchModule.checkProvided(eop)
        licensesFragment.eop = eop
    }

    override fun inject(fragment: ContentsFragment) {
        // The results of navigatorFactoryProvider.get and appNavigator in this method are not
        // stored on the fragment.
        subComponent.navigatorFactoryProvider.get()
        fragment.appDeepLinkHandler = subComponent.appDeepLinkHandler()
        appComponent.appNavigator()
        // ArticleNavigator takes an integer variant; this fragment uses 5 while others use 0 to 3.
        fragment.touchDispatcher = ArticleNavigator(5)
        fragment.screenTransitionHandler = appComponent.screenTransitionHandlerProvider.get()
    }

    override fun inject(fragment: NewsTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.newsNavigator = ContentNavigator(1)
    }

    override fun inject(fragment: ConferenceTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.destinationNavigator = ConferenceNavigator()
        fragment.profileNavigator = SettingNavigator()
        // Built from the application component reached through the subcomponent, with the API base
        // URL as its input.
        fragment.imageUrlProvider = ImageUrlBuilder(subComponent.applicationComponent.apiBaseUrlProvider.get())
    }

    override fun inject(fragment: JalbeTecTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.touchHandler = JalbeTecNavigator()
    }

    override fun inject(fragment: OnePointDetailTopFragment) {
        fragment.navigator = ContentNavigator(2)
        fragment.mainNavigator = appComponent.appNavigator()
    }

    override fun inject(fragment: MitaRoTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.touchDispatcher = ArticleNavigator(3)
    }

    override fun inject(fragment: PharmacistTopFragment) {
        fragment.deepLinkHandler = subComponent.appDeepLinkHandler()
        appComponent.appNavigator()
        // activityTransitionObserver is given the value from the screen transition handler provider.
        fragment.activityTransitionObserver = appComponent.screenTransitionHandlerProvider.get()
    }

    override fun inject(fragment: QuizTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.myTriviaNavigator = ContentNavigator(3)
        fragment.externalAppLauncher = subComponent.navigatorFactoryProvider.get()
    }

    override fun inject(fragment: ObrivioTopFragment) {
        // This fragment receives only ArticleNavigator(1) and no app navigator.
        fragment.obrivioNavigator = ArticleNavigator(1)
    }

    override fun inject(fragment: DiscoverTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.triviaNavigator = ContentNavigator(4)
    }

    override fun inject(fragment: ElvaRexTopFragment) {
        fragment.navigator = appComponent.appNavigator()
        fragment.touchDispatcher = ArticleNavigator(2)
    }

    override fun inject(fragment: TvTopFragment) {
        fragment.commonNavigator = appComponent.appNavigator()
        fragment.webConferenceNavigator = AppComponent.buildNavigator(appComponent)
        fragment.externalAppLauncher = appComponent.medicalCareViewModelProvider.get()
    }
}
