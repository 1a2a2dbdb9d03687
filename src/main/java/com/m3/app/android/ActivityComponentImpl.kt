/*
 * Wires one activity's dependencies: each inject-style method takes an activity and assigns its
 * navigators, deep-link handler, repositories and factories. The values come from the
 * application-wide AppComponent, from the CareerComponent held as activityModule, or from objects
 * built on the spot. Ten bindings live in fields backed by SwitchingProvider, which chooses what
 * to build by an integer id on first use; SingleCheck or DoubleCheck then reuses that first
 * result. Those view-model factories build a fresh view model, logger and action creator on every
 * create call. createAppDeepLinkHandler assembles a new handler for many screens, and
 * createViewModelMap lists the view-model class names that getHiltInternalFactoryFactory hands to
 * Hilt.
 */
package com.m3.app.android

import adapter.AdapterFactory
import analytics.SearchFactory
import android.app.Activity
import android.app.DownloadManager
import android.webkit.CookieManager
import com.google.common.collect.ImmutableMap
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.premiumlp.ValvaRoTestPremiumLpActionCreator
import com.m3.app.android.domain.valvaro.searchcondition.ValvaRoSearchConditionActionCreator
import com.m3.app.android.feature.braviro.detail.BraviRoDetailActivity
import com.m3.app.android.feature.ixnenix.detail.IxnenixDetailActivity
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.DownloadPromptDialog
import com.m3.app.android.feature.common.view.web.DownloadHandler
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.feature.community.commentlist.CommentListActivity
import com.m3.app.android.feature.community.mypage.MyPageActivity
import com.m3.app.android.feature.community.postreply.PostReplyActivity
import com.m3.app.android.feature.community.posttopic.PostTopicActivity
import com.m3.app.android.feature.contents.modal.ModalDialogActivity
import com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorActivity
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchActivity
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailActivity
import com.m3.app.android.feature.lounge.group.LoungeGroupActivity
import com.m3.app.android.feature.lounge.groupjoinrequest.LoungeGroupJoinRequestActivity
import com.m3.app.android.feature.lounge.grouplist.LoungeGroupListActivity
import com.m3.app.android.feature.m2plus.search.SearchActivity
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailActivity
import com.m3.app.android.feature.elravel.detail.ElraVelDetailActivity
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailActivity
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailActivity
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailActivity
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListActivity
import com.m3.app.android.feature.news.detail.NewsDetailActivity
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailActivity
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpActivity
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFirstStepViewModel
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpThirdStepViewModel
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpViewModel
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionActivity
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionCityViewModel
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionPrefectureViewModel
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionViewModelImpl
import com.m3.app.android.feature.valvaro.searchresult.SearchResultActivity
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpActivity
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep1ViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep5ViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpViewModel
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailActivity
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsActivity
import com.m3.app.android.feature.quiz.question.QuestionsActivity
import com.m3.app.android.feature.quiz.result.QuestionResultsActivity
import com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsActivity
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupActivity
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultActivity
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.BraviRoNavigator
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.EntryUrlNavigator
import com.m3.app.android.navigator.DorranexNavigator
import com.m3.app.android.navigator.UrlNavigator
import com.m3.app.android.navigator.IxnenixLinkNavigator
import com.m3.app.android.navigator.WebUrlNavigator
import com.m3.app.feature.telvanor.detail.TelvanorDetailActivity
import com.m3.app.shared.feature.eop.EopSectionL
import com.m3.app.shared.feature.eop.ValvaRoEopLogger
import app.common.CommonUtils
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider
import dagger.internal.SingleCheck
import app.image.ImageUrlBuilder
import dagger.internal.Preconditions
import kotlinx.coroutines.Dispatchers
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory

/**
 * The four constructor values are kept as public fields. SwitchingProvider and the companion
 * helpers read applicationComponent, activityModule and activity back through the owner. Kotlin
 * assigns constructor properties before the field initializers below run, so these are set before
 * any provider exists.
 */
