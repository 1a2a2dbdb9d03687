/*
 * Builds the app's object graph by hand as lazily created, memoized providers: core pieces
 * (dispatcher, clocks, preferences), then the cookie-aware OkHttp and Retrofit stack, then
 * per-feature repositories, each handed with the one app Dispatcher to a store and an action
 * creator. Several stores are taken ready-made from DomainHolder. Provider lambdas run only on
 * get(), so they may name providers declared further down, but no initializer may call get() while
 * the object is still being built. The Application gets its fields from injectMembers, Hilt gets
 * retained and service components from the two builders, and screens read view models, navigators
 * and section factories, many of them rebuilt on every call.
 */
package com.m3.app.android

import app.api.CommunityApi
import app.api.ConferenceApi
import app.api.LoungeApi
import com.m3.app.android.domain.community.CommunityActionCreator
import com.m3.app.android.domain.community.CommunityRepository
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.conference.ConferenceActionCreator
import com.m3.app.android.domain.conference.ConferenceRepository
import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.domain.lounge.LoungeActionCreator
import com.m3.app.android.domain.lounge.LoungeDataSource
import com.m3.app.android.domain.lounge.LoungeStore
import com.m3.app.android.infra.repository.CommunityRepositoryImpl
import com.m3.app.android.infra.repository.ConferenceRepositoryImpl
import com.m3.app.android.infra.repository.LoungeRepositoryImpl
import android.content.Context
import androidx.room.Room
import app.common.CommonUtils
import app.data.AppDatabaseMigrations
import app.deferred.ImageLoaderConfig
import app.domain2.DomainHolder
import app.deeplink.BraviRoDeepLinkResolver
import app.deeplink.BrowsingHistoryDeepLinkResolver
import app.deeplink.CampaignDeepLinkResolver
import app.deeplink.ChikenDeepLinkResolver
import app.deeplink.CommunityDeepLinkResolver
import app.deeplink.ConferenceDeepLinkParser
import app.deeplink.DailyMissionDeepLinkParser
import app.deeplink.DorranexDeepLinkParser
import app.deeplink.ElraVelDeepLinkParser
import app.deeplink.ElvaRexDeepLinkParser
import app.deeplink.EnqueteDeepLinkParser
import app.deeplink.IxnenixDeepLinkParser
import app.deeplink.LifestyleDeepLinkParser
import app.deeplink.LoungeDeepLinkParser
import app.deeplink.MitaRoDeepLinkParser
import app.deeplink.NewsDeepLinkParser
import app.deeplink.ObrivioDeepLinkParser
import app.deeplink.OnePointDetailDeepLinkParser
import app.deeplink.PollDeepLinkResolver
import app.deeplink.QuizDeepLinkParser
import app.deeplink.TelvanorDeepLinkResolver
import app.deeplink.TodoDeepLinkParser
import app.deeplink.TorveNorDeepLinkParser
import app.deeplink.ValvaRoDeepLinkParser
import app.api.ComAppApi
import app.useragent.UserAgent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.m3.app.android.domain.announcement.AnnouncementActionCreator
import com.m3.app.android.domain.announcement.AnnouncementStore
import com.m3.app.android.domain.app.AppActionCreator
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.app.AppStore
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryRepository
import com.m3.app.android.infra.client.RemoteConfigClient
import com.m3.app.android.infra.local.db.AppDatabase
import com.m3.app.android.infra.repository.AnnouncementRepositoryImpl
import app.api.BraviRoApi
import app.api.NewsService
import com.m3.app.android.domain.braviro.BraviRoRepository
import com.m3.app.android.domain.braviro.BraviRoActionCreator
import com.m3.app.android.domain.braviro.BraviRoStore
import com.m3.app.android.domain.news.NewsRepository
import com.m3.app.android.domain.news.NewsActionCreator
import com.m3.app.android.domain.news.NewsStore
import com.m3.app.android.infra.repository.BraviRoRepositoryImpl
import com.m3.app.android.infra.repository.NewsRepositoryImpl
import app.api.ElvaRexApi
import com.m3.app.android.domain.elvarex.ElvaRexActionCreator
import com.m3.app.android.domain.elvarex.ElvaRexRepository
import com.m3.app.android.domain.elvarex.ElvaRexStore
import com.m3.app.android.infra.repository.ElvaRexRepositoryImpl

import app.api.QuizService
import com.m3.app.android.domain.quiz.QuizActionCreator
import com.m3.app.android.domain.quiz.QuizRepository
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.infra.repository.QuizRepositoryImpl
import com.m3.app.android.infra.repository.AppRepositoryImpl
import com.m3.app.android.infra.repository.BrowsingHistoryRepositoryImpl
import app.api.DiscoverApi
import com.m3.app.android.domain.alrabex.AlraBexActionCreator
import com.m3.app.android.domain.alrabex.AlraBexRepository
import com.m3.app.android.domain.alrabex.AlraBexStore
import com.m3.app.android.domain.discover.DiscoverActionCreator
import com.m3.app.android.domain.discover.DiscoverCache
import com.m3.app.android.domain.discover.DiscoverStore
import com.m3.app.android.infra.repository.AlraBexRepositoryImpl
import com.m3.app.android.infra.repository.DiscoverRepositoryImpl
import app.api.MyMrService
import com.m3.app.android.domain.dorranex.DorranexActionCreator
import com.m3.app.android.domain.dorranex.DorranexRepository
import com.m3.app.android.domain.dorranex.DorranexStore
import com.m3.app.android.infra.repository.DorranexRepositoryImpl
import app.api.CareerApi
import app.api.ChikenApi
import app.api.ClinicApi
import app.api.ElraVelApi
import app.api.EnqueteApi
import app.api.IxnenixApi
import app.api.M2plusApi
import app.api.OnePointService
import app.api.PCareerFirstService
import app.api.PCommService
import app.api.PrivoZaService
import app.api.QualificationApi
import app.api.RenkeiApi
import app.api.SelectService
import app.api.TvApi
import com.m3.app.android.domain.career.CareerActionCreator
import com.m3.app.android.domain.career.CareerRepository
import com.m3.app.android.domain.career.CareerStore
import com.m3.app.android.domain.chiken.ChikenActionCreator
import com.m3.app.android.domain.chiken.ChikenRepository
import com.m3.app.android.domain.chiken.ChikenStore
import com.m3.app.android.domain.clinic.ClinicActionCreator
import com.m3.app.android.domain.clinic.ClinicRepository
import com.m3.app.android.domain.clinic.ClinicStore
import com.m3.app.android.domain.elravel.ElraVelActionCreator
import com.m3.app.android.domain.elravel.ElraVelRepository
import com.m3.app.android.domain.elravel.ElraVelStore
import com.m3.app.android.domain.enquete.EnqueteActionCreator
import com.m3.app.android.domain.enquete.EnqueteRepository
import com.m3.app.android.domain.enquete.EnqueteStore
import com.m3.app.android.domain.ixnenix.IxnenixActionCreator
import com.m3.app.android.domain.ixnenix.IxnenixRepository
import com.m3.app.android.domain.ixnenix.IxnenixStore
import com.m3.app.android.domain.jalbetec.JalbeTecActionCreator
import com.m3.app.android.domain.jalbetec.JalbeTecRepository
import com.m3.app.android.domain.jalbetec.JalbeTecStore
import com.m3.app.android.domain.m2plus.M2PlusActionCreator
import com.m3.app.android.domain.m2plus.M2PlusRepository
import com.m3.app.android.domain.m2plus.M2PlusStore
import com.m3.app.android.domain.m3tv.M3TvActionCreator
import com.m3.app.android.domain.m3tv.M3TvRepository
import com.m3.app.android.domain.m3tv.M3TvStore
import com.m3.app.android.domain.melrelix.MelreLixActionCreator
import com.m3.app.android.domain.melrelix.MelreLixRepository
import com.m3.app.android.domain.melrelix.MelreLixStore
import com.m3.app.android.domain.onepointdetail.OnePointDetailActionCreator
import com.m3.app.android.domain.onepointdetail.OnePointDetailRepository
import com.m3.app.android.domain.onepointdetail.OnePointDetailStore
import com.m3.app.android.domain.pharmacistcommunity.PharmacistCommunityActionCreator
import com.m3.app.android.domain.pharmacistcommunity.PharmacistCommunityRepository
import com.m3.app.android.domain.pharmacistcommunity.PharmacistCommunityStore
import com.m3.app.android.domain.privoza.PrivoZaActionCreator
import com.m3.app.android.domain.privoza.PrivoZaRepository
import com.m3.app.android.domain.privoza.PrivoZaStore
import com.m3.app.android.domain.select.SelectActionCreator
import com.m3.app.android.domain.select.SelectRepository
import com.m3.app.android.domain.select.SelectStore
import com.m3.app.android.domain.valrevex.ValreVexActionCreator
import com.m3.app.android.domain.valrevex.ValreVexRepository
import com.m3.app.android.domain.valrevex.ValreVexStore
import com.m3.app.android.infra.repository.CareerRepositoryImpl
import com.m3.app.android.infra.repository.ChikenRepositoryImpl
import com.m3.app.android.infra.repository.ClinicRepositoryImpl
import com.m3.app.android.infra.repository.ElraVelRepositoryImpl
import com.m3.app.android.infra.repository.EnqueteRepositoryImpl
import com.m3.app.android.infra.repository.IxnenixRepositoryImpl
import com.m3.app.android.infra.repository.JalbeTecRepositoryImpl
import com.m3.app.android.infra.repository.M2PlusRepositoryImpl
import com.m3.app.android.infra.repository.M3TvRepositoryImpl
import com.m3.app.android.infra.repository.MelreLixRepositoryImpl
import com.m3.app.android.infra.repository.OnePointDetailRepositoryImpl
import com.m3.app.android.infra.repository.PharmacistCommunityRepositoryImpl
import com.m3.app.android.infra.repository.PrivoZaRepositoryImpl
import com.m3.app.android.infra.repository.SelectRepositoryImpl
import com.m3.app.android.infra.repository.ValreVexRepositoryImpl
import com.m3.app.android.infra.repository.ValvaRoRepositoryImpl
import com.m3.app.android.domain.valvaro.ValvaRoActionCreator
import com.m3.app.android.domain.valvaro.ValvaRoRepository
import com.m3.app.android.domain.valvaro.ValvaRoStore
import app.api.PCareerService
import app.api.CampaignApi
import app.api.CppViewApi
import app.api.FenvoZoApi
import com.m3.app.android.domain.fenvozo.FenvoZoActionCreator
import com.m3.app.android.domain.fenvozo.FenvoZoRepository
import com.m3.app.android.domain.fenvozo.FenvoZoStore
import com.m3.app.android.infra.repository.FenvoZoRepositoryImpl
import app.api.PColumnService
import com.m3.app.android.domain.campaign.CampaignActionCreator
import com.m3.app.android.domain.mitaro.MitaRoActionCreator
import com.m3.app.android.domain.mitaro.MitaRoRepository
import com.m3.app.android.domain.mitaro.MitaRoStore
import com.m3.app.android.infra.repository.CampaignRepositoryImpl
import com.m3.app.android.infra.repository.MitaRoRepositoryImpl
import app.api.CyteVanService
import app.api.MslkunApi
import app.api.TopContentsApi
import com.m3.app.android.domain.customizearea.CustomizeAreaRepository
import com.m3.app.android.domain.cytevan.CyteVanActionCreator
import com.m3.app.android.domain.cytevan.CyteVanRepository
import com.m3.app.android.domain.cytevan.CyteVanStore
import com.m3.app.android.domain.obrivio.ObrivioActionCreator
import com.m3.app.android.domain.obrivio.ObrivioRepository
import com.m3.app.android.domain.obrivio.ObrivioStore
import com.m3.app.android.domain.pharmacisttop.PharmacistTopActionCreator
import com.m3.app.android.domain.pharmacisttop.PharmacistTopRepository
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.infra.local.CacheStorage
import com.m3.app.android.infra.repository.CustomizeAreaRepositoryImpl
import com.m3.app.android.infra.repository.CyteVanRepositoryImpl
import com.m3.app.android.infra.repository.ObrivioRepositoryImpl
import com.m3.app.android.infra.repository.PharmacistTopRepositoryImpl
import com.m3.app.shared.di.SharedInjector
import org.kodein.di.direct
import org.kodein.di.instance
import app.analytics3.AnalyticsLogger
import app.api.AuthApi
import app.api.provider.ApiBaseUrlProvider
import app.core.AesDecryptor
import app.core.PasswordEncryptor
import app.deeplink.DeepLinkDispatcher
import app.domain.Clock
import app.domain.Clock2
import app.domain.SystemClock
import app.domain.SystemClock2
import app.domain.UserProfileStore
import app.error.tracking.ErrorTrackingHolder
import app.session.PersistentCookieManager
import app.tracking.keys.EopRepository
import coil3.ImageLoader
import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m3.app.android.domain.auth.AuthActionCreator
import com.m3.app.android.domain.auth.AuthRepository
import com.m3.app.android.domain.auth.AuthStore
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailColors
import com.m3.app.android.feature.setting.diseasecategory.CrashlyticsHelper
import com.m3.app.android.infra.client.AppsFlyerDependencies
import com.m3.app.android.infra.cookie.PersistCookieManagerImpl
import com.m3.app.android.infra.repository.AppPreferenceStore
import com.m3.app.android.infra.repository.AuthRepositoryImpl
import com.m3.app.android.infra.repository.CrashlyticsLogger
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.shared.feature.eop.MyPageEopLogger
import com.m3.app.shared.feature.eop.PlainEopLogger
import com.m3.app.shared.feature.eop.PushNotificationEopLogger
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import java.net.CookieHandler
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import modules.AndroidModule
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The application component: holds the app-wide (singleton) bindings, each built once on first
 * use, sets the Application's @Inject fields, and builds the activity-retained components.
 * Bindings are added here as the parts of the app that ask for them come into the build.
 */
