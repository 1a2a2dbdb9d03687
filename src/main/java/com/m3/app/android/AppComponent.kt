package com.m3.app.android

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
import com.m3.app.android.infra.repository.AppRepositoryImpl
import com.m3.app.android.infra.repository.BrowsingHistoryRepositoryImpl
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
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    val context: Context
        get() = androidModule.provideContext()

    // --- Core ---------------------------------------------------------------------------------

    val dispatcherProvider: Provider<Dispatcher> = single { domainHolder.dispatcher }

    val globalScopeProvider: Provider<CoroutineScope> =
        single { CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) }

    val clockProvider: Provider<Clock2> = single { SystemClock2() }

    val historyClockProvider: Provider<Clock> = single { SystemClock() }

    val apiBaseUrlProvider: Provider<ApiBaseUrlProvider> = single { ApiBaseUrlProvider() }

    internal val preferenceRepositoryProvider: Provider<UserProfileStore> = single {
        AppPreferenceStore(
            context,
            AesDecryptor(),
            context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE),
            context.getSharedPreferences("${context.packageName}_secure_preferences", Context.MODE_PRIVATE),
        )
    }

    // --- Network ------------------------------------------------------------------------------

    internal val cookieManager: Provider<PersistentCookieManager> = single {
        PersistCookieManagerImpl(Dispatchers.Main, preferenceRepositoryProvider.get(), authStoreProvider.get())
    }

    /** The OkHttp client of the API: its cookies are kept by the app's persistent cookie manager. */
    val okHttpClientProvider: Provider<OkHttpClient> = single {
        OkHttpClient.Builder()
            .cookieJar(CookieHandlerJar(cookieManager.get()))
            .build()
    }

    val retrofitProvider: Provider<Retrofit> = single {
        Retrofit.Builder()
            .baseUrl(apiBaseUrlProvider.get().apiBaseUrl + "/")
            .client(okHttpClientProvider.get())
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    // --- Auth ---------------------------------------------------------------------------------

    val authStoreProvider: Provider<AuthStore> = single { domainHolder.auth }

    internal val authRepositoryProvider: Provider<AuthRepository> = single {
        AuthRepositoryImpl(
            retrofitProvider.get().create(AuthApi::class.java),
            preferenceRepositoryProvider.get(),
            PasswordEncryptor(),
        )
    }

    val authActionCreatorProvider: Provider<AuthActionCreator> =
        single { AuthActionCreator(dispatcherProvider.get(), authRepositoryProvider.get()) }

    // --- Remote config, app, announcement -------------------------------------------------------

    val remoteConfigClientProvider: Provider<RemoteConfigClient> =
        single { RemoteConfigClient(FirebaseRemoteConfig.getInstance()) }

    /** An OkHttp client of the API that does not follow redirects, to read where a URL leads. */
    val noRedirectOkHttpClientProvider: Provider<OkHttpClient> = single {
        okHttpClientProvider.get().newBuilder().followRedirects(false).followSslRedirects(false).build()
    }

    val appRepositoryProvider: Provider<AppRepository> = single {
        AppRepositoryImpl(
            retrofitProvider.get().create(ComAppApi::class.java),
            noRedirectOkHttpClientProvider.get(),
            apiBaseUrlProvider.get(),
        )
    }

    val appStoreProvider: Provider<AppStore> = single { domainHolder.app }

    val appActionCreatorProvider: Provider<AppActionCreator> =
        single { AppActionCreator(dispatcherProvider.get(), appRepositoryProvider.get()) }

    val announcementStoreProvider: Provider<AnnouncementStore> = single { domainHolder.announcement }

    val announcementActionCreatorProvider: Provider<AnnouncementActionCreator> = single {
        AnnouncementActionCreator(dispatcherProvider.get(), AnnouncementRepositoryImpl(remoteConfigClientProvider.get()))
    }

    // --- Deep links ---------------------------------------------------------------------------

    val deepLinkActionCreatorProvider: Provider<DeepLinkActionCreator> = single {
        DeepLinkActionCreator(
            dispatcherProvider.get(),
            appRepositoryProvider.get(),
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
            ),
        )
    }

    /** The navigator the screens open links and web pages with. */
    fun appNavigator(): DeepLinkNavigatorImpl = DeepLinkNavigatorImpl(deepLinkActionCreatorProvider.get())

    // --- Local data ---------------------------------------------------------------------------

    val databaseProvider: Provider<AppDatabase> =
        single {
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

    val browsingHistoryRepositoryProvider: Provider<BrowsingHistoryRepository> = single {
        BrowsingHistoryRepositoryImpl(databaseProvider.get().browsingHistoryDao(), historyClockProvider.get(), preferenceRepositoryProvider.get())
    }

    // --- Shared (EOP tracking) ----------------------------------------------------------------

    val sharedInjectorProvider: Provider<SharedInjector> =
        single { SharedInjector(UserAgent(System.getProperty("http.agent").orEmpty())) }

    val eopRepositoryProvider: Provider<EopRepository> =
        single { sharedInjectorProvider.get().di.direct.instance<EopRepository>() }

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

    val analyticsLoggerProvider: Provider<AnalyticsLogger> = single {
        firebaseAppProvider.get()
        AnalyticsLogger(FirebaseAnalytics.getInstance(context))
    }

    val errorTrackerProvider: Provider<ErrorTrackingHolder> = single {
        firebaseAppProvider.get()
        ErrorTrackingHolder(CrashlyticsLogger(FirebaseCrashlytics.getInstance()))
    }

    val appsFlyerProvider: Provider<AppsFlyerDependencies> = single {
        AppsFlyerDependencies(context, AppsFlyerLib.getInstance(), AppsFlyerProperties.getInstance())
    }

    val imageLoaderProvider: Provider<ImageLoader> = single { imageLoaderConfig.provideImageLoader(context) }

    // --- Application --------------------------------------------------------------------------

    override fun injectMembers(application: M3ComApplication) {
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

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

            override fun build(): ActivityRetainedComponent = BaseComponent(this@AppComponent)
        }

    /**
     * Bridges OkHttp's cookies to a java.net cookie handler: a response's Set-Cookie headers are
     * put into the handler, and a request carries the Cookie headers the handler gives for its URL.
     */
    private class CookieHandlerJar(private val handler: CookieHandler) : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            handler.put(url.toUri(), mapOf("Set-Cookie" to cookies.map { it.toString() }))
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            val headers = handler.get(url.toUri(), emptyMap())
            return headers.filterKeys { it.equals("Cookie", ignoreCase = true) }.values.flatten()
                .flatMap { it.split(';') }
                .mapNotNull { Cookie.parse(url, it.trim()) }
        }
    }

    companion object {
        private fun <T : Any> single(create: () -> T): Provider<T> = DoubleCheck.provider(Provider { create() })
    }
}