public class ActivityComponentImpl(
  @JvmField
  public val applicationComponent: AppComponent,
  @JvmField
  public val activityModule: CareerComponent,
  @JvmField
  public val activityHolder: CommonUtils,
  @JvmField
  public val activity: Activity,
) : ActivityComponent(applicationComponent) {
  /**
   * Same object as this. It is handed to the builders in viewComponentBuilder and
   * fragmentComponentBuilder, so each builder gets a reference to this component.
   */
  @JvmField
  public val self: ActivityComponentImpl = this

  /**
   * SingleCheck runs SwitchingProvider id 0 on the first get and caches the factory, so later gets
   * in this component return the same object. SingleCheck does not lock, so two threads racing on
   * the first get may each build one; the factory objects carry no mutable state, so either works
   * the same. Passing this before construction finishes works because SwitchingProvider only
   * stores it and reads the owner inside get.
   */
  @JvmField
  public val premiumLpFormFactory: Provider<PremiumLpViewModel.PremiumLpViewModelFactory> =
      SingleCheck.provider(SwitchingProvider<PremiumLpViewModel.PremiumLpViewModelFactory>(applicationComponent,
      activityModule, this, 0))

  /**
   * Id 1, read by premiumLpFirstStepFactory() and cached the same way as the field above.
   */
  @JvmField
  public val premiumLpFirstStepFactory: Provider<PremiumLpFirstStepViewModel.Factory> =
      SingleCheck.provider(SwitchingProvider<PremiumLpFirstStepViewModel.Factory>(applicationComponent,
      activityModule, this, 1))

  /**
   * Id 2, read by premiumLpThirdStepFactory().
   */
  @JvmField
  public val premiumLpThirdStepFactory: Provider<PremiumLpThirdStepViewModel.ViewModelFactory> =
      SingleCheck.provider(SwitchingProvider<PremiumLpThirdStepViewModel.ViewModelFactory>(applicationComponent,
      activityModule, this, 2))

  /**
   * Id 3, read by showSearchCondition when it sets the view-model factory of
   * SearchConditionActivity.
   */
  @JvmField
  public val searchConditionFactory: Provider<SearchConditionViewModelImpl.Factory> =
      SingleCheck.provider(SwitchingProvider<SearchConditionViewModelImpl.Factory>(applicationComponent,
      activityModule, this, 3))

  /**
   * Id 4, returned by viewModelFactory().
   */
  @JvmField
  public val searchConditionCityFactory: Provider<SearchConditionCityViewModel.ViewModelFactory> =
      SingleCheck.provider(SwitchingProvider<SearchConditionCityViewModel.ViewModelFactory>(applicationComponent,
      activityModule, this, 4))

  /**
   * Id 5, returned by getFactory().
   */
  @JvmField
  public val searchConditionPrefectureFactory: Provider<SearchConditionPrefectureViewModel.Factory> =
      SingleCheck.provider(SwitchingProvider<SearchConditionPrefectureViewModel.Factory>(applicationComponent,
      activityModule, this, 5))

  /**
   * Id 6, read by injectActivity(TestPremiumLpActivity).
   */
  @JvmField
  public val testPremiumLpFormFactory: Provider<TestPremiumLpViewModel.Factory> =
      SingleCheck.provider(SwitchingProvider<TestPremiumLpViewModel.Factory>(applicationComponent,
      activityModule, this, 6))

  /**
   * Id 7, returned by testPremiumLpStep1Factoryget().
   */
  @JvmField
  public val testPremiumLpStep1Factory: Provider<TestPremiumLpStep1ViewModel.ViewModelFactory> =
      SingleCheck.provider(SwitchingProvider<TestPremiumLpStep1ViewModel.ViewModelFactory>(applicationComponent,
      activityModule, this, 7))

  /**
   * Id 8, returned by the getter of the factory property.
   */
  @JvmField
  public val testPremiumLpStep5Factory: Provider<TestPremiumLpStep5ViewModel.Factory> =
      SingleCheck.provider(SwitchingProvider<TestPremiumLpStep5ViewModel.Factory>(applicationComponent,
      activityModule, this, 8))

  /**
   * Uses DoubleCheck rather than SingleCheck: the first get is synchronized, so one
   * DownloadPromptDialog is built for this component even under concurrent calls, then reused. Id
   * 9 builds it around the activity the component was created with.
   */
  @JvmField
  public val navigatorFactory: Provider<DownloadPromptDialog> =
      DoubleCheck.provider(SwitchingProvider<DownloadPromptDialog>(applicationComponent,
      activityModule, this, 9))

  /**
   * The community navigator is fetched from the application component each time this runs; nothing
   * is cached in this class.
   */
  public override fun onPostTopicSelected(activity: PostTopicActivity) {
    activity.communityNavigator = applicationComponent.communityNavigator()
  }

  public override fun inject(activity: SearchActivity) {
    // The book search opens a book's page with the app's external-app launcher.
    activity.externalAppHandler = app.domain.ExternalAppLauncher(activity)
  }

  public override
      /**
       * Each call builds a new ConferenceNavigator, so no conference screen shares a navigator
       * object with another.
       */
      fun inject(activity: com.m3.app.android.feature.conference.posttopic.PostTopicActivity) {
    activity.conferenceNavigator = ConferenceNavigator()
  }

  /**
   * ContentNavigator(3) is the same variant given to QuestionResultsActivity,
   * UnionQuestionGroupActivity and QuestionsActivity.
   */
  public override fun inject(activity: UnionQuestionGroupResultActivity) {
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
    activity.commonNavigator = applicationComponent.appNavigator()
    activity.quizNavigator = ContentNavigator(3)
  }

  /**
   * Unlike the union result screen, no common navigator is set here.
   */
  public override fun inject(activity: QuestionResultsActivity) {
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
    activity.quizNavigator = ContentNavigator(3)
  }

  public override
      /**
       * Returns the cached factory, which SwitchingProvider id 2 builds on the first call.
       */
      fun premiumLpThirdStepFactory(): PremiumLpThirdStepViewModel.ViewModelFactory =
      premiumLpThirdStepFactory.get()

  /**
   * The pharmacist career screens use createValvaRoNavigator instead of the common
   * navigator.
   */
  public override fun injectActivity(activity: SearchResultActivity) {
    activity.valvaRoNavigator = applicationComponent.createValvaRoNavigator()
  }

  /**
   * Each call builds a new AppDeepLinkHandler, so this screen's handler is not shared with any
   * other activity.
   */
  public override fun inject(activity: ObrivioMessageDetailActivity) {
    activity.deepLinkHandler = createAppDeepLinkHandler()
    activity.navigator = applicationComponent.appNavigator()
  }

  public override
      /**
       * Only the deep-link handler is set for this search screen.
       */
      fun inject(activity: com.m3.app.android.feature.search.SearchActivity) {
    activity.deepLinkHandler = createAppDeepLinkHandler()
  }

  public override
      /**
       * Hands out the cached prefecture factory (id 5). Every view model it creates still gets a
       * fresh logger.
       */
      fun getFactory(): SearchConditionPrefectureViewModel.Factory =
      searchConditionPrefectureFactory.get()

  /**
   * The repository and the action creator are taken from application-level providers at injection
   * time. The local appComponent alias only shortens the lines that follow.
   */
  public override fun inject(activity: ElvaRexDetailActivity) {
    activity.deepLinkHandler = createAppDeepLinkHandler()
    val appComponent = this.applicationComponent
    activity.commonNavigator = appComponent.appNavigator()
    activity.activityNavigator = ArticleNavigator(2)
    activity.appRepository = appComponent.appRepositoryProvider.get()
    activity.deepLinkActionCreator = appComponent.deepLinkActionCreatorProvider.get()
  }

  public override fun onPostReplySelected(activity: PostReplyActivity) {
    activity.navigator = applicationComponent.communityNavigator()
  }

  public override
      /**
       * Returns the cached first-step factory (id 1).
       */
      fun premiumLpFirstStepFactory(): PremiumLpFirstStepViewModel.Factory =
      premiumLpFirstStepFactory.get()

  /**
   * Builds a new FeatureComponentWrapper on each call, each one around this same component through
   * self.
   */
  public override fun viewComponentBuilder(): FeatureComponentWrapper =
      FeatureComponentWrapper(applicationComponent, activityModule, self)

  public override
      /**
       * Sets both the conference navigator and a fresh deep-link handler. The conference PostTopic
       * and PostReply screens get the navigator alone.
       */
      fun inject(activity: com.m3.app.android.feature.conference.search.SearchActivity) {
    activity.conferenceNavigator = ConferenceNavigator()
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
  }

  /**
   * Uses ArticleNavigator(2), the variant also given to ElvaRexDetailActivity. Unlike that screen,
   * it sets no repository or action creator.
   */
  public override fun inject(activity: ElvaRexWriterDetailActivity) {
    activity.deepLinkHandler = createAppDeepLinkHandler()
    activity.commonNavigator = applicationComponent.appNavigator()
    activity.activityNavigator = ArticleNavigator(2)
  }

  /**
   * The factory comes from the SingleCheck field, so every PremiumLpActivity injected through this
   * component shares one factory object. Each view model that factory creates is new.
   */
  public override fun showPremiumLp(activity: PremiumLpActivity) {
    activity.viewModelFactory = premiumLpFormFactory.get()
    // The activity's navigator is the pharmacist career screens' one (it opens the form's links).
    activity.navigator = applicationComponent.createValvaRoNavigator()
  }

  /**
   * navigatorAInstance is called on AppComponent's companion with the component passed in. The
   * same call feeds the webConferenceNavigator fields and the deep-link handler.
   */
  public override fun inject(activity: TelvanorDetailActivity) {
    activity.deepLinkHandler = createAppDeepLinkHandler()
    activity.navigator = AppComponent.navigatorAInstance(applicationComponent)
  }

  /**
   * Two different navigators are set: the general one from appNavigator and the community one.
   */
  public override fun attachTo(activity: CommentListActivity) {
    val appComponent = this.applicationComponent
    activity.mainNavigator = appComponent.appNavigator()
    activity.communityNavigator = appComponent.communityNavigator()
    activity.deepLinkHandler = createAppDeepLinkHandler()
  }

  /**
   * Matches on the runtime type. Only ReplyListActivity gets fields set here; any other
   * BaseActivity passes through unchanged, so another subclass would need its own branch.
   */
  public override fun injectBaseActivity(activity: base.BaseActivity) {
    when (activity) {
      is com.m3.app.android.feature.community.reply_list.ReplyListActivity -> {
        activity.commonNavigator = applicationComponent.appNavigator()
        activity.communityNavigator = applicationComponent.communityNavigator()
        activity.appDeepLinkHandler = createAppDeepLinkHandler()
      }
    }
  }

  /**
   * Gets the deep-link handler and the common navigator but no quiz navigator, unlike the result
   * screens.
   */
  public override fun inject(activity: QuestionExplanationsActivity) {
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
    activity.commonNavigator = applicationComponent.appNavigator()
  }

  public override fun injectActivity(activity: LoungeGroupJoinRequestActivity) {
    // Links in a group's rules open in the external browser.
    activity.externalAppHandler = app.domain.ExternalAppLauncher(activity)
  }

  /**
   * A new DorranexNavigator is built on each call.
   */
  public override fun inject(activity: DorranexMrMessageListActivity) {
    activity.navigator = DorranexNavigator()
    applicationComponent.appNavigator()
  }

  /**
   * FenvoZo search needs only a UrlNavigator; no deep-link handler is set.
   */
  public override fun injectActivity(activity: FenvoZoSearchActivity) {
    activity.urlNavigator = UrlNavigator()
  }

  /**
   * Builds a new AdapterFactory on each call from the application component, the value 10 and
   * activityModule. getHiltInternalFactoryFactory builds one with the same arguments inline.
   */
  public override fun createAdapterFactory(): AdapterFactory =
      AdapterFactory(applicationComponent, 10, activityModule)

  /**
   * Builds a new SearchFactory on each call, each sharing this component through self.
   */
  public override fun fragmentComponentBuilder(): SearchFactory = SearchFactory(applicationComponent,
      activityModule, self)

  public override fun injectModalDialogActivity(activity: ModalDialogActivity) {
    // This ModalDialog wiring matches injectTodoAndTorveNor, which uses the same navigator
    // variants.
    activity.obrivioNavigator = ArticleNavigator(1)
    activity.dorranexNavigator = DorranexNavigator()
    activity.onePointDetailNavigator = ContentNavigator(2)
    activity.webConferenceNavigator = AppComponent.navigatorAInstance(applicationComponent)
  }

  public override
      /**
       * Builds both inputs anew on every call: the class-key map from createViewModelMap, and an
       * AdapterFactory with the same arguments as createAdapterFactory. Hilt's newInstance
       * receives both and returns the InternalFactoryFactory that DefaultViewModelFactories works
       * with.
       */
      fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
    val viewModelMap = createViewModelMap()
    val adapterFactory = AdapterFactory(applicationComponent, 10, activityModule)
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelMap, adapterFactory)
  }

  /**
   * Returns the cached city factory (id 4).
   */
  public override fun viewModelFactory():
      SearchConditionCityViewModel.ViewModelFactory = searchConditionCityFactory.get()

  /**
   * Gets the deep-link handler and the common navigator only; no ArticleNavigator is set, unlike
   * the ElvaRex screens.
   */
  public override fun inject(activity: ElraVelDetailActivity) {
    activity.deepLinkHandler = createAppDeepLinkHandler()
    activity.commonNavigator = applicationComponent.appNavigator()
  }

  /**
   * Builds a new handler on each call. The navigator classes constructed here are new instances,
   * and the repositories are whatever AppComponent's providers return now, so no two activities
   * share one handler object. The arguments are positional, and every ArticleNavigator and
   * ContentNavigator variant from 0 to 3 appears. The AppDeepLinkHandler constructor's parameter
   * order therefore decides which variant fills which role.
   */
  internal override fun createAppDeepLinkHandler(): AppDeepLinkHandler {
    val appComponent = this.applicationComponent
    return AppDeepLinkHandler(WebUrlNavigator(), appComponent.chikenRepositoryProvider.get(),
        BraviRoNavigator(), appComponent.communityNavigator(), appComponent.appNavigator(),
        ConferenceNavigator(), IxnenixLinkNavigator(), EntryUrlNavigator(), ArticleNavigator(0),
        appComponent.navigatorRInstance(), ArticleNavigator(1), ContentNavigator(0),
        ArticleNavigator(2), DorranexNavigator(), appComponent.dorranexRepositoryProvider.get(),
        ContentNavigator(1), ContentNavigator(2), appComponent.createValvaRoNavigator(),
        ArticleNavigator(3), ContentNavigator(3), appComponent.quizRepository.get(),
        AppComponent.navigatorAInstance(appComponent), appComponent.telvanorRepositoryProvider.get(),
        appComponent.chikenTracker())
  }

  public override fun attachTo(activity: WebActivity) {
    val appComponent = this.applicationComponent
    activity.deepLinkActionCreator = appComponent.deepLinkActionCreatorProvider.get()
    // The user agent is read from the shared injector once, at injection, and wrapped in a new
    // UserAgentProvider.
    activity.userAgentProvider = app.useragent.UserAgentProvider(appComponent.sharedInjectorProvider.get().userAgent)
    // The system's download service, looked up again further down for activity.downloadManager
    // (the platform gives the same service object both times).
    val downloadManager = provideDownloadManager(appComponent)
    // CookieManager.getInstance returns the process-wide WebView cookie store.
    // checkNotNullFromProvides throws a NullPointerException if it comes back null, before the
    // DownloadHandler is built.
    val cookieManager = CookieManager.getInstance()
    Preconditions.checkNotNullFromProvides(cookieManager)
    activity.webEventHandler = DownloadHandler(downloadManager, cookieManager)
    activity.downloadManager = provideDownloadManager(appComponent)
    // The second getInstance returns the same singleton, so the DownloadHandler and the activity's
    // cookieManager field work on one cookie store.
    val webCookieManager = CookieManager.getInstance()
    Preconditions.checkNotNullFromProvides(webCookieManager)
    activity.cookieManager = webCookieManager
    // persistCookieManager comes from AppComponent's cookieManager provider, not from
    // CookieManager.getInstance.
    activity.persistCookieManager = appComponent.cookieManager.get()
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
    activity.appNavigator = appComponent.appNavigator()
    // This is a second navigator beside appNavigator: a CommonNavigatorImpl built here on
    // Dispatchers.Main, with the action creator and repository read from the providers at
    // injection time.
    activity.commonNavigator = com.m3.app.android.navigator.CommonNavigatorImpl(
        kotlinx.coroutines.Dispatchers.Main, appComponent.deepLinkActionCreatorProvider.get(), appComponent.appRepositoryProvider.get())
    // Built with the activity itself, so each WebActivity gets its own service object.
    activity.urlService = com.m3.app.android.domain.legacy_service.UrlServiceImpl(activity)
  }

  public override fun inject(activity: LoungeGroupActivity) {
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
    val appComponent = this.applicationComponent
    activity.commonNavigator = appComponent.appNavigator()
    // navigatorRInstance is the same source used for LoungeGroupListActivity and inside the
    // deep-link handler.
    activity.loungeNavigator = appComponent.navigatorRInstance()
  }

  public override fun injectActivity(activity: OnePointDetailDetailActivity) {
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
    activity.commonNavigator = applicationComponent.appNavigator()
  }

  public override
      /**
       * Only the conference navigator is set; this screen gets no deep-link handler.
       */
      fun inject(activity: com.m3.app.android.feature.conference.postreply.PostReplyActivity) {
    activity.conferenceNavigator = ConferenceNavigator()
  }

  public override
      /**
       * Returns the cached step-1 factory (id 7).
       */
      fun testPremiumLpStep1Factoryget(): TestPremiumLpStep1ViewModel.ViewModelFactory =
      testPremiumLpStep1Factory.get()

  /**
   * The field named appNavigator receives ContentNavigator(3), while the field named navigator
   * receives appNavigator().
   */
  public override fun inject(activity: UnionQuestionGroupActivity) {
    activity.deepLinkHandler = createAppDeepLinkHandler()
    activity.navigator = applicationComponent.appNavigator()
    activity.appNavigator = ContentNavigator(3)
  }

  /**
   * Gets the cached id-3 factory. Each condition view model that factory makes receives its own
   * ValvaRoSearchConditionActionCreator.
   */
  public override fun showSearchCondition(activity: SearchConditionActivity) {
    activity.viewModelFactory = searchConditionFactory.get()
    activity.valvaRoNavigator = applicationComponent.createValvaRoNavigator()
  }

  /**
   * Besides a DorranexNavigator, this screen also gets the common navigator and the action creator
   * from the application component.
   */
  public override fun inject(activity: DorranexMessageDetailActivity) {
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
    val appComponent = this.applicationComponent
    activity.commonNavigator = appComponent.appNavigator()
    activity.screenNavigator = DorranexNavigator()
    activity.deepLinkActionCreator = appComponent.deepLinkActionCreatorProvider.get()
  }

  /**
   * The getter runs on each read, but the provider behind it caches, so after the first read every
   * read returns the same factory object.
   */
  public override val factory: TestPremiumLpStep5ViewModel.Factory
    get() = testPremiumLpStep5Factory.get()

  /**
   * Returns a map whose keys are fully qualified view-model class names, each mapped to the same
   * value. getHiltInternalFactoryFactory is the caller in this class.
   */
  public override fun createViewModelMap(): Map<Class<*>, Boolean> {
    // builderWithExpectedSize only presizes the builder. The real number of entries may differ
    // from this figure without error.
    val builder = ImmutableMap.builderWithExpectedSize<String, Boolean>(119)
    // Every entry is put with this one value; no entry is put as false.
    val enabled = true
    builder.put("com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationViewModel", enabled)
    builder.put("com.m3.app.android.feature.common.compose.component.browsinghistory.BrowsingHistoryViewModel", enabled)
    builder.put("com.m3.app.android.feature.campaign.filter.CampaignFilterViewModel", enabled)
    builder.put("com.m3.app.android.feature.campaign.sort.CampaignSortViewModel", enabled)
    builder.put("com.m3.app.android.feature.campaign.top.CampaignTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.career.top.CareerTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.jalbetec.top.JalbeTecTopViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.chiken.top.ChikenTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.clinic.top.ClinicTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.braviro.detail.BraviRoDetailFragmentViewModel", enabled)
    builder.put("com.m3.app.android.feature.braviro.detail.BraviRoDetailViewModel", enabled)
    builder.put("com.m3.app.android.feature.braviro.top.BraviRoTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.ixnenix.detail.IxnenixDetailFragmentViewModel", enabled)
    builder.put("com.m3.app.android.feature.ixnenix.detail.IxnenixDetailViewModel", enabled)
    builder.put("com.m3.app.android.feature.community.commentlist.CommentListViewModel", enabled)
    builder.put("com.m3.app.android.feature.conference.commentlist.CommentListViewModel", enabled)
    builder.put("com.m3.app.android.feature.community.top.CommunityTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.conference.top.ConferenceTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.setting.contact.ContactViewModel", enabled)
    builder.put("com.m3.app.android.feature.contents.ContentsViewModel", enabled)
    builder.put("com.m3.app.android.feature.dailymission.DailyMissionViewModel", enabled)
    builder.put("com.m3.app.android.feature.fenvozo.filter.FenvoZoFilterViewModel", enabled)
    builder.put("com.m3.app.android.feature.fenvozo.search.FenvoZoSearchViewModel", enabled)
    builder.put("com.m3.app.android.feature.fenvozo.top.FenvoZoTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.discover.top.DiscoverTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.setting.diseasecategory.DiseaseCategorySettingViewModel", enabled)
    builder.put("com.m3.app.android.feature.ixnenix.top.IxnenixTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.alrabex.AlraBexViewModel", enabled)
    builder.put("com.m3.app.android.feature.contents.drawer.DrawerNavigationViewModel", enabled)
    builder.put("com.m3.app.android.feature.enquete.top.EnqueteTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.lounge.top.groups.GroupsCategoryViewModel", enabled)
    builder.put("com.m3.app.android.feature.lounge.top.history.HistoryCategoryViewModel", enabled)
    builder.put("com.m3.app.android.feature.lounge.top.latesttopics.LatestTopicsCategoryViewModel", enabled)
    builder.put("com.m3.app.android.feature.lifestyle.detail.LifestyleArticleViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.lifestyle.detail.LifestyleDetailViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.torvenor.TorveNorViewModel", enabled)
    builder.put("com.m3.app.android.feature.login.LoginViewModel", enabled)
    builder.put("com.m3.app.android.feature.contents.ContentsDrawerViewModel", enabled)
    builder.put("com.m3.app.android.feature.lounge.groupjoinrequest.LoungeGroupJoinRequestViewModel", enabled)
    builder.put("com.m3.app.android.feature.lounge.grouplist.LoungeGroupListViewModel", enabled)
    builder.put("com.m3.app.android.feature.lounge.group.LoungeGroupViewModel", enabled)
    builder.put("com.m3.app.android.feature.lounge.nicknameregistration.LoungeNicknameRegistrationViewModel", enabled)
    builder.put("com.m3.app.android.feature.lounge.termsofservice.LoungeTermsOfServiceViewModel", enabled)
    builder.put("com.m3.app.android.feature.lounge.top.LoungeTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.lounge.topic.LoungeTopicViewModel", enabled)
    builder.put("com.m3.app.android.feature.m2plus.top.M2PlusTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.m3tv.top.M3TvTopViewModel", enabled)
    builder.put("com.m3.app.android.MainViewModel", enabled)
    builder.put("com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.obrivio.top.ObrivioTopViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.elravel.detail.ElraVelArticleViewModel", enabled)
    builder.put("com.m3.app.android.feature.elravel.detail.ElraVelDetailViewModel", enabled)
    builder.put("com.m3.app.android.feature.elravel.top.ElraVelTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.elvarex.detail.ElvaRexArticleViewModel", enabled)
    builder.put("com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel", enabled)
    builder.put("com.m3.app.android.feature.elvarex.top.ElvaRexTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailViewModel", enabled)
    builder.put("com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileViewModel", enabled)
    builder.put("com.m3.app.android.feature.contents.modal.ModalViewModel", enabled)
    builder.put("com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.dorranex.top.DorranexTopViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.lounge.top.mygroups.MyGroupsCategoryViewModel", enabled)
    builder.put("com.m3.app.android.feature.community.mypage.MyPageViewModel", enabled)
    builder.put("com.m3.app.android.feature.news.detail.NewsArticleViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.news.detail.NewsDetailViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.news.top.NewsTopViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.lounge.top.notify.NotifyCategoryViewModel", enabled)
    builder.put("com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailViewModel", enabled)
    builder.put("com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.onepointdetail.detail.OnePointDetailViewModel", enabled)
    builder.put("com.m3.app.android.feature.quiz.top.past.PastCategoryViewModel", enabled)
    builder.put("com.m3.app.android.feature.privoza.top.PrivoZaTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.melrelix.top.MelreLixTopViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.valvaro.top.ValvaRoTopViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.mitaro.detail.MitaRoArticleViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.mitaro.top.MitaRoTopViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.pharmacisttop.PharmacistTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.community.postreply.PostReplyViewModel", enabled)
    builder.put("com.m3.app.android.feature.conference.postreply.PostReplyViewModel", enabled)
    builder.put("com.m3.app.android.feature.community.posttopic.PostTopicViewModel", enabled)
    builder.put("com.m3.app.android.feature.conference.posttopic.PostTopicViewModel", enabled)
    builder.put("com.m3.app.android.feature.valvaro.premiumlp.PremiumLpSecondStepViewModel", enabled)
    builder.put("com.m3.app.android.feature.setting.push.PushNotificationSettingViewModel", enabled)
    builder.put("com.m3.app.android.feature.quiz.explanation.QuestionExplanationsViewModel", enabled)
    builder.put("com.m3.app.android.feature.quiz.result.QuestionResultsViewModel", enabled)
    builder.put("com.m3.app.android.feature.quiz.question.QuestionsViewModel", enabled)
    builder.put("com.m3.app.android.feature.quiz.top.QuizTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.lounge.top.recommended.RecommendedCategoryViewModel", enabled)
    builder.put("com.m3.app.android.feature.conference.report.ReportComplaintViewModel", enabled)
    builder.put("com.m3.app.android.feature.community.report.ReportInappropriatePostViewModel", enabled)
    builder.put("com.m3.app.android.feature.valvaro.searchcondition.SearchConditionAreaViewModel", enabled)
    builder.put("com.m3.app.android.feature.valvaro.searchresult.SearchResultViewModelImpl", enabled)
    builder.put("com.m3.app.android.feature.community.search.SearchViewModel", enabled)
    builder.put("com.m3.app.android.feature.conference.search.SearchViewModel", enabled)
    builder.put("com.m3.app.android.feature.m2plus.search.SearchViewModel", enabled)
    builder.put("com.m3.app.android.feature.search.SearchViewModel", enabled)
    builder.put("com.m3.app.android.feature.select.top.SelectTopViewModel", enabled)
    builder.put("com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist.ShortcutListViewModel",
        enabled)
    builder.put("com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutViewModel",
        enabled)
    builder.put("com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep2ViewModel", enabled)
    builder.put("com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep3ViewModel", enabled)
    builder.put("com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep4ViewModel", enabled)
    builder.put("com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorViewModel", enabled)
    builder.put("com.m3.app.android.feature.todo.TodoViewModel", enabled)
    builder.put("com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel", enabled)
    builder.put("com.m3.app.android.feature.trivia.detail.TriviaDetailViewModel", enabled)
    builder.put("com.m3.app.android.feature.quiz.top.union.UnionCategoryViewModel", enabled)
    builder.put("com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsViewModel", enabled)
    builder.put("com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultViewModel", enabled)
    builder.put("com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupViewModel", enabled)
    builder.put("com.m3.app.android.feature.common.view.web.WebViewModel", enabled)
    builder.put("com.m3.app.feature.telvanor.detail.TelvanorDetailViewModel", enabled)
    builder.put("com.m3.app.feature.telvanor.top.TelvanorTopViewModel", enabled)
    // ImmutableMap.build throws IllegalArgumentException on a duplicate key, so every name below
    // must appear once. Names that share a simple class name, such as the several SearchViewModel
    // entries, stay distinct because each key is fully qualified.
    // The view models that ViewModelComponentImpl provides and the list above does not name (the
    // COVID-19 tab's), so that the Hilt factory hands them to the view model component too.
    val named = builder.build().keys
    // For example, a name in VIEW_MODEL_NAMES that already appears above is skipped, and a name
    // absent above is added with true. A name repeated inside VIEW_MODEL_NAMES itself is not
    // filtered, so it would make the next build throw.
    ViewModelComponentImpl.VIEW_MODEL_NAMES.filterNot(named::contains).forEach { builder.put(it, enabled) }
    val map = builder.build()
    // LazyClassKeyMap keeps the string keys and answers a lookup made with a Class by that class's
    // name. None of the listed classes has to be loaded to build the map.
    return LazyClassKeyMap.of(map)
  }

  /**
   * Same navigator variants as injectModalDialogActivity, plus commonNavigator, which that method
   * does not set.
   */
  public override fun inject(activity: TodoAndTorveNorActivity) {
    val appComponent = this.applicationComponent
    activity.commonNavigator = appComponent.appNavigator()
    activity.obrivioNavigator = ArticleNavigator(1)
    activity.dorranexNavigator = DorranexNavigator()
    activity.onePointDetailNavigator = ContentNavigator(2)
    activity.webConferenceNavigator = AppComponent.navigatorAInstance(appComponent)
  }

  /**
   * QuestionsActivity gets no deep-link handler, unlike the other quiz screens injected in this
   * class.
   */
  public override fun inject(activity: QuestionsActivity) {
    activity.navigator = applicationComponent.appNavigator()
    activity.navigationController = ContentNavigator(3)
  }

  /**
   * Gets the deep-link handler and the common navigator only.
   */
  public override fun inject(activity: BraviRoDetailActivity) {
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
    activity.commonNavigator = applicationComponent.appNavigator()
  }

  /**
   * Same two fields as the BraviRo detail screen.
   */
  public override fun inject(activity: IxnenixDetailActivity) {
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
    activity.commonNavigator = applicationComponent.appNavigator()
  }

  /**
   * Gets only a navigator from navigatorRInstance; no deep-link handler is set.
   */
  public override fun injectActivity(activity: LoungeGroupListActivity) {
    activity.navigator = applicationComponent.navigatorRInstance()
  }

  /**
   * The AppsFlyer client comes from the application component's provider.
   */
  public override fun onDeepLink(activity: AppsFlyerDeepLinkActivity) {
    activity.appsFlyerClient = applicationComponent.appsFlyerProvider.get()
  }

  public override
      /**
       * conferenceUrlConverter is an ImageUrlBuilder over the base URL that the provider returns
       * at injection time, built anew for each activity.
       */
      fun injectCommentListActivity(activity: com.m3.app.android.feature.conference.commentlist.CommentListActivity) {
    val appComponent = this.applicationComponent
    activity.commonNavigator = appComponent.appNavigator()
    activity.conferenceNavigator = ConferenceNavigator()
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
    activity.conferenceUrlConverter = ImageUrlBuilder(appComponent.apiBaseUrlProvider.get())
  }

  /**
   * ArticleNavigator(0), set below as lifestyleNavigator, is the same variant the deep-link
   * handler receives among its arguments.
   */
  public override fun inject(activity: LifestyleDetailActivity) {
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
    val appComponent = this.applicationComponent
    activity.commonNavigator = appComponent.appNavigator()
    activity.lifestyleNavigator = ArticleNavigator(0)
    // The SNS buttons open their app or web page.
    activity.externalAppLauncher = app.domain.ExternalAppLauncher(activity)
  }

  /**
   * The deep-link handler is set after the navigator; the two assignments do not depend on each
   * other.
   */
  public override fun onMyPageSelected(activity: MyPageActivity) {
    activity.commonNavigator = applicationComponent.appNavigator()
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
  }

  public override
      fun inject(activity: UnionQuestionGroupExplanationsActivity) {
    activity.deepLinkHandler = createAppDeepLinkHandler()
    activity.commonNavigator = applicationComponent.appNavigator()
  }

  public override
      /**
       * Like ElvaRexDetailActivity, this screen also gets the action creator, and it gets
       * ArticleNavigator(3) as its article navigator.
       */
      fun inject(activity: MitaRoDetailActivity) {
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
    val appComponent = this.applicationComponent
    activity.commonNavigator = appComponent.appNavigator()
    activity.deepLinkActionCreator = appComponent.deepLinkActionCreatorProvider.get()
    activity.articleNavigator = ArticleNavigator(3)
  }

  public override
      /**
       * The community search screen gets the community navigator; the conference search screen
       * gets ConferenceNavigator instead.
       */
      fun injectSearchActivity(activity: com.m3.app.android.feature.community.search.SearchActivity) {
    activity.communityNavigator = applicationComponent.communityNavigator()
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
  }

  /**
   * The test form uses the app-wide navigator, whereas PremiumLpActivity gets
   * createValvaRoNavigator. The factory is the cached id-6 one.
   */
  public override fun injectActivity(activity: TestPremiumLpActivity) {
    activity.viewModelFactory = testPremiumLpFormFactory.get()
    activity.navigator = applicationComponent.appNavigator()
  }

  /**
   * ContentNavigator(1) is assigned as newsNavigator. The same variant is also passed into the
   * deep-link handler.
   */
  public override fun inject(activity: NewsDetailActivity) {
    activity.appDeepLinkHandler = createAppDeepLinkHandler()
    val appComponent = this.applicationComponent
    activity.commonNavigator = appComponent.appNavigator()
    activity.communityNavigator = appComponent.communityNavigator()
    activity.newsNavigator = ContentNavigator(1)
  }

  /**
   * Static helpers that take the component as an argument. This lets the nested SwitchingProvider
   * call them through its owner field.
   */
  public companion object {
    /** The system's download service, from the application's context. */
    @JvmStatic
    public fun provideDownloadManager(appComponent: AppComponent): DownloadManager {
      // getSystemService with a class returns null when the service is unavailable.
      // checkNotNullFromProvides turns that null into a NullPointerException, so the value
      // reaching !! is not null.
      val downloadManager: DownloadManager? = appComponent.context.getSystemService(DownloadManager::class.java)
      return Preconditions.checkNotNullFromProvides(downloadManager)!!
    }

    /**
     * Builds a new action creator on each call from the application's dispatcher, the ValvaRo
     * repository and Dispatchers.IO. Ids 0, 1 and 2 call it inside create, so each premium form
     * view model gets its own creator.
     */
    @JvmStatic
    public fun createPremiumLpActionCreator(component: ActivityComponentImpl):
        ValvaRoPremiumLpActionCreator {
      val appComponent = component.applicationComponent
      val dispatcher = appComponent.dispatcherProvider.get()
      val repository = appComponent.valvaRoRepositoryProvider.get()
      val ioDispatcher = Dispatchers.IO
      Preconditions.checkNotNullFromProvides(ioDispatcher)
      return ValvaRoPremiumLpActionCreator(dispatcher, repository, ioDispatcher)
    }

    /**
     * Same steps as the helper above, for the test form. Ids 6, 7 and 8 call it inside create.
     */
    @JvmStatic
    public fun createTestPremiumLpActionCreator(component: ActivityComponentImpl):
        ValvaRoTestPremiumLpActionCreator {
      val appComponent = component.applicationComponent
      val dispatcher = appComponent.dispatcherProvider.get()
      val repository = appComponent.valvaRoRepositoryProvider.get()
      val ioDispatcher = Dispatchers.IO
      Preconditions.checkNotNullFromProvides(ioDispatcher)
      return ValvaRoTestPremiumLpActionCreator(dispatcher, repository, ioDispatcher)
    }
  }

  // Builds the bindings of this component, selected by id.
  public class SwitchingProvider<T>(
    @JvmField
    public val applicationComponent: AppComponent,
    @JvmField
    public val activityModule: CareerComponent,
    @JvmField
    public val owner: ActivityComponentImpl,
    @JvmField
    public val id: Int,
  ) : Provider<T> {
    /**
     * SingleCheck or DoubleCheck calls get on the first use of a field. It switches on id and
     * returns a factory object, or a dialog for id 9. The cast to T is unchecked, so each id must
     * match the type its field declares; a mismatch surfaces as a ClassCastException where the
     * value is used, not here. Any id outside 0 to 9 throws AssertionError carrying the id.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun `get`(): T {
      return when (id) {
      // The factory object holds no state. Each create call builds a new logger and a new action
      // creator, reads the premium form store from activityModule's provider, and passes the
      // caller's parameter and layout id straight through.
      0 -> object : PremiumLpViewModel.PremiumLpViewModelFactory {
          public override
              fun create(parameter: ValvaRoPremiumLpFormInputParameter, eopLayoutId: String?):
              PremiumLpViewModel = PremiumLpViewModel(ValvaRoEopLogger(applicationComponent.eopRepositoryProvider.get()),
          createPremiumLpActionCreator(owner), activityModule.premiumLpStoreProvider.get(),
          parameter, eopLayoutId)
        } as T
      // Works like id 0 but without a form parameter. The layout id may be null and is passed on
      // as it is.
      1 -> object : PremiumLpFirstStepViewModel.Factory {
          public override
              fun create(eopLayoutId: String?): PremiumLpFirstStepViewModel = PremiumLpFirstStepViewModel(ValvaRoEopLogger(applicationComponent.eopRepositoryProvider.get()),
          createPremiumLpActionCreator(owner), activityModule.premiumLpStoreProvider.get(),
          eopLayoutId)
        } as T
      // Adds the user store from the application component and takes no layout id.
      2 -> object : PremiumLpThirdStepViewModel.ViewModelFactory {
          public override fun
              create(parameter: ValvaRoPremiumLpFormInputParameter):
              PremiumLpThirdStepViewModel = PremiumLpThirdStepViewModel(ValvaRoEopLogger(applicationComponent.eopRepositoryProvider.get()),
          createPremiumLpActionCreator(owner), activityModule.premiumLpStoreProvider.get(),
          applicationComponent.userStoreProvider.get(), parameter)
        } as T
      // Builds the search-condition action creator inline from the same three inputs the companion
      // helpers use for the premium form. It then pairs that creator with the search-condition
      // store and the caller's condition.
      3 -> object : SearchConditionViewModelImpl.Factory {
          public override
              fun create(condition: ValvaRoSearchCondition): SearchConditionViewModelImpl {
            val eop = ValvaRoEopLogger(applicationComponent.eopRepositoryProvider.get())
            val appComponent = owner.applicationComponent
            val dispatcher = appComponent.dispatcherProvider.get()
            val repository = appComponent.valvaRoRepositoryProvider.get()
            val ioDispatcher = Dispatchers.IO
            Preconditions.checkNotNullFromProvides(ioDispatcher)
            val creator = ValvaRoSearchConditionActionCreator(dispatcher, repository,
                ioDispatcher)
            val store = activityModule.searchConditionStoreProvider.get()
            return SearchConditionViewModelImpl(eop, creator, store, condition)
          }
        } as T
      // Uses the same inputs as id 3, but this constructor takes the store before the creator, and
      // an integer id instead of a condition.
      4 -> object : SearchConditionCityViewModel.ViewModelFactory {
          public override fun create(id: Int): SearchConditionCityViewModel {
            val eop = ValvaRoEopLogger(applicationComponent.eopRepositoryProvider.get())
            val store = activityModule.searchConditionStoreProvider.get()
            val appComponent = owner.applicationComponent
            val dispatcher = appComponent.dispatcherProvider.get()
            val repository = appComponent.valvaRoRepositoryProvider.get()
            val ioDispatcher = Dispatchers.IO
            Preconditions.checkNotNullFromProvides(ioDispatcher)
            val creator = ValvaRoSearchConditionActionCreator(dispatcher, repository,
                ioDispatcher)
            return SearchConditionCityViewModel(eop, store, creator, id)
          }
        } as T
      // The prefecture view model gets no action creator: only the logger, the search-condition
      // store from activityModule and the id.
      5 -> object : SearchConditionPrefectureViewModel.Factory {
          public override fun create(id: Int): SearchConditionPrefectureViewModel =
              SearchConditionPrefectureViewModel(ValvaRoEopLogger(applicationComponent.eopRepositoryProvider.get()),
          activityModule.searchConditionStoreProvider.get(), id)
        } as T
      // The test-form counterpart of id 0, using the test action creator and the test store.
      6 -> object : TestPremiumLpViewModel.Factory {
          public override
              fun create(parameter: ValvaRoPremiumLpFormInputParameter, eopLayoutId: String?):
              TestPremiumLpViewModel = TestPremiumLpViewModel(ValvaRoEopLogger(applicationComponent.eopRepositoryProvider.get()),
          createTestPremiumLpActionCreator(owner), activityModule.testPremiumLpStoreProvider.get(),
          parameter, eopLayoutId)
        } as T
      // Unlike the other branches, the step-1 view model receives an EopSectionL built on the eop
      // repository instead of a ValvaRoEopLogger.
      7 -> object : TestPremiumLpStep1ViewModel.ViewModelFactory {
          public override fun create(eopLayoutId: String?): TestPremiumLpStep1ViewModel
              = TestPremiumLpStep1ViewModel(EopSectionL(applicationComponent.eopRepositoryProvider.get()),
          createTestPremiumLpActionCreator(owner), activityModule.testPremiumLpStoreProvider.get(),
          applicationComponent.userStoreProvider.get(), eopLayoutId)
        } as T
      // Also takes the history clock from the application component, alongside the user store.
      8 -> object : TestPremiumLpStep5ViewModel.Factory {
          public override fun
              create(parameter: ValvaRoPremiumLpFormInputParameter):
              TestPremiumLpStep5ViewModel = TestPremiumLpStep5ViewModel(ValvaRoEopLogger(applicationComponent.eopRepositoryProvider.get()),
          createTestPremiumLpActionCreator(owner), activityModule.testPremiumLpStoreProvider.get(),
          applicationComponent.userStoreProvider.get(),
          applicationComponent.historyClockProvider.get(), parameter)
        } as T
      // Builds the dialog around the owner's activity. navigatorFactory wraps this branch in
      // DoubleCheck, so it runs once per component.
      9 -> {
        val activityHolder = owner.activityHolder
        val activity = owner.activity
        DownloadPromptDialog(activity) as T
      }
      else -> throw AssertionError(id)
      }
    }
  }
}