class AppComponent internal constructor(
    internal val firstColumnColors: MitaRoDetailColors,
    val firstCrashlyticsHelper: CrashlyticsHelper,
    @JvmField
    val androidModule: AndroidModule,
    val commonUtils: CommonUtils,
    val secondCrashlyticsHelper: CrashlyticsHelper,
    val imageLoaderConfig: ImageLoaderConfig,
    internal val secondColumnColors: MitaRoDetailColors,
    val thirdCrashlyticsHelper: CrashlyticsHelper,
    internal val thirdColumnColors: MitaRoDetailColors,
    val domainHolder: DomainHolder,
    val fourthCrashlyticsHelper: CrashlyticsHelper,
) : ApplicationEntryPoint, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint, navigation.NavigatorEntryPoint,
    com.m3.app.android.feature.lounge.topic.LoungeTopicDependencies,
    com.m3.app.android.feature.lounge.top.LoungeTopDependencies,
    com.m3.app.feature.telvanor.top.TelvanorTopDependencies,
    com.m3.app.feature.telvanor.detail.TelvanorDetailDependencies,
    com.m3.app.android.feature.quiz.common.QuizDependencies,
    app.lifestyle.thumbnail.ThumbnailUrlComponent,
    com.m3.app.android.feature.common.compose.ReadMoreClickListener,
    news.thumbnail.ThumbnailProviderOwner,
    app.news.thumbnail.ThumbnailUrlBuilderProvider,
    converter.PharmacistColumnUrlConverterEntryPoint,
    com.m3.app.android.feature.pharmacisttop.section.PharmacistTopSectionEntryPoint,
    com.m3.app.android.feature.alrabex.section.AlraBexSectionSource {

    // A getter, not a cached value: each read calls AndroidModule.provideContext() again.
    // Providers that use it (preferences, database, cache storage, image loader, notifications)
    // read it once when they are first built and keep what they got.
    val context: Context
        get() = androidModule.provideContext()

    // --- Core ---------------------------------------------------------------------------------

    val dispatcherProvider: Provider<Dispatcher> = single { domainHolder.dispatcher }

    // One scope for the app's lifetime; nothing in this component cancels it. SupervisorJob keeps
    // a failed child from cancelling the scope or its siblings, and Main.immediate runs a launched
    // block at once when the caller is already on the main thread instead of posting it. The
    // Application and the COVID-19 store receive this same scope.
    val globalScopeProvider: Provider<CoroutineScope> =
        single { CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) }

    // Two separate clock types are kept: Clock2 (this one) goes to the contents action creator and
    // the community agreement gate, while Clock (SystemClock, next) goes to browsing history,
    // campaign, AAID, FenvoZo and the bottom navigation view model. A change of time source has to
    // be made in both providers if every reader should follow it.
    val clockProvider: Provider<Clock2> = single { SystemClock2() }

    val historyClockProvider: Provider<Clock> = single { SystemClock() }

    // One base-URL holder shared by Retrofit, AppRepositoryImpl and every thumbnail and column URL
    // builder further down, so all of them resolve against the same base.
    val apiBaseUrlProvider: Provider<ApiBaseUrlProvider> = single { ApiBaseUrlProvider() }

    // Both preference files are named from the package name and opened MODE_PRIVATE; the first,
    // packageName_preferences, is the file Android's default shared preferences also use.
    // AppPreferenceStore is given an AesDecryptor together with both files, and this one instance
    // reaches the cookie manager, auth, browsing history, campaign, FenvoZo, AAID, services and
    // the community agreement gate.
    val preferenceRepositoryProvider: Provider<UserProfileStore> = single {
        AppPreferenceStore(
            context,
            AesDecryptor(),
            context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE),
            context.getSharedPreferences("${context.packageName}_secure_preferences", Context.MODE_PRIVATE),
        )
    }

    // --- Network ------------------------------------------------------------------------------

    internal val cookieManager: Provider<PersistentCookieManager> = single {
        // Building the cookie manager builds the preference store and the auth store first. It
        // must be a java.net CookieHandler, since the OkHttp client wraps it in CookieHandlerJar;
        // the same instance also goes to the Application, the conference and community
        // repositories and the lounge and Telvanor navigators, so all of them read and write one
        // cookie store.
        PersistCookieManagerImpl(Dispatchers.Main, preferenceRepositoryProvider.get(), authStoreProvider.get())
    }

    /** The app's persistent cookie store, for the view model factories written in Java. */
    fun persistentCookieManager(): PersistentCookieManager = cookieManager.get()

    /** The OkHttp client of the API: its cookies are kept by the app's persistent cookie manager, and each request carries the app's user agent. */
    val okHttpClientProvider: Provider<OkHttpClient> = single {
        // The user agent comes from SharedInjector, which is built from the http.agent system
        // property (an empty string when the property is unset). This client is the base of the
        // no-redirect client, Retrofit, the bitmap repository and the customize-area and TorveNor
        // repositories, so a change here reaches all of them.
        OkHttpClient.Builder()
            .cookieJar(CookieHandlerJar(cookieManager.get()))
            .addInterceptor(app.data.UserAgentInterceptor(app.useragent.UserAgentProvider(sharedInjectorProvider.get().userAgent)))
            .build()
    }

    // One Retrofit for every API interface in this component; each create() call below returns a
    // new proxy, but they all send through the client and base URL set here.
    val retrofitProvider: Provider<Retrofit> = single {
        // Retrofit rejects a base URL whose path does not end in a slash, hence the appended "/":
        // a base of .../api becomes .../api/, and relative endpoint paths resolve under it, so
        // apiBaseUrl is expected without its final slash. ignoreUnknownKeys lets responses carry
        // fields the models lack without failing to decode; a missing required field still fails.
        Retrofit.Builder()
            .baseUrl(apiBaseUrlProvider.get().apiBaseUrl + "/")
            .client(okHttpClientProvider.get())
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    // --- Auth ---------------------------------------------------------------------------------

    val authStoreProvider: Provider<AuthStore> = single { domainHolder.auth }

    val authRepositoryProvider: Provider<AuthRepository> = single {
        // The auth repository calls AuthApi through the shared Retrofit, so its requests pass
        // through the same cookie jar and user agent as every other call. It is given the same
        // preference store the cookie manager holds, plus a PasswordEncryptor built for it alone.
        AuthRepositoryImpl(
            retrofitProvider.get().create(AuthApi::class.java),
            preferenceRepositoryProvider.get(),
            PasswordEncryptor(),
        )
    }

    // The only reader of the auth repository in this component; the AuthStore that the Application
    // and the cookie manager read comes from DomainHolder instead.
    val authActionCreatorProvider: Provider<AuthActionCreator> =
        single { AuthActionCreator(dispatcherProvider.get(), authRepositoryProvider.get()) }

    // --- Remote config, app, announcement -------------------------------------------------------

    val remoteConfigClientProvider: Provider<RemoteConfigClient> =
        single { RemoteConfigClient(FirebaseRemoteConfig.getInstance()) }

    /** An OkHttp client of the API that does not follow redirects, to read where a URL leads. */
    val noRedirectOkHttpClientProvider: Provider<OkHttpClient> = single {
        // newBuilder() starts from the base client, so this one keeps its cookie jar, user-agent
        // interceptor, connection pool and dispatcher; only redirect following (plain and
        // HTTP-to-HTTPS) is turned off, so a 3xx response comes back with its Location header
        // instead of being followed.
        okHttpClientProvider.get().newBuilder().followRedirects(false).followSslRedirects(false).build()
    }

    // AppRepositoryImpl gets the Retrofit API, the raw no-redirect client and the base URL holder.
    // The one instance is shared by the app and deep-link action creators and by every content
    // action creator given it below (Obrivio, CyteVan, PharmacistTop, M3Tv, OnePointDetail,
    // AlraBex, Discover, Dorranex, COVID-19).
    val appRepositoryProvider: Provider<AppRepository> = single {
        AppRepositoryImpl(
            retrofitProvider.get().create(ComAppApi::class.java),
            noRedirectOkHttpClientProvider.get(),
            apiBaseUrlProvider.get(),
        )
    }

    // Taken from DomainHolder rather than built here, so this component and whatever else holds
    // DomainHolder see one AppStore; the same holds for every other store read from domainHolder
    // (auth, announcement, bottom navigation, campaign, deep link, customize area, contents).
    val appStoreProvider: Provider<AppStore> = single { domainHolder.app }

    val appActionCreatorProvider: Provider<AppActionCreator> =
        single { AppActionCreator(dispatcherProvider.get(), appRepositoryProvider.get()) }

    val announcementStoreProvider: Provider<AnnouncementStore> = single { domainHolder.announcement }

    // The announcement repository is built inline and held only by this action creator; it reads
    // through the Remote Config client, whose first get() calls
    // FirebaseRemoteConfig.getInstance().
    val announcementActionCreatorProvider: Provider<AnnouncementActionCreator> = single {
        AnnouncementActionCreator(dispatcherProvider.get(), AnnouncementRepositoryImpl(remoteConfigClientProvider.get()))
    }

    // --- Deep links ---------------------------------------------------------------------------

    /** The parsers of every deep link the app handles, shared by the action creators that open links. */
    val deepLinkDispatcherProvider: Provider<DeepLinkDispatcher> = single {
        // Two lists of parsers, each kept in the order written; the dispatcher receives them as
        // two separate groups. A new deep link type needs its parser added to the fitting list
        // here, since this one dispatcher is shared by the deep-link action creator, the bottom
        // navigation action creator and the link-opening content action creators.
        DeepLinkDispatcher(
            listOf(
                BrowsingHistoryDeepLinkResolver(),
                DailyMissionDeepLinkParser(),
                TodoDeepLinkParser(),
                TorveNorDeepLinkParser(),
                PollDeepLinkResolver(),
                CampaignDeepLinkResolver(),
            ),
            listOf(
                BraviRoDeepLinkResolver(),
                ChikenDeepLinkResolver(),
                CommunityDeepLinkResolver(),
                ConferenceDeepLinkParser(),
                DorranexDeepLinkParser(),
                ElraVelDeepLinkParser(),
                ElvaRexDeepLinkParser(),
                EnqueteDeepLinkParser(),
                IxnenixDeepLinkParser(),
                LifestyleDeepLinkParser(),
                LoungeDeepLinkParser(),
                MitaRoDeepLinkParser(),
                NewsDeepLinkParser(),
                ObrivioDeepLinkParser(),
                OnePointDetailDeepLinkParser(),
                QuizDeepLinkParser(),
                TelvanorDeepLinkResolver(),
                ValvaRoDeepLinkParser(),
            ),
        )
    }

    // Joins the shared dispatcher, the app repository and the parser dispatcher. The Application,
    // the lounge screens' entry point and every appNavigator() call receive this one instance, and
    // its first get() pulls in the whole network stack through the app repository.
    val deepLinkActionCreatorProvider: Provider<DeepLinkActionCreator> = single {
        DeepLinkActionCreator(dispatcherProvider.get(), appRepositoryProvider.get(), deepLinkDispatcherProvider.get())
    }

    /** The navigator the screens open links and web pages with. */
    fun appNavigator(): DeepLinkNavigatorImpl = DeepLinkNavigatorImpl(deepLinkActionCreatorProvider.get())

    // --- Local data ---------------------------------------------------------------------------

    val databaseProvider: Provider<AppDatabase> =
        single {
            // The database file is app_database and the migration chain runs 1→2→3→4→5→6. With no
            // destructive fallback set, Room throws when it opens a file it has no migration path
            // for, so any schema version raised past the last step needs its migration appended to
            // this list.
            Room.databaseBuilder(context, AppDatabase::class.java, "app_database")
                .addMigrations(
                    AppDatabaseMigrations.MIGRATION_1_2,
                    AppDatabaseMigrations.MIGRATION_2_3,
                    AppDatabaseMigrations.MIGRATION_3_4,
                    AppDatabaseMigrations.MIGRATION_4_5,
                    AppDatabaseMigrations.MIGRATION_5_6,
                )
                .build()
        }

    // The browsing history repository reads the Room DAO and takes the Clock (not Clock2) and the
    // preference store; the browsing history store and action creator below share this one
    // instance.
    val browsingHistoryRepositoryProvider: Provider<BrowsingHistoryRepository> = single {
        BrowsingHistoryRepositoryImpl(databaseProvider.get().browsingHistoryDao(), historyClockProvider.get(), preferenceRepositoryProvider.get())
    }

    /** The DataStore-backed cache the repositories keep their last responses in. */
    val cacheStorageProvider: Provider<CacheStorage> = single { CacheStorage(context) }

    // Typed as LoungeDataSource: the same instance serves the lounge store, the lounge action
    // creator and loungeDataSource() for the doctor top's lounge section. It is given both
    // CommunityApi and LoungeApi, each a separate Retrofit proxy.
    internal val loungeRepositoryProvider: Provider<LoungeDataSource> = single {
        LoungeRepositoryImpl(
            retrofitProvider.get().create(CommunityApi::class.java),
            retrofitProvider.get().create(LoungeApi::class.java),
            cacheStorageProvider.get(),
        )
    }

    val loungeStoreProvider: Provider<LoungeStore> =
        single { LoungeStore(dispatcherProvider.get(), loungeRepositoryProvider.get()) }

    val loungeActionCreatorProvider: Provider<LoungeActionCreator> =
        single { LoungeActionCreator(dispatcherProvider.get(), loungeRepositoryProvider.get()) }

    // Returns the shared, memoized action creator rather than a new one, unlike the create*
    // functions below.
    fun loungeActionCreator(): LoungeActionCreator = loungeActionCreatorProvider.get()

    // Takes ConferenceApi and CommunityApi, a Room DAO for read comments, the cache storage and
    // the shared cookie manager. Its one instance serves the conference store, both conference
    // action-creator paths and the BraviRo action creator.
    internal val conferenceRepositoryProvider: Provider<ConferenceRepository> = single {
        ConferenceRepositoryImpl(
            retrofitProvider.get().create(ConferenceApi::class.java),
            retrofitProvider.get().create(CommunityApi::class.java),
            databaseProvider.get().conferenceReadCommentDao(),
            cacheStorageProvider.get(),
            cookieManager.get(),
        )
    }

    val conferenceStoreProvider: Provider<ConferenceStore> =
        single { ConferenceStore(dispatcherProvider.get(), conferenceRepositoryProvider.get()) }

    // Builds a new action creator on every call, while conferenceActionCreatorProvider further
    // down holds the one the contents hub uses; both work on the same repository and dispatcher.
    fun createConferenceActionCreator(): ConferenceActionCreator =
        ConferenceActionCreator(dispatcherProvider.get(), conferenceRepositoryProvider.get())

    // Community work is given Dispatchers.IO here; the repository also gets its own read-comment
    // DAO and the cookie manager. The one instance is shared by the community store, every
    // createCommunityActionCreator() result and the news action creator.
    internal val communityRepositoryProvider: Provider<CommunityRepository> = single {
        CommunityRepositoryImpl(
            retrofitProvider.get().create(CommunityApi::class.java),
            databaseProvider.get().communityReadCommentDao(),
            cacheStorageProvider.get(),
            Dispatchers.IO,
            cookieManager.get(),
        )
    }

    val communityStoreProvider: Provider<CommunityStore> =
        single { CommunityStore(dispatcherProvider.get(), communityRepositoryProvider.get()) }

    // A new instance per call: the contents hub and every community top view model each get their
    // own, all over the shared repository.
    fun createCommunityActionCreator(): CommunityActionCreator =
        CommunityActionCreator(dispatcherProvider.get(), communityRepositoryProvider.get())

    // --- Customize area -----------------------------------------------------------------------

    fun createCustomizeAreaRepository(): CustomizeAreaRepository =
        CustomizeAreaRepositoryImpl(retrofitProvider.get().create(CppViewApi::class.java), okHttpClientProvider.get(), Dispatchers.IO)

    /** Sends the view and click logs of the customize areas and banners of the top screens. */
    fun customizeAreaLogger(): com.m3.app.android.domain.customizearea.CustomizeAreaLogger =
        com.m3.app.android.domain.customizearea.CustomizeAreaLogger(createCustomizeAreaRepository())

    // --- Contents stores and their repositories ------------------------------------------------

    val obrivioRepositoryProvider: Provider<ObrivioRepository> = single {
        // From here on most features follow one pattern: a memoized repository over one Retrofit
        // API plus the shared cache storage, then a store and an action creator that both take the
        // app Dispatcher and that same repository instance. Repository and API names often differ,
        // as here, where Obrivio is built on MslkunApi.
        ObrivioRepositoryImpl(retrofitProvider.get().create(MslkunApi::class.java), cacheStorageProvider.get())
    }

    val obrivioStoreProvider: Provider<ObrivioStore> =
        single { ObrivioStore(dispatcherProvider.get(), obrivioRepositoryProvider.get()) }

    // Like the other link-opening creators, Obrivio's action creator gets the app repository and
    // the shared deep-link parser dispatcher besides its own repository.
    val obrivioActionCreatorProvider: Provider<ObrivioActionCreator> = single {
        ObrivioActionCreator(dispatcherProvider.get(), appRepositoryProvider.get(), obrivioRepositoryProvider.get(), deepLinkDispatcherProvider.get())
    }

    internal val cyteVanRepositoryProvider: Provider<CyteVanRepository> = single {
        CyteVanRepositoryImpl(retrofitProvider.get().create(CyteVanService::class.java), cacheStorageProvider.get())
    }

    val cyteVanStoreProvider: Provider<CyteVanStore> =
        single { CyteVanStore(dispatcherProvider.get(), cyteVanRepositoryProvider.get()) }

    // Unlike most link-opening creators, CyteVan's receives the deep-link action creator itself
    // rather than the parser dispatcher.
    val cyteVanActionCreatorProvider: Provider<CyteVanActionCreator> = single {
        CyteVanActionCreator(dispatcherProvider.get(), appRepositoryProvider.get(), cyteVanRepositoryProvider.get(), deepLinkActionCreatorProvider.get())
    }

    // Not memoized: each call builds a new PharmacistTopRepositoryImpl, so the store below and the
    // action creator after it each hold their own instance, both over the shared cache storage and
    // a separate TopContentsApi proxy.
    fun createPharmacistTopRepository(): PharmacistTopRepository =
        PharmacistTopRepositoryImpl(cacheStorageProvider.get(), retrofitProvider.get().create(TopContentsApi::class.java))

    val pharmacistTopStoreProvider: Provider<PharmacistTopStore> =
        single { PharmacistTopStore(dispatcherProvider.get(), createPharmacistTopRepository()) }

    val pharmacistTopActionCreatorProvider: Provider<PharmacistTopActionCreator> = single {
        PharmacistTopActionCreator(dispatcherProvider.get(), appRepositoryProvider.get(), createPharmacistTopRepository(), deepLinkDispatcherProvider.get())
    }

    // The campaign repository is built inline and owned by this action creator, which also gets
    // the preference store and the Clock. The CampaignStore it pairs with in the contents hub and
    // the bottom navigation view model comes from DomainHolder.
    val campaignActionCreatorProvider: Provider<CampaignActionCreator> = single {
        CampaignActionCreator(
            dispatcherProvider.get(),
            CampaignRepositoryImpl(retrofitProvider.get().create(CampaignApi::class.java)),
            preferenceRepositoryProvider.get(),
            historyClockProvider.get(),
        )
    }

    // MitaRo is built on PColumnService.
    val mitaRoRepositoryProvider: Provider<MitaRoRepository> = single {
        MitaRoRepositoryImpl(retrofitProvider.get().create(PColumnService::class.java), cacheStorageProvider.get())
    }

    val mitaRoStoreProvider: Provider<MitaRoStore> =
        single { MitaRoStore(dispatcherProvider.get(), mitaRoRepositoryProvider.get()) }

    // A new instance per call; the contents hub keeps the one it received, while the MitaRo store
    // stays memoized.
    fun createMitaRoActionCreator(): MitaRoActionCreator = MitaRoActionCreator(dispatcherProvider.get(), mitaRoRepositoryProvider.get())

    val fenvoZoRepositoryProvider: Provider<FenvoZoRepository> = single {
        // The database is fetched once so both FenvoZo DAOs (browsing and search history) come
        // from the same Room instance; the repository also reads FenvoZoApi and TopContentsApi and
        // is given the preference store.
        val database = databaseProvider.get()
        FenvoZoRepositoryImpl(
            retrofitProvider.get().create(FenvoZoApi::class.java),
            database.fenvoZoBrowsingHistoryDao(),
            database.fenvoZoSearchHistoryDao(),
            retrofitProvider.get().create(TopContentsApi::class.java),
            cacheStorageProvider.get(),
            preferenceRepositoryProvider.get(),
        )
    }

    val fenvoZoStoreProvider: Provider<FenvoZoStore> =
        single { FenvoZoStore(dispatcherProvider.get(), fenvoZoRepositoryProvider.get()) }

    // FenvoZo's action creator gets the Clock shared with browsing history, campaign and AAID.
    val fenvoZoActionCreatorProvider: Provider<FenvoZoActionCreator> =
        single { FenvoZoActionCreator(dispatcherProvider.get(), fenvoZoRepositoryProvider.get(), historyClockProvider.get()) }

    internal val careerRepositoryProvider: Provider<CareerRepository> = single {
        CareerRepositoryImpl(retrofitProvider.get().create(CareerApi::class.java), cacheStorageProvider.get())
    }

    val careerStoreProvider: Provider<CareerStore> =
        single { CareerStore(dispatcherProvider.get(), careerRepositoryProvider.get()) }

    val careerActionCreatorProvider: Provider<CareerActionCreator> =
        single { CareerActionCreator(dispatcherProvider.get(), careerRepositoryProvider.get()) }

    internal val chikenRepositoryProvider: Provider<ChikenRepository> = single {
        ChikenRepositoryImpl(retrofitProvider.get().create(ChikenApi::class.java), cacheStorageProvider.get())
    }

    val chikenStoreProvider: Provider<ChikenStore> =
        single { ChikenStore(dispatcherProvider.get(), chikenRepositoryProvider.get()) }

    val chikenActionCreatorProvider: Provider<ChikenActionCreator> =
        single { ChikenActionCreator(dispatcherProvider.get(), chikenRepositoryProvider.get()) }

    internal val clinicRepositoryProvider: Provider<ClinicRepository> = single {
        ClinicRepositoryImpl(retrofitProvider.get().create(ClinicApi::class.java), cacheStorageProvider.get())
    }

    val clinicStoreProvider: Provider<ClinicStore> =
        single { ClinicStore(dispatcherProvider.get(), clinicRepositoryProvider.get()) }

    val clinicActionCreatorProvider: Provider<ClinicActionCreator> =
        single { ClinicActionCreator(dispatcherProvider.get(), clinicRepositoryProvider.get()) }

    internal val elraVelRepositoryProvider: Provider<ElraVelRepository> = single {
        ElraVelRepositoryImpl(retrofitProvider.get().create(ElraVelApi::class.java), cacheStorageProvider.get())
    }

    val elraVelStoreProvider: Provider<ElraVelStore> =
        single { ElraVelStore(dispatcherProvider.get(), elraVelRepositoryProvider.get()) }

    val elraVelActionCreatorProvider: Provider<ElraVelActionCreator> =
        single { ElraVelActionCreator(dispatcherProvider.get(), elraVelRepositoryProvider.get()) }

    internal val enqueteRepositoryProvider: Provider<EnqueteRepository> = single {
        EnqueteRepositoryImpl(retrofitProvider.get().create(EnqueteApi::class.java), cacheStorageProvider.get())
    }

    val enqueteStoreProvider: Provider<EnqueteStore> =
        single { EnqueteStore(dispatcherProvider.get(), enqueteRepositoryProvider.get()) }

    val enqueteActionCreatorProvider: Provider<EnqueteActionCreator> =
        single { EnqueteActionCreator(dispatcherProvider.get(), enqueteRepositoryProvider.get()) }

    internal val ixnenixRepositoryProvider: Provider<IxnenixRepository> = single {
        IxnenixRepositoryImpl(retrofitProvider.get().create(IxnenixApi::class.java), cacheStorageProvider.get())
    }

    val ixnenixStoreProvider: Provider<IxnenixStore> =
        single { IxnenixStore(dispatcherProvider.get(), ixnenixRepositoryProvider.get()) }

    val ixnenixActionCreatorProvider: Provider<IxnenixActionCreator> =
        single { IxnenixActionCreator(dispatcherProvider.get(), ixnenixRepositoryProvider.get()) }

    // JalbeTec is built on QualificationApi.
    internal val jalbeTecRepositoryProvider: Provider<JalbeTecRepository> = single {
        JalbeTecRepositoryImpl(retrofitProvider.get().create(QualificationApi::class.java), cacheStorageProvider.get())
    }

    val jalbeTecStoreProvider: Provider<JalbeTecStore> =
        single { JalbeTecStore(dispatcherProvider.get(), jalbeTecRepositoryProvider.get()) }

    val jalbeTecActionCreatorProvider: Provider<JalbeTecActionCreator> =
        single { JalbeTecActionCreator(dispatcherProvider.get(), jalbeTecRepositoryProvider.get()) }

    // M2Plus takes the cache storage first and the API second, the reverse of most neighbours; the
    // arguments are positional.
    internal val m2PlusRepositoryProvider: Provider<M2PlusRepository> = single {
        M2PlusRepositoryImpl(cacheStorageProvider.get(), retrofitProvider.get().create(M2plusApi::class.java))
    }

    val m2PlusStoreProvider: Provider<M2PlusStore> =
        single { M2PlusStore(dispatcherProvider.get(), m2PlusRepositoryProvider.get()) }

    val m2PlusActionCreatorProvider: Provider<M2PlusActionCreator> =
        single { M2PlusActionCreator(dispatcherProvider.get(), m2PlusRepositoryProvider.get()) }

    internal val m3TvRepositoryProvider: Provider<M3TvRepository> = single {
        M3TvRepositoryImpl(retrofitProvider.get().create(TvApi::class.java), cacheStorageProvider.get())
    }

    val m3TvStoreProvider: Provider<M3TvStore> =
        single { M3TvStore(dispatcherProvider.get(), m3TvRepositoryProvider.get()) }

    // M3Tv's action creator also receives the app repository and the deep-link parser dispatcher,
    // as the link-opening creators do, but here after its own repository.
    val m3TvActionCreatorProvider: Provider<M3TvActionCreator> =
        single { M3TvActionCreator(dispatcherProvider.get(), m3TvRepositoryProvider.get(), appRepositoryProvider.get(), deepLinkDispatcherProvider.get()) }

    internal val melreLixRepositoryProvider: Provider<MelreLixRepository> = single {
        // MelreLix is built on PCareerFirstService.
        MelreLixRepositoryImpl(retrofitProvider.get().create(PCareerFirstService::class.java), cacheStorageProvider.get())
    }

    // The store and the action creator name their repository parameters differently
    // (melreLixRepository, repository); both still receive the single MelreLix repository.
    val melreLixStoreProvider: Provider<MelreLixStore> =
        single { MelreLixStore(dispatcherProvider.get(), melreLixRepository = melreLixRepositoryProvider.get()) }

    val melreLixActionCreatorProvider: Provider<MelreLixActionCreator> =
        single { MelreLixActionCreator(dispatcherProvider.get(), repository = melreLixRepositoryProvider.get()) }

    internal val onePointDetailRepositoryProvider: Provider<OnePointDetailRepository> = single {
        OnePointDetailRepositoryImpl(retrofitProvider.get().create(OnePointService::class.java), cacheStorageProvider.get())
    }

    val onePointDetailStoreProvider: Provider<OnePointDetailStore> =
        single { OnePointDetailStore(dispatcherProvider.get(), onePointDetailRepositoryProvider.get()) }

    val onePointDetailActionCreatorProvider: Provider<OnePointDetailActionCreator> =
        single { OnePointDetailActionCreator(dispatcherProvider.get(), appRepositoryProvider.get(), onePointDetailRepositoryProvider.get(), deepLinkDispatcherProvider.get()) }

    internal val pharmacistCommunityRepositoryProvider: Provider<PharmacistCommunityRepository> = single {
        PharmacistCommunityRepositoryImpl(retrofitProvider.get().create(PCommService::class.java), cacheStorageProvider.get())
    }

    val pharmacistCommunityStoreProvider: Provider<PharmacistCommunityStore> =
        single { PharmacistCommunityStore(dispatcherProvider.get(), pharmacistCommunityRepositoryProvider.get()) }

    val pharmacistCommunityActionCreatorProvider: Provider<PharmacistCommunityActionCreator> =
        single { PharmacistCommunityActionCreator(dispatcherProvider.get(), pharmacistCommunityRepositoryProvider.get()) }

    internal val privoZaRepositoryProvider: Provider<PrivoZaRepository> = single {
        PrivoZaRepositoryImpl(retrofitProvider.get().create(PrivoZaService::class.java), cacheStorageProvider.get())
    }

    val privoZaStoreProvider: Provider<PrivoZaStore> =
        single { PrivoZaStore(dispatcherProvider.get(), privoZaRepositoryProvider.get()) }

    val privoZaActionCreatorProvider: Provider<PrivoZaActionCreator> =
        single { PrivoZaActionCreator(dispatcherProvider.get(), privoZaRepositoryProvider.get()) }

    internal val selectRepositoryProvider: Provider<SelectRepository> = single {
        SelectRepositoryImpl(retrofitProvider.get().create(SelectService::class.java), cacheStorageProvider.get())
    }

    val selectStoreProvider: Provider<SelectStore> =
        single { SelectStore(dispatcherProvider.get(), selectRepositoryProvider.get()) }

    val selectActionCreatorProvider: Provider<SelectActionCreator> =
        single { SelectActionCreator(dispatcherProvider.get(), selectRepositoryProvider.get()) }

    // ValreVex is built on RenkeiApi.
    internal val valreVexRepositoryProvider: Provider<ValreVexRepository> = single {
        ValreVexRepositoryImpl(retrofitProvider.get().create(RenkeiApi::class.java), cacheStorageProvider.get())
    }

    val valreVexStoreProvider: Provider<ValreVexStore> =
        single { ValreVexStore(dispatcherProvider.get(), valreVexRepositoryProvider.get()) }

    val valreVexActionCreatorProvider: Provider<ValreVexActionCreator> =
        single { ValreVexActionCreator(dispatcherProvider.get(), valreVexRepositoryProvider.get()) }

    // AlraBex reads TopContentsApi, the same interface PharmacistTop and FenvoZo use, each through
    // its own Retrofit proxy.
    internal val alraBexRepositoryProvider: Provider<AlraBexRepository> = single {
        AlraBexRepositoryImpl(cacheStorageProvider.get(), retrofitProvider.get().create(TopContentsApi::class.java))
    }

    val alraBexStoreProvider: Provider<AlraBexStore> =
        single { AlraBexStore(dispatcherProvider.get(), alraBexRepositoryProvider.get()) }

    val alraBexActionCreatorProvider: Provider<AlraBexActionCreator> = single {
        AlraBexActionCreator(dispatcherProvider.get(), appRepositoryProvider.get(), alraBexRepositoryProvider.get(), deepLinkDispatcherProvider.get())
    }

    // BraviRo's repository calls three APIs, its own, ConferenceApi and CommunityApi, each created
    // separately from the shared Retrofit.
    internal val braviRoRepositoryProvider: Provider<BraviRoRepository> = single {
        BraviRoRepositoryImpl(
            retrofitProvider.get().create(BraviRoApi::class.java),
            retrofitProvider.get().create(ConferenceApi::class.java),
            retrofitProvider.get().create(CommunityApi::class.java),
            cacheStorageProvider.get(),
        )
    }

    val braviRoStoreProvider: Provider<BraviRoStore> =
        single { BraviRoStore(dispatcherProvider.get(), braviRoRepositoryProvider.get()) }

    val braviRoActionCreatorProvider: Provider<BraviRoActionCreator> = single {
        // The BraviRo action creator works on two repositories: its own and the shared conference
        // repository.
        BraviRoActionCreator(dispatcherProvider.get(), braviRoRepositoryProvider.get(), conferenceRepositoryProvider.get())
    }

    // The news repository takes CommunityApi before NewsService; its action creator below also
    // takes the shared community repository.
    internal val newsRepositoryProvider: Provider<NewsRepository> = single {
        NewsRepositoryImpl(
            retrofitProvider.get().create(CommunityApi::class.java),
            retrofitProvider.get().create(NewsService::class.java),
            cacheStorageProvider.get(),
        )
    }

    val newsStoreProvider: Provider<NewsStore> =
        single { NewsStore(dispatcherProvider.get(), newsRepositoryProvider.get()) }

    val newsActionCreatorProvider: Provider<NewsActionCreator> = single {
        NewsActionCreator(dispatcherProvider.get(), newsRepositoryProvider.get(), communityRepositoryProvider.get())
    }

    // The memoized conference action creator the contents hub takes;
    // createConferenceActionCreator() makes separate ones.
    val conferenceActionCreatorProvider: Provider<ConferenceActionCreator> =
        single { ConferenceActionCreator(dispatcherProvider.get(), conferenceRepositoryProvider.get()) }

    // Declared as DiscoverCache though it holds a DiscoverRepositoryImpl; the Discover store and
    // action creator both take this instance.
    internal val discoverRepositoryProvider: Provider<DiscoverCache> = single {
        DiscoverRepositoryImpl(retrofitProvider.get().create(DiscoverApi::class.java), cacheStorageProvider.get())
    }

    val discoverStoreProvider: Provider<DiscoverStore> =
        single { DiscoverStore(dispatcherProvider.get(), discoverRepositoryProvider.get()) }

    val discoverActionCreatorProvider: Provider<DiscoverActionCreator> = single {
        DiscoverActionCreator(dispatcherProvider.get(), appRepositoryProvider.get(), discoverRepositoryProvider.get(), deepLinkDispatcherProvider.get())
    }

    internal val dorranexRepositoryProvider: Provider<DorranexRepository> = single {
        // Dorranex is built on MyMrService.
        DorranexRepositoryImpl(retrofitProvider.get().create(MyMrService::class.java), cacheStorageProvider.get())
    }

    val dorranexStoreProvider: Provider<DorranexStore> =
        single { DorranexStore(dispatcherProvider.get(), dorranexRepositoryProvider.get()) }

    val dorranexActionCreatorProvider: Provider<DorranexActionCreator> = single {
        DorranexActionCreator(dispatcherProvider.get(), appRepositoryProvider.get(), dorranexRepositoryProvider.get(), deepLinkDispatcherProvider.get())
    }

    internal val elvaRexRepositoryProvider: Provider<ElvaRexRepository> = single {
        ElvaRexRepositoryImpl(retrofitProvider.get().create(ElvaRexApi::class.java), cacheStorageProvider.get())
    }

    val elvaRexStoreProvider: Provider<ElvaRexStore> =
        single { ElvaRexStore(dispatcherProvider.get(), elvaRexRepositoryProvider.get()) }

    val elvaRexActionCreatorProvider: Provider<ElvaRexActionCreator> =
        single { ElvaRexActionCreator(dispatcherProvider.get(), elvaRexRepositoryProvider.get()) }

    // Despite its create prefix this returns the memoized action creator, so every caller shares
    // one.
    fun createElvaRexActionCreator(): ElvaRexActionCreator = elvaRexActionCreatorProvider.get()

    /** Named as the quiz screens' factories read it: quizRepository.get(), createQuizActionCreator(). */
    @JvmField
    val quizRepository: Provider<QuizRepository> =
        single { QuizRepositoryImpl(retrofitProvider.get().create(QuizService::class.java)) }

    // The quiz store reads the quizRepository field above, which Java reaches as a plain field
    // because of @JvmField; that repository is the only quiz dependency here with no cache
    // storage.
    val quizStoreProvider: Provider<QuizStore> =
        single { QuizStore(dispatcherProvider.get(), quizRepository.get()) }

    // A new QuizActionCreator on every call, each over the one quiz repository.
    fun createQuizActionCreator(): QuizActionCreator = QuizActionCreator(dispatcherProvider.get(), quizRepository.get())

    /** The signed-in user (its name stands in the quiz results when the quiz has no nickname). */
    val userStoreProvider: Provider<com.m3.app.android.domain.user.UserStore> = single {
        // Reads userRepositoryProvider, declared right after; the lambda runs only on first get(),
        // by which time the field is set.
        com.m3.app.android.domain.user.UserStore(dispatcherProvider.get(), userRepositoryProvider.get())
    }

    /** One user repository for the app, so its cached user entry is shared by every reader. */
    val userRepositoryProvider: Provider<com.m3.app.android.domain.user.UserRepository> = single {
        // Built on ComAppApi with the cache storage. The same instance reaches the user store, the
        // service action creator and every contents action creator.
        com.m3.app.android.infra.repository.UserRepositoryImpl(retrofitProvider.get().create(ComAppApi::class.java), cacheStorageProvider.get())
    }

    /** The trivia detail's store: one for the app, as the quiz store. */
    val triviaStoreProvider: Provider<com.m3.app.android.domain.trivia.TriviaStore> =
        single { com.m3.app.android.domain.trivia.TriviaStore(dispatcherProvider.get()) }

    // Lifestyle is built on LifestyleApi; its store, its action creator and, through them, the
    // contents hub share this instance.
    internal val lifestyleRepositoryProvider: Provider<com.m3.app.android.domain.lifestyle.LifestyleRepository> = single {
        com.m3.app.android.infra.repository.LifestyleRepositoryImpl(
            retrofitProvider.get().create(app.api.LifestyleApi::class.java),
            cacheStorageProvider.get(),
        )
    }

    val lifestyleStoreProvider: Provider<com.m3.app.android.domain.lifestyle.LifestyleStore> =
        single { com.m3.app.android.domain.lifestyle.LifestyleStore(dispatcherProvider.get(), lifestyleRepositoryProvider.get()) }

    val lifestyleActionCreatorProvider: Provider<com.m3.app.android.domain.lifestyle.LifestyleActionCreator> =
        single { com.m3.app.android.domain.lifestyle.LifestyleActionCreator(dispatcherProvider.get(), lifestyleRepositoryProvider.get()) }

    // --- ValvaRo (pharmacist career) ----------------------------------------------------------

    /** The pharmacist career repository; the screens' components read it under this name. */
    val valvaRoRepositoryProvider: Provider<ValvaRoRepository> = single {
        // ValvaRo is built on PCareerService.
        ValvaRoRepositoryImpl(retrofitProvider.get().create(PCareerService::class.java), cacheStorageProvider.get())
    }

    val valvaRoStoreProvider: Provider<ValvaRoStore> =
        single { ValvaRoStore(dispatcherProvider.get(), valvaRoRepositoryProvider.get()) }

    val valvaRoActionCreatorProvider: Provider<ValvaRoActionCreator> =
        single { ValvaRoActionCreator(dispatcherProvider.get(), repository = valvaRoRepositoryProvider.get()) }

    // --- Shared (EOP tracking) ----------------------------------------------------------------

    val sharedInjectorProvider: Provider<SharedInjector> =
        single { SharedInjector(UserAgent(System.getProperty("http.agent").orEmpty())) }

    // Resolved from SharedInjector's Kodein container through direct.instance, a lookup by type,
    // so the first get() throws if that container binds no EopRepository. Every EOP logger and
    // tracker in this component wraps this one repository.
    val eopRepositoryProvider: Provider<EopRepository> =
        single { sharedInjectorProvider.get().di.direct.instance<EopRepository>() }

    // This and the logger functions after it return a new logger on every call; only the
    // repository underneath is shared.
    fun plainEopLogger(): PlainEopLogger = PlainEopLogger(eopRepositoryProvider.get())

    fun pushNotificationEopLogger(): PushNotificationEopLogger = PushNotificationEopLogger(eopRepositoryProvider.get())

    fun myPageEopLogger(): MyPageEopLogger = MyPageEopLogger(eopRepositoryProvider.get())

    // --- Tracking -----------------------------------------------------------------------------

    /**
     * The default Firebase app the Firebase clients below belong to: the one FirebaseInitProvider
     * started, or, where the host creates the Application before its providers, started here from
     * the same resources.
     */
    val firebaseAppProvider: Provider<FirebaseApp> = single { checkNotNull(FirebaseApp.initializeApp(context)) }

    /** The push token's source for ContentsViewModel; the Firebase app is started first. */
    fun firebaseMessaging(): com.google.firebase.messaging.FirebaseMessaging {
        // The value is discarded: the call only makes sure the default Firebase app exists before
        // FirebaseMessaging.getInstance(), which needs it.
        firebaseAppProvider.get()
        return com.google.firebase.messaging.FirebaseMessaging.getInstance()
    }

    fun commonEopLogger(): com.m3.app.shared.feature.eop.CommonEopLogger =
        com.m3.app.shared.feature.eop.CommonEopLogger(eopRepositoryProvider.get())

    /** Registers the advertising id (at most once a month) with the ad-id API. */
    fun aaidService(): com.m3.app.android.domain.aaid.AaidService =
        com.m3.app.android.domain.aaid.AAIDServiceImpl(
            context,
            Dispatchers.IO,
            com.m3.app.android.infra.repository.AAIDRegisterRepositoryImpl(retrofitProvider.get().create(app.api.AdIdApi::class.java)),
            com.m3.app.android.domain.aaid.AdvertisingIdClientWrapper(),
            preferenceRepositoryProvider.get(),
            historyClockProvider.get(),
        )

    val analyticsLoggerProvider: Provider<AnalyticsLogger> = single {
        // Starting the Firebase app first lets FirebaseAnalytics.getInstance find it.
        // FirebaseApp.initializeApp returns null when no Firebase options can be read from the
        // resources, and then checkNotNull fails with IllegalStateException here, at the first
        // get().
        firebaseAppProvider.get()
        AnalyticsLogger(FirebaseAnalytics.getInstance(context))
    }

    val errorTrackerProvider: Provider<ErrorTrackingHolder> = single {
        // Same order for Crashlytics: FirebaseCrashlytics.getInstance() needs the default app, so
        // it is started on the line before.
        firebaseAppProvider.get()
        ErrorTrackingHolder(CrashlyticsLogger(FirebaseCrashlytics.getInstance()))
    }

    val appsFlyerProvider: Provider<AppsFlyerDependencies> = single {
        // Only gathers the AppsFlyer singletons with the context; this provider itself does not
        // start or configure the SDK.
        AppsFlyerDependencies(context, AppsFlyerLib.getInstance(), AppsFlyerProperties.getInstance())
    }

    // The Coil image loader is built once from ImageLoaderConfig, so the Application and every
    // reader share one loader and its caches.
    val imageLoaderProvider: Provider<ImageLoader> = single { imageLoaderConfig.provideImageLoader(context) }

    // --- Modal contents (the launch modals of ContentsActionCreator and the todo/torvenor creators) ---

    val modalContentRepositoryProvider: Provider<com.m3.app.android.domain.modal.ModalContentFetcher> = single {
        // Built on CampaignApi2, separate from the CampaignApi the campaign repository uses; the
        // one instance goes to every contents action creator.
        com.m3.app.android.infra.repository.ModalContentRepositoryImpl(retrofitProvider.get().create(app.api.CampaignApi2::class.java))
    }

    /** The login bonus (TorveNor) state: one for the app, as it follows the dispatcher from the start. */
    val torveNorStoreProvider: Provider<com.m3.app.android.domain.torvenor.TorveNorStore> =
        single { com.m3.app.android.domain.torvenor.TorveNorStore(dispatcherProvider.get()) }

    // Contents: the hub that starts each service's reload and tells when it ended, and the contents
    // action creator that the top sections and the service top screens take.
    internal val telvanorRepositoryProvider: Provider<com.m3.app.android.domain.telvanor.TelvanorRepository> = single {
        // Telvanor's repository is shared by its store, its action creator and every contents
        // action creator.
        com.m3.app.android.infra.repository.TelvanorRepositoryImpl(retrofitProvider.get().create(app.api.TelvanorApi::class.java), cacheStorageProvider.get())
    }

    val telvanorStoreProvider: Provider<com.m3.app.android.domain.telvanor.TelvanorStore> =
        single { com.m3.app.android.domain.telvanor.TelvanorStore(dispatcherProvider.get(), telvanorRepositoryProvider.get()) }

    val telvanorActionCreatorProvider: Provider<com.m3.app.android.domain.telvanor.TelvanorActionCreator> =
        single { com.m3.app.android.domain.telvanor.TelvanorActionCreator(dispatcherProvider.get(), telvanorRepositoryProvider.get()) }

    /** The COVID-19 tab's categories: one store for the app, as it follows the dispatcher from the start. */
    val covid19StoreProvider: Provider<com.m3.app.android.domain.covid19.Covid19Store> =
        single { com.m3.app.android.domain.covid19.Covid19Store(dispatcherProvider.get(), globalScopeProvider.get()) }

    val covid19ActionCreatorProvider: Provider<com.m3.app.android.domain.covid19.Covid19ActionCreator> = single {
        // The COVID-19 repository is built inline for this action creator alone; the creator
        // receives the deep-link action creator, as CyteVan's does, plus the app repository.
        com.m3.app.android.domain.covid19.Covid19ActionCreator(
            dispatcherProvider.get(),
            appRepositoryProvider.get(),
            com.m3.app.android.infra.repository.covid19.Covid19RepositoryImpl(retrofitProvider.get().create(app.api.Covid19Api::class.java)),
            deepLinkActionCreatorProvider.get(),
        )
    }

    val contentsStoreHubProvider: Provider<com.m3.app.android.domain.contents.ContentsStoreHub> = single {
        // The first get() builds every listed store and action creator, and through them nearly
        // every feature repository, so the first contents action creator does a lot of work.
        // Arguments are positional and follow the hub's constructor, which does not always put the
        // action creator first: PrivoZa passes its store first, and MitaRo's action creator and
        // store sit apart. Community, MitaRo and quiz action creators come from create* functions,
        // so the hub holds its own instances of those.
        com.m3.app.android.domain.contents.ContentsStoreHub(
            campaignActionCreatorProvider.get(), campaignStoreProvider.get(),
            careerActionCreatorProvider.get(), careerStoreProvider.get(),
            chikenActionCreatorProvider.get(), chikenStoreProvider.get(),
            clinicActionCreatorProvider.get(), clinicStoreProvider.get(),
            braviRoActionCreatorProvider.get(), braviRoStoreProvider.get(),
            createCommunityActionCreator(), communityStoreProvider.get(),
            conferenceActionCreatorProvider.get(), conferenceStoreProvider.get(),
            discoverActionCreatorProvider.get(), discoverStoreProvider.get(),
            fenvoZoActionCreatorProvider.get(), fenvoZoStoreProvider.get(),
            ixnenixActionCreatorProvider.get(), ixnenixStoreProvider.get(),
            alraBexActionCreatorProvider.get(), alraBexStoreProvider.get(),
            enqueteActionCreatorProvider.get(), enqueteStoreProvider.get(),
            lifestyleActionCreatorProvider.get(), lifestyleStoreProvider.get(),
            valreVexActionCreatorProvider.get(), valreVexStoreProvider.get(),
            loungeActionCreatorProvider.get(), loungeStoreProvider.get(),
            m2PlusActionCreatorProvider.get(), m2PlusStoreProvider.get(),
            m3TvActionCreatorProvider.get(), m3TvStoreProvider.get(),
            elraVelActionCreatorProvider.get(), elraVelStoreProvider.get(),
            elvaRexActionCreatorProvider.get(), elvaRexStoreProvider.get(),
            dorranexActionCreatorProvider.get(), dorranexStoreProvider.get(),
            obrivioActionCreatorProvider.get(), obrivioStoreProvider.get(),
            newsActionCreatorProvider.get(), newsStoreProvider.get(),
            jalbeTecActionCreatorProvider.get(), jalbeTecStoreProvider.get(),
            onePointDetailActionCreatorProvider.get(), onePointDetailStoreProvider.get(),
            valvaRoActionCreatorProvider.get(), valvaRoStoreProvider.get(),
            melreLixActionCreatorProvider.get(), melreLixStoreProvider.get(),
            pharmacistCommunityActionCreatorProvider.get(), pharmacistCommunityStoreProvider.get(),
            createMitaRoActionCreator(),
            pharmacistTopActionCreatorProvider.get(), pharmacistTopStoreProvider.get(),
            privoZaStoreProvider.get(), privoZaActionCreatorProvider.get(),
            mitaRoStoreProvider.get(),
            cyteVanActionCreatorProvider.get(), cyteVanStoreProvider.get(),
            createQuizActionCreator(), quizStoreProvider.get(),
            selectActionCreatorProvider.get(), selectStoreProvider.get(),
            telvanorActionCreatorProvider.get(), telvanorStoreProvider.get(),
            covid19ActionCreatorProvider.get(),
            dispatcherProvider.get(),
            Dispatchers.IO,
        )
    }

    /** When the contents were last reloaded; one for the app. */
    val reloadTimeStoreProvider: Provider<com.m3.app.android.domain.contents.ReloadTimeStore> =
        single { com.m3.app.android.infra.repository.TimestampHolder() }

    // Builds a new action creator on every call with its own bottom navigation, daily mission,
    // TorveNor, service and zero-banner repositories, but shares the reload time store, modal
    // content repository, user and Telvanor repositories and the contents hub with every other
    // call.
    fun createContentsActionCreator(): com.m3.app.android.domain.contents.ContentsActionCreator {
        // One ComAppApi proxy serves both the bottom navigation repository and the service
        // repository built in this call.
        val comAppApi = retrofitProvider.get().create(ComAppApi::class.java)
        return com.m3.app.android.domain.contents.ContentsActionCreator(
            dispatcherProvider.get(),
            clockProvider.get(),
            com.m3.app.android.infra.repository.BottomNavigationRepositoryImpl(comAppApi),
            reloadTimeStoreProvider.get(),
            createCustomizeAreaRepository(),
            com.m3.app.android.infra.repository.DailyMissionRepositoryImpl(retrofitProvider.get().create(app.api.DailyMissionApi::class.java)),
            modalContentRepositoryProvider.get(),
            com.m3.app.android.infra.repository.TorveNorRepositoryImpl(retrofitProvider.get().create(app.api.TorveNorApi::class.java), okHttpClientProvider.get()),
            com.m3.app.android.infra.repository.ServiceRepositoryImpl(comAppApi, cacheStorageProvider.get()),
            com.m3.app.android.infra.repository.UnansweredZeroBannerRepositoryImpl(retrofitProvider.get().create(app.api.QfbStatusApi::class.java)),
            com.m3.app.android.infra.repository.UnreadZeroBannerRepositoryImpl(retrofitProvider.get().create(app.api.MessageReadApi::class.java)),
            userRepositoryProvider.get(),
            telvanorRepositoryProvider.get(),
            contentsStoreHubProvider.get(),
        )
    }

    // --- Service shortcuts (the view model of the shortcut sort screen) ---

    val serviceStoreProvider: Provider<com.m3.app.android.domain.service.ServiceStore> = single {
        // This ServiceRepositoryImpl is separate from the ones each contents action creator
        // builds; they share only the Retrofit behind ComAppApi and the cache storage.
        com.m3.app.android.domain.service.ServiceStore(
            dispatcherProvider.get(),
            com.m3.app.android.infra.repository.ServiceRepositoryImpl(retrofitProvider.get().create(ComAppApi::class.java), cacheStorageProvider.get()),
        )
    }

    val serviceActionCreatorProvider: Provider<com.m3.app.android.domain.service.ServiceActionCreator> = single {
        // The service action creator is given no API of its own, only the preference store and the
        // shared user repository.
        com.m3.app.android.domain.service.ServiceActionCreator(
            dispatcherProvider.get(),
            preferenceRepositoryProvider.get(),
            userRepositoryProvider.get(),
        )
    }

    // Returns an EopSlotY, not the ServiceShortcutEopLogger the bottom navigation view model gets;
    // both wrap the shared EOP repository.
    fun serviceShortcutEopLogger(): com.m3.app.shared.feature.eop.EopSlotY = com.m3.app.shared.feature.eop.EopSlotY(eopRepositoryProvider.get())

    // --- Bottom navigation (the view model of the bar) ---

    val bottomNavigationStoreProvider: Provider<com.m3.app.android.domain.bottomnavigation.BottomNavigationStore> =
        single { domainHolder.bottomNavigation }

    val bottomNavigationActionCreatorProvider: Provider<com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator> = single {
        // Builds its own bottom navigation and TorveNor repositories, separate from those inside
        // each contents action creator; TorveNor's also gets the base OkHttp client next to its
        // API.
        com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator(
            dispatcherProvider.get(),
            com.m3.app.android.infra.repository.BottomNavigationRepositoryImpl(retrofitProvider.get().create(ComAppApi::class.java)),
            com.m3.app.android.infra.repository.TorveNorRepositoryImpl(retrofitProvider.get().create(app.api.TorveNorApi::class.java), okHttpClientProvider.get()),
            deepLinkDispatcherProvider.get(),
        )
    }

    // Campaign and deep-link stores come from DomainHolder, so the bottom navigation view model
    // sees the same campaign state the contents hub is given.
    val campaignStoreProvider: Provider<com.m3.app.android.domain.campaign.CampaignStore> =
        single { domainHolder.campaign }

    val deepLinkStoreProvider: Provider<com.m3.app.android.domain.deeplink.DeepLinkStore> =
        single { domainHolder.deepLink }

    // A new view model per call with three new EOP loggers; the action creators and stores passed
    // in are the memoized ones, so every bar instance shares their state.
    fun createBottomNavigationViewModel(): com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationViewModel =
        com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationViewModel(
            com.m3.app.shared.feature.eop.BottomNavigationEopLogger(eopRepositoryProvider.get()),
            bottomNavigationActionCreatorProvider.get(),
            bottomNavigationStoreProvider.get(),
            com.m3.app.shared.feature.eop.BrowsingHistoryEopLogger(eopRepositoryProvider.get()),
            campaignActionCreatorProvider.get(),
            campaignStoreProvider.get(),
            deepLinkStoreProvider.get(),
            com.m3.app.shared.feature.eop.ServiceShortcutEopLogger(eopRepositoryProvider.get()),
            serviceActionCreatorProvider.get(),
            historyClockProvider.get(),
        )

    // --- Navigators reached from composables (the sheet's shortcut sort screen) ---

    override fun navigatorProvider(): app.navigation.NavigatorProvider2 = object : app.navigation.NavigatorProvider2 {
        // Each getNavigator() call builds a new SortShortcutNavigator.
        override fun getNavigator(): com.m3.app.android.navigator.SortShortcutNavigator = com.m3.app.android.navigator.SortShortcutNavigator()
    }

    // The sheet's browsing history: one store for the app, filled from the repository once.
    val browsingHistoryStoreProvider: Provider<com.m3.app.android.domain.browsinghistory.BrowsingHistoryStore> = single {
        // The browsing history store and action creator share one repository and, through it, one
        // Room DAO.
        com.m3.app.android.domain.browsinghistory.BrowsingHistoryStore(
            dispatcherProvider.get(),
            browsingHistoryRepository = browsingHistoryRepositoryProvider.get(),
        )
    }

    val browsingHistoryActionCreatorProvider: Provider<com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator> = single {
        // The action creator also gets the Clock, the same one the repository holds.
        com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator(
            dispatcherProvider.get(),
            browsingHistoryRepositoryProvider.get(),
            historyClockProvider.get(),
        )
    }

    // --- Article-detail navigators (the deep-link handler's ValvaRo and Telvanor navigators) ----

    val abTestProvider: Provider<com.m3.app.android.domain.abtest.AbTest> = single {
        // AbTest's repository draws on two sources, the Remote Config client and ComAppApi. The
        // one AbTest goes to every ValvaRo navigator and pharmacist top view model.
        com.m3.app.android.domain.abtest.AbTest(
            com.m3.app.android.infra.repository.AbTestRepositoryImpl(
                remoteConfigClientProvider.get(),
                retrofitProvider.get().create(ComAppApi::class.java),
            ),
        )
    }

    /** Opens the ValvaRo screens; the premium landing page it picks waits for the A/B check on the main thread. */
    @JvmName("createValvaRoNavigator")
    internal fun createValvaRoNavigator(): com.m3.app.android.navigator.ValvaRoNavigatorImpl =
        com.m3.app.android.navigator.ValvaRoNavigatorImpl(abTestProvider.get(), Dispatchers.Main)

    // --- The deep-link handler's repositories, tracker and community navigator ----------------

    /** Logs the chiken page views of the links the deep-link handler opens. */
    fun chikenTracker(): com.m3.app.shared.feature.eop.ChikenTracker =
        com.m3.app.shared.feature.eop.ChikenTracker(eopRepositoryProvider.get())

    /** Opens the community screens behind the agreement gate, which keeps its time in the preferences. */
    fun communityNavigator(): com.m3.app.android.navigator.CommunityNavigator =
        com.m3.app.android.navigator.CommunityNavigator(
            community.eop.CommunityEopAgreement(
                preferenceRepositoryProvider.get(),
                com.m3.app.shared.feature.eop.CommunityEopLogger(eopRepositoryProvider.get()),
                clockProvider.get(),
            ),
        )

    // --- Application --------------------------------------------------------------------------

    override fun injectMembers(application: M3ComApplication) {
        // Each line runs its provider's first get() if nothing has yet. The cookie manager line
        // builds the preference and auth stores; the deep-link action creator line then builds the
        // app repository, Retrofit, the OkHttp client and SharedInjector. Analytics and error
        // tracking start the default Firebase app. All of this runs on the calling thread, so the
        // Application's start bears its cost.
        application.preferenceRepository = preferenceRepositoryProvider.get()
        application.persistCookieManager = cookieManager.get()
        application.authStore = authStoreProvider.get()
        application.deepLinkActionCreator = deepLinkActionCreatorProvider.get()
        application.analyticsLogger = analyticsLoggerProvider.get()
        application.globalScope = globalScopeProvider.get()
        application.imageLoader = imageLoaderProvider.get()
        application.errorTracker = errorTrackerProvider.get()
        application.appsFlyerClient = appsFlyerProvider.get()
    }

    /** No module disables Hilt's fragment getContext fix, so the set is empty and the fix applies. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    // Hilt asks this builder for each activity-retained component; build() makes a new
    // CareerComponent with new module instances every time, so each retained component has its own
    // ValvaRo and search module objects.
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            // Returns the same builder without storing the holder, so build() never sees it.
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

            // The retained component holds the stores of the pharmacist career screens (one set per
            // activity, kept across configuration changes).
            override fun build(): ActivityRetainedComponent = CareerComponent(
                this@AppComponent,
                careermodule.ValvaRoModule(),
                searchmodule.PharmacistCareerSearchModule(),
                careermodule.ValvaRoModule(),
            )
        }

    /** The push messaging service's component (MessagingServiceInjector). */
    override fun serviceComponentBuilder(): dagger.hilt.android.internal.builders.ServiceComponentBuilder =
        object : dagger.hilt.android.internal.builders.ServiceComponentBuilder {
            // The service passed in is not stored; build() gives the injector only this component.
            override fun service(service: android.app.Service): dagger.hilt.android.internal.builders.ServiceComponentBuilder = this

            // A new MessagingServiceInjector per build() call, each over this one component.
            override fun build(): dagger.hilt.android.components.ServiceComponent = MessagingServiceInjector(this@AppComponent)
        }

    /** Shows the push messages as notifications; their tap opens MainActivity. */
    val notificationServiceProvider: Provider<com.m3.app.android.feature.push.NotificationService> = single {
        // The app name is read from resources once, when the service is first built, so a later
        // locale change does not alter the value it holds. Its bitmap repository uses the base
        // OkHttp client on Dispatchers.IO.
        com.m3.app.android.feature.push.NotificationService(
            Dispatchers.Main,
            context,
            com.m3.app.android.infra.repository.BitmapRepositoryImpl(okHttpClientProvider.get(), Dispatchers.IO),
            context.getString(R.string.app_name),
            com.m3.app.android.navigator.ArticleNavigator(0),
        )
    }

    // --- Lounge top and topic screens (their web views' link handling) ---

    override val navigator: DeepLinkNavigatorImpl get() = appNavigator()

    // Both lounge getters share one source: navigator builds a new DeepLinkNavigatorImpl on each
    // read, and that navigator wraps the same shared deep-link action creator this getter returns.
    override val deepLinkActionCreator: DeepLinkActionCreator get() = deepLinkActionCreatorProvider.get()

    /** The lounge navigator the lounge screens and the deep-link handler are given. */
    fun navigatorRInstance(): com.m3.app.android.navigator.LoungeNavigator =
        com.m3.app.android.navigator.LoungeNavigator(cookieManager.get())

    /**
     * Bridges OkHttp's cookies to a java.net cookie handler: a response's Set-Cookie headers are
     * put into the handler, and a request carries the Cookie headers the handler gives for its URL.
     */
    private class CookieHandlerJar(private val handler: CookieHandler) : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // Each cookie is turned back into its Set-Cookie header form by toString(), and all go
            // under one Set-Cookie key, the shape CookieHandler.put expects for response headers.
            // Example: cookies a=1 and b=2 become two Set-Cookie values stored for the URL's URI.
            handler.put(url.toUri(), mapOf("Set-Cookie" to cookies.map { it.toString() }))
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            // The handler is asked with empty request headers and answers with a
            // header-name-to-values map for the URL; only its Cookie entries are used, so an empty
            // answer gives no cookies.
            val headers = handler.get(url.toUri(), emptyMap())
            // A Cookie header value may join several pairs with semicolons, so values are split
            // and trimmed, then parsed against the request URL; a part Cookie.parse rejects gives
            // null and is dropped. Example: "a=1; b=2" becomes "a=1" and "b=2", two cookies scoped
            // to the request's host.
            return headers.filterKeys { it.equals("Cookie", ignoreCase = true) }.values.flatten()
                .flatMap { it.split(';') }
                .mapNotNull { Cookie.parse(url, it.trim()) }
        }
    }

    // --- Top sections ------------------------------------------------------------------------

    /** The lifestyle rows' thumbnail builder, which rememberThumbnailUrlBuilder reads through this entry point. */
    override fun thumbnailUrlBuilder(): app.lifestyle.thumbnail.ThumbnailUrlBuilder =
        app.lifestyle.thumbnail.ThumbnailUrlBuilder(apiBaseUrlProvider.get())

    // --- Community: the community tab and the screens it opens ---------------------------------

    val customizeAreaStoreProvider: Provider<com.m3.app.android.domain.customizearea.CustomizeAreaStore> =
        single { domainHolder.customizeArea }

    // The contents store from DomainHolder; both community top view models and the pharmacist top
    // read this one instance.
    val contentsStoreProvider: Provider<com.m3.app.android.domain.contents.ContentsStore> =
        single { domainHolder.contents }

    // A new action creator each call, and with it a new customize-area repository, so each view
    // model or section has its own.
    fun createCustomizeAreaActionCreator(): com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator =
        com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator(dispatcherProvider.get(), createCustomizeAreaRepository())

    // Every call builds a fresh contents action creator, community action creator, customize-area
    // action creator and logger, and with them new repositories; only the stores and the EOP
    // repository are shared between view models.
    fun createCommunityTopViewModel(): com.m3.app.android.feature.community.top.CommunityTopViewModel =
        com.m3.app.android.feature.community.top.CommunityTopViewModel(
            com.m3.app.shared.feature.eop.CommunityEopLogger(eopRepositoryProvider.get()),
            communityStoreProvider.get(),
            createCommunityActionCreator(),
            customizeAreaStoreProvider.get(),
            createCustomizeAreaActionCreator(),
            customizeAreaLogger(),
            contentsStoreProvider.get(),
            createContentsActionCreator(),
        )

    /** The User-Agent the composables of CommonCompositionLocalProvider (the pharmacist community tab's) read. */
    override fun userAgentProvider(): app.useragent.UserAgentProvider =
        app.useragent.UserAgentProvider(sharedInjectorProvider.get().userAgent)

    // Built the same way as the community top: new action creators and logger per call, with the
    // browsing history action creator and the stores shared.
    fun createPharmacistCommunityTopViewModel(): com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopViewModel =
        com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopViewModel(
            browsingHistoryActionCreatorProvider.get(),
            com.m3.app.shared.feature.eop.EopLogger(eopRepositoryProvider.get()),
            pharmacistCommunityStoreProvider.get(),
            pharmacistCommunityActionCreatorProvider.get(),
            customizeAreaStoreProvider.get(),
            createCustomizeAreaActionCreator(),
            customizeAreaLogger(),
            contentsStoreProvider.get(),
            createContentsActionCreator(),
        )

    /** The disease categories of the setting screen (the conference top's disease button opens it). */
    internal val diseaseCategoryRepositoryProvider: Provider<com.m3.app.android.domain.diseasecategory.DiseaseCategoryRepository> =
        single { com.m3.app.android.infra.repository.DiseaseCategoryRepositoryImpl(retrofitProvider.get().create(BraviRoApi::class.java)) }

    // The store takes only the dispatcher; the repository goes to the action creator alone, which
    // each createDiseaseCategoryActionCreator() call builds anew.
    val diseaseCategoryStoreProvider: Provider<com.m3.app.android.domain.diseasecategory.DiseaseCategoryStore> =
        single { com.m3.app.android.domain.diseasecategory.DiseaseCategoryStore(dispatcherProvider.get()) }

    fun createDiseaseCategoryActionCreator(): com.m3.app.android.domain.diseasecategory.DiseaseCategoryActionCreator =
        com.m3.app.android.domain.diseasecategory.DiseaseCategoryActionCreator(dispatcherProvider.get(), diseaseCategoryRepositoryProvider.get())

    /** The push notification categories of the push setting screen. */
    val pushNotificationRepositoryProvider: Provider<com.m3.app.android.domain.push.PushNotificationRepository> =
        single { com.m3.app.android.infra.repository.PushNotificationRepositoryImpl(retrofitProvider.get().create(app.api.PushReceiverService::class.java)) }

    // Push settings follow the same split: a store with the dispatcher only, and a repository on
    // PushReceiverService held by each new action creator.
    val pushNotificationStoreProvider: Provider<com.m3.app.android.domain.push.PushNotificationStore> =
        single { com.m3.app.android.domain.push.PushNotificationStore(dispatcherProvider.get()) }

    fun createPushNotificationActionCreator(): com.m3.app.android.domain.push.PushNotificationActionCreator =
        com.m3.app.android.domain.push.PushNotificationActionCreator(dispatcherProvider.get(), pushNotificationRepositoryProvider.get())

    // --- The doctor TOP tab (alrabex): the section factories its screen reads as AlraBexSectionSource ---

    fun createUnreadZeroBannerStore(): com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerStore =
        com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerStore(dispatcherProvider.get())

    /** The lounge data the doctor top's lounge section reads. */
    fun loungeDataSource(): com.m3.app.android.domain.lounge.LoungeDataSource = loungeRepositoryProvider.get()

    /** The doctor top's tracker, one for each of its sections. */
    fun createEopSession(): com.m3.app.shared.feature.eop.TopScreenTracker =
        com.m3.app.shared.feature.eop.TopScreenTracker(eopRepositoryProvider.get())

    // These AlraBexSectionSource getters build a new object on every read, each factory holding
    // this component, so a caller reading a getter twice gets two distinct instances. Many factory
    // classes are also used by the pharmacist top's getters below, where the same class answers
    // the matching getter.
    override val eopLogger: com.m3.app.shared.feature.eop.TopScreenTracker get() = createEopSession()
    override val chikenSectionFactory: com.m3.app.android.feature.topcommon.section.ChikenSectionFactory get() = ChikenSectionFactoryImpl(this)
    override val braviRoSectionFactory: com.m3.app.android.feature.topcommon.section.BraviRoSectionFactory get() = TopCommonSectionFactory(this)
    override val customizeAreaSectionFactory: com.m3.app.android.feature.topcommon.section.CustomizeAreaSectionFactory get() = TopCommonSectionWithFlagsFactory(this)
    override val fenvoZoSectionFactory: com.m3.app.android.feature.topcommon.section.FenvoZoTopSectionFactory get() = FenvoZoSectionFactoryImpl(this)
    // AlraBexSectionsFactory is used only here; the pharmacist top's whole-screen getters are
    // fullSectionsFactory and sectionHolderFactory.
    override val alraBexSectionFactory: com.m3.app.android.feature.alrabex.section.AlraBexSectionFactory get() = AlraBexSectionsFactory(this)
    override val enqueteSectionFactory: com.m3.app.android.feature.topcommon.section.EnqueteTopSectionFactory get() = TopSectionProvider(this)
    override val lifestyleSectionFactory: com.m3.app.android.feature.topcommon.section.LifestyleTopSectionFactory get() = LifestyleSectionFactoryImpl(this)
    override val valreVexSectionFactory: com.m3.app.android.feature.topcommon.section.ValreVexTopSectionFactory get() = ValreVexSectionFactoryImpl(this)
    override val m2PlusSectionFactory: com.m3.app.android.feature.topcommon.section.M2PlusSectionFactory get() = M2PlusSectionFactoryImpl(this)
    override val m3TvSectionFactory: com.m3.app.android.feature.topcommon.section.M3TvSectionFactory get() = M3TvSectionFactoryImpl(this)
    override val obrivioSectionFactory: com.m3.app.android.feature.topcommon.section.ObrivioSectionFactory get() = ObrivioSectionFactoryImpl(this)
    override val elraVelSectionFactory: com.m3.app.android.feature.topcommon.section.ContentSectionFactory get() = ElraVelSectionFactoryImpl(this)
    override val elvaRexSectionFactory: com.m3.app.android.feature.topcommon.section.ElvaRexSectionFactory get() = ElvaRexSectionFactoryImpl(this)
    override val mtBannerSectionFactory: com.m3.app.android.feature.topcommon.section.MtBannerSectionFactory get() = EopSectionFactory(this)
    override val newsSectionFactory: com.m3.app.android.feature.topcommon.section.NewsSectionFactory get() = TopCommonNavigatorSectionFactory(this)
    override val cyteVanSectionFactory: com.m3.app.android.feature.topcommon.section.CyteVanSectionFactory get() = TopCommonBrowsingSectionFactory(this)
    override val selectSectionFactory: com.m3.app.android.feature.topcommon.section.SelectSectionFactory get() = TopCommonContentsSectionFactory(this)
    override val telvanorSectionFactory: com.m3.app.android.feature.topcommon.section.TelvanorSectionFactory get() = TopCommonSearchSectionFactory(this)

    // Holds single, which backs every memoized provider above, and the static builders that Java
    // code calls with a component passed in.
    companion object {
        // Wraps the lambda in Dagger's DoubleCheck: the first get() runs create under a lock and
        // keeps the value, and later calls from any thread return it without running create again.
        // T is non-null, so create must return a value.
        private fun <T : Any> single(create: () -> T): Provider<T> = DoubleCheck.provider(Provider { create() })

        /** The Telvanor detail navigator, which clears the app's cookies before the screen opens. */
        internal fun navigatorAInstance(appComponent: AppComponent): com.m3.app.android.navigator.TelvanorDetailNavigator =
            com.m3.app.android.navigator.TelvanorDetailNavigator(appComponent.cookieManager.get())

        /** The Telvanor detail navigator of the top sections' factories (Java reads it by this name). */
        @JvmStatic
        @JvmName("telvanorNavigator")
        internal fun telvanorNavigator(appComponent: AppComponent): com.m3.app.android.navigator.TelvanorDetailNavigator =
            navigatorAInstance(appComponent)

        /** The pharmacist top's column section (PharmacistTopSectionsFactory and the basic one build it here). */
        @JvmStatic
        fun createPharmacistTopSection(appComponent: AppComponent): com.m3.app.android.feature.pharmacisttop.section.MitaRoSection =
            com.m3.app.android.feature.pharmacisttop.section.MitaRoSection(
                appComponent.createEopFeature(),
                appComponent.createContentsActionCreator(),
                appComponent.createCustomizeAreaActionCreator(),
                appComponent.customizeAreaStoreProvider.get(),
                appComponent.customizeAreaLogger(),
                appComponent.pharmacistTopStoreProvider.get(),
                appComponent.appNavigator(),
                // ArticleNavigator's detail type 3 opens the pharmacist column detail.
                com.m3.app.android.navigator.ArticleNavigator(3),
                Dispatchers.Main,
            )

        /** The pharmacist top's pickup section (PharmacistTopSectionsFactory and the basic one build it here). */
        @JvmStatic
        fun createPharmacistTopBannerSection(appComponent: AppComponent): com.m3.app.android.feature.pharmacisttop.section.PickupSection =
            com.m3.app.android.feature.pharmacisttop.section.PickupSection(
                appComponent.createEopFeature(),
                appComponent.createCustomizeAreaActionCreator(),
                appComponent.customizeAreaStoreProvider.get(),
                appComponent.customizeAreaLogger(),
                appComponent.pharmacistTopStoreProvider.get(),
                appComponent.pharmacistTopActionCreatorProvider.get(),
                appComponent.appNavigator(),
                Dispatchers.Main,
            )
    }

    /** The BraviRo rows' thumbnail URLs (app.news.thumbnail.rememberThumbnailUrlBuilder reads them through this entry point). */
    override val thumbnailUrlBuilder: app.news.thumbnail.ThumbnailUrlBuilder
        get() = app.news.thumbnail.ThumbnailUrlBuilder(apiBaseUrlProvider.get())

    /** The news lists' thumbnail URLs (rememberThumbnailProvider reaches it as an entry point). */
    override val thumbnailProvider: news.thumbnail.ThumbnailUrlBuilder
        get() = news.thumbnail.ThumbnailUrlBuilder(apiBaseUrlProvider.get())

    /** The pharmacist column list's URL helper, which MitaRoTopScreen reads through this entry point. */
    override fun mitaRoUrlConverter(): converter.PharmacistColumnUrlConverter =
        converter.PharmacistColumnUrlConverter(apiBaseUrlProvider.get())

    // --- Pharmacist top: the section factories its screen reads through PharmacistTopSectionEntryPoint

    /** The tracker of the pharmacist top's own sections, one for each section. */
    fun createEopFeature(): com.m3.app.shared.feature.eop.TopEopTracker =
        com.m3.app.shared.feature.eop.TopEopTracker(eopRepositoryProvider.get())

    // The PharmacistTopSectionEntryPoint getters; as on the doctor top, each read builds a new
    // factory over this component, and eopSource a new TopEopTracker.
    override val eopSource: com.m3.app.shared.feature.eop.TopEopTracker
        get() = createEopFeature()

    override val chikenSection: com.m3.app.android.feature.topcommon.section.ChikenSectionFactory
        get() = ChikenSectionFactoryImpl(this)

    override val braviRoSection: com.m3.app.android.feature.topcommon.section.BraviRoSectionFactory
        get() = TopCommonSectionFactory(this)

    override val customizeAreaSection: com.m3.app.android.feature.topcommon.section.CustomizeAreaSectionFactory
        get() = TopCommonSectionWithFlagsFactory(this)

    override val fenvoZoTopSectionFactory: com.m3.app.android.feature.topcommon.section.FenvoZoTopSectionFactory
        get() = FenvoZoSectionFactoryImpl(this)

    override val fullSectionsFactory: com.m3.app.android.feature.pharmacisttop.section.FullSectionsFactory
        get() = PharmacistTopSectionsFactory(this)

    override val enqueteSection: com.m3.app.android.feature.topcommon.section.EnqueteTopSectionFactory
        get() = TopSectionProvider(this)

    override val lifestyleSection: com.m3.app.android.feature.topcommon.section.LifestyleTopSectionFactory
        get() = LifestyleSectionFactoryImpl(this)

    override val valreVexSection: com.m3.app.android.feature.topcommon.section.ValreVexTopSectionFactory
        get() = ValreVexSectionFactoryImpl(this)

    override val m2PlusSection: com.m3.app.android.feature.topcommon.section.M2PlusSectionFactory
        get() = M2PlusSectionFactoryImpl(this)

    override val m3TvSection: com.m3.app.android.feature.topcommon.section.M3TvSectionFactory
        get() = M3TvSectionFactoryImpl(this)

    override val obrivioSection: com.m3.app.android.feature.topcommon.section.ObrivioSectionFactory
        get() = ObrivioSectionFactoryImpl(this)

    override val elraVelSection: com.m3.app.android.feature.topcommon.section.ContentSectionFactory
        get() = ElraVelSectionFactoryImpl(this)

    override val elvaRexSection: com.m3.app.android.feature.topcommon.section.ElvaRexSectionFactory
        get() = ElvaRexSectionFactoryImpl(this)

    // Only the pharmacist top's source exposes Dorranex, OnePointDetail and the two whole-screen
    // factories; the doctor top's list has none of them.
    override val dorranexSection: com.m3.app.android.feature.topcommon.section.DorranexSectionFactory
        get() = TopCommonLinkSectionFactory(this)

    override val mtBannerSection: com.m3.app.android.feature.topcommon.section.MtBannerSectionFactory
        get() = EopSectionFactory(this)

    override val newsSection: com.m3.app.android.feature.topcommon.section.NewsSectionFactory
        get() = TopCommonNavigatorSectionFactory(this)

    override val onePointDetailSection: com.m3.app.android.feature.topcommon.section.OnePointDetailSectionFactory
        get() = TopCommonFlagSectionFactory(this)

    override val cyteVanSection: com.m3.app.android.feature.topcommon.section.CyteVanSectionFactory
        get() = TopCommonBrowsingSectionFactory(this)

    override val sectionHolderFactory: com.m3.app.android.feature.pharmacisttop.section.SectionHolderFactory
        get() = PharmacistTopBasicSectionsFactory(this)

    override val selectSection: com.m3.app.android.feature.topcommon.section.SelectSectionFactory
        get() = TopCommonContentsSectionFactory(this)

    override val telvanorSection: com.m3.app.android.feature.topcommon.section.TelvanorSectionFactory
        get() = TopCommonSearchSectionFactory(this)

    /** The pharmacist TOP tab's view model (ViewModelComponentImpl names it). */
    fun createPharmacistTopViewModel(): com.m3.app.android.feature.pharmacisttop.PharmacistTopViewModel =
        com.m3.app.android.feature.pharmacisttop.PharmacistTopViewModel(
            createEopFeature(),
            contentsStoreProvider.get(),
            createContentsActionCreator(),
            chikenActionCreatorProvider.get(),
            userStoreProvider.get(),
            pharmacistTopStoreProvider.get(),
            abTestProvider.get(),
        )
}
