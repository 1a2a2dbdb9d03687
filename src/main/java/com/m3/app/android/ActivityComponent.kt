package com.m3.app.android

import adapter.AdapterFactory
import app.ui.SettingContentsContainerComponent
import android.app.Activity
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.ShortcutSortHost
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.view.web.DownloadHandler
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.feature.common.view.web.WebActivityBinder
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.BraviRoNavigator
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DorranexNavigator
import com.m3.app.android.navigator.EntryUrlNavigator
import com.m3.app.android.navigator.WebLinkNavigator2
import com.m3.app.android.navigator.WebUrlNavigator
import android.app.DownloadManager
import android.webkit.CookieManager
import androidx.fragment.app.Fragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap

/**
 * The component of one activity, built by [activitybuilder.ActivityComponentBuilder]: it builds
 * the components of the activity's fragments and the view model factory of the activity and its
 * fragments. [ActivityComponentImpl] adds the member injection of every other activity; until
 * those activities compile, the component built for activities is this one.
 */
open class ActivityComponent() : dagger.hilt.android.components.ActivityComponent,
    GeneratedComponent,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    MainActivityComponent,
    ShortcutSortHost,
    SettingContentsContainerComponent,
    com.m3.app.android.feature.lounge.topic.TopicEntryPoint,
    com.m3.app.android.feature.trivia.detail.TriviaDetailComponent,
    com.m3.app.android.feature.quiz.question.QuestionsActivityInjector,
    com.m3.app.android.feature.contents.todoandloginbonus.ActivityInjector,
    com.m3.app.android.feature.contents.modal.ModalDialogActivityInjector,
    com.m3.app.android.feature.quiz.result.QuestionResultsInjector,
    com.m3.app.android.feature.quiz.explanation.QuestionExplanationsInjector,
    com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupInjector,
    com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultInjector,
    com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsInjector,
    com.m3.app.android.feature.lounge.grouplist.GroupListActivityInjector,
    app.ui.compose.CampaignSortComponent,
    com.m3.app.android.feature.campaign.filter.CampaignFilterComponent,
    WebActivityBinder,
    com.m3.app.android.feature.conference.commentlist.CommentListInjector,
    com.m3.app.android.feature.conference.report.ReportActivityInjector,
    com.m3.app.android.feature.conference.search.SearchActivityInjector,
    com.m3.app.android.feature.conference.postreply.PostReplyActivityInjector,
    com.m3.app.android.feature.conference.posttopic.PostTopicActivityInjector,
    com.m3.app.android.feature.lounge.group.LoungeGroupActivityInjector,
    com.m3.app.android.feature.lounge.groupjoinrequest.GroupJoinRequestActivityInjector,
    com.m3.app.android.feature.lounge.nicknameregistration.NicknameRegistrationEntryPoint,
    com.m3.app.android.feature.lounge.termsofservice.TermsOfServiceEntryPoint,
    com.m3.app.android.feature.lounge.termsofservice.TermsOfServiceDependencies,
    com.m3.app.android.feature.community.commentlist.CommentListBinder,
    com.m3.app.android.feature.community.report.ReportComponentMarker,
    com.m3.app.android.feature.community.postreply.PostReplyNavigator,
    com.m3.app.android.feature.m2plus.search.SearchActivityInjector,
    com.m3.app.feature.telvanor.detail.TelvanorDetailInjector,
    com.m3.app.android.feature.community.posttopic.PostTopicNavigator,
    com.m3.app.android.feature.community.mypage.MyPageNavigator,
    com.m3.app.android.feature.community.search.SearchActivityInjector,
    com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailActivityInjector,
    com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListActivityInjector,
    com.m3.app.android.feature.valvaro.searchresult.SearchResultInjector,
    com.m3.app.android.feature.valvaro.searchcondition.SearchConditionActivityInjector,
    com.m3.app.android.feature.valvaro.searchcondition.SearchConditionPrefectureViewModel.FactoryProvider,
    com.m3.app.android.feature.fenvozo.search.FenvoZoSearchActivityInjector,
    com.m3.app.android.feature.fenvozo.filter.FenvoZoFilterEntryPoint,
    com.m3.app.android.feature.mitaro.detail.MitaRoDetailInjector,
    dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint,
    com.m3.app.android.feature.elravel.detail.ElraVelDetailInjector,
    com.m3.app.android.feature.elvarex.detail.ElvaRexDetailInjector,
    com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailActivityInjector,
    com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailInjector,
    com.m3.app.android.feature.valvaro.searchcondition.SearchConditionCityViewModel.ViewModelFactoryProvider,
    com.m3.app.android.feature.valvaro.premiumlp.PremiumLpActivityInjector,
    com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFirstStepViewModel.FactoryProvider,
    com.m3.app.android.feature.news.detail.NewsDetailActivityInjector,
    com.m3.app.android.feature.lifestyle.detail.LifestyleDetailInjector,
    com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailActivityInjector,
    com.m3.app.android.feature.valvaro.premiumlp.PremiumLpThirdStepViewModel.PremiumLpThirdStepViewModelFactoryProvider,
    com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpInjector,
    com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep1ViewModel.FactoryProvider,
    com.m3.app.android.feature.braviro.detail.BraviRoDetailActivityInjector,
    com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep5ViewModel.FactoryHolder {

    private var owner: AppComponent? = null
    private var retained: BaseComponent? = null
    private var host: Activity? = null

    constructor(appComponent: AppComponent, retainedComponent: BaseComponent, activity: Activity) : this() {
        owner = appComponent
        retained = retainedComponent
        host = activity
    }

    /**
     * Names every view model class the view model factory may create, each mapped to true.
     */
    open fun createViewModelMap(): Map<Class<*>, Boolean> =
        LazyClassKeyMap.of(ViewModelComponentImpl.VIEW_MODEL_NAMES.associateWith { true })

    open fun createAdapterFactory(): AdapterFactory =
        AdapterFactory(checkNotNull(owner), 10, checkNotNull(retained))

    /** The view models and view model components that `hiltViewModel()` in a navigation destination asks for. */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> = createViewModelMap()

    override fun getViewModelComponentBuilder(): dagger.hilt.android.internal.builders.ViewModelComponentBuilder =
        createAdapterFactory()

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            createViewModelMap(),
            createAdapterFactory(),
        )

    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        private var fragment: Fragment? = null

        override fun fragment(fragment: Fragment): FragmentComponentBuilder {
            this.fragment = fragment
            return this
        }

        override fun build(): FragmentComponent {
            checkNotNull(fragment)
            return FragmentInjector(checkNotNull(owner), checkNotNull(retained) as CareerComponent, this@ActivityComponent)
        }
    }

    /**
     * A new AppDeepLinkHandler and new navigator instances are built on every call; nothing here
     * caches them. The arguments are positional and must match the AppDeepLinkHandler constructor
     * order: several share a type (ArticleNavigator 0 to 3, ContentNavigator 0 to 3), so swapping
     * two of them still compiles but routes links to the wrong navigator.
     */
    internal fun createAppDeepLinkHandler(): AppDeepLinkHandler {
        val appComponent = checkNotNull(owner)
        return AppDeepLinkHandler(WebUrlNavigator(), appComponent.chikenRepositoryProvider.get(),
            BraviRoNavigator(), appComponent.communityNavigator(), appComponent.appNavigator(),
            ConferenceNavigator(), WebLinkNavigator2(), EntryUrlNavigator(), ArticleNavigator(0),
            appComponent.navigatorRInstance(), ArticleNavigator(1), ContentNavigator(0),
            ArticleNavigator(2), DorranexNavigator(), appComponent.dorranexRepositoryProvider.get(),
            ContentNavigator(1), ContentNavigator(2), appComponent.createValvaRoNavigator(),
            ArticleNavigator(3), ContentNavigator(3), appComponent.quizRepository.get(),
            AppComponent.navigatorAInstance(appComponent), appComponent.telvanorRepositoryProvider.get(),
            appComponent.chikenTracker())
    }

    /** The Telvanor detail opens deep links of its page; its navigator clears the cookies first. */
    override fun inject(activity: com.m3.app.feature.telvanor.detail.TelvanorDetailActivity) {
        activity.deepLinkHandler = createAppDeepLinkHandler()
        activity.navigator = AppComponent.navigatorAInstance(checkNotNull(owner))
    }

    /** The to-do and TorveNor screen opens the details of its modal contents and the links of its pages. */
    override fun inject(activity: com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorActivity) {
        activity.obrivioNavigator = ArticleNavigator(3)
        activity.onePointDetailNavigator = ContentNavigator(3)
        activity.commonNavigator = checkNotNull(owner).appNavigator()
        activity.dorranexNavigator = com.m3.app.android.navigator.DorranexNavigator()
        activity.webConferenceNavigator = AppComponent.navigatorAInstance(checkNotNull(owner))
    }

    /** The launch modal opens the details of its contents, as the to-do and TorveNor screen does. */
    override fun injectModalDialogActivity(activity: com.m3.app.android.feature.contents.modal.ModalDialogActivity) {
        activity.obrivioNavigator = ArticleNavigator(3)
        activity.onePointDetailNavigator = ContentNavigator(3)
        activity.dorranexNavigator = com.m3.app.android.navigator.DorranexNavigator()
        activity.webConferenceNavigator = AppComponent.navigatorAInstance(checkNotNull(owner))
    }

    override fun inject(screen: com.m3.app.android.feature.quiz.question.QuestionsActivity) {
        screen.navigator = checkNotNull(owner).appNavigator()
        screen.navigationController = ContentNavigator(3)
    }

    override fun inject(screen: com.m3.app.android.feature.quiz.result.QuestionResultsActivity) {
        screen.appDeepLinkHandler = createAppDeepLinkHandler()
        screen.quizNavigator = ContentNavigator(3)
    }

    override fun inject(questionExplanationsActivity: com.m3.app.android.feature.quiz.explanation.QuestionExplanationsActivity) {
        questionExplanationsActivity.appDeepLinkHandler = createAppDeepLinkHandler()
        questionExplanationsActivity.commonNavigator = checkNotNull(owner).appNavigator()
    }

    override fun inject(activity: com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupActivity) {
        activity.deepLinkHandler = createAppDeepLinkHandler()
        activity.navigator = checkNotNull(owner).appNavigator()
        activity.appNavigator = ContentNavigator(3)
    }

    override fun inject(activity: com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultActivity) {
        activity.appDeepLinkHandler = createAppDeepLinkHandler()
        activity.commonNavigator = checkNotNull(owner).appNavigator()
        activity.quizNavigator = ContentNavigator(3)
    }

    override fun inject(activity: com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsActivity) {
        activity.deepLinkHandler = createAppDeepLinkHandler()
        activity.commonNavigator = checkNotNull(owner).appNavigator()
    }

    /** The M2Plus book search opens a book's page with the app's external-app launcher. */
    override fun inject(searchActivity: com.m3.app.android.feature.m2plus.search.SearchActivity) {
        searchActivity.externalAppHandler = app.domain.ExternalAppLauncher(searchActivity)
    }

    override fun inject(postTopicActivity: com.m3.app.android.feature.conference.posttopic.PostTopicActivity) {
        postTopicActivity.conferenceNavigator = ConferenceNavigator()
    }

    override fun inject(postReplyActivity: com.m3.app.android.feature.conference.postreply.PostReplyActivity) {
        postReplyActivity.conferenceNavigator = ConferenceNavigator()
    }

    override fun inject(loungeGroupActivity: com.m3.app.android.feature.lounge.group.LoungeGroupActivity) {
        loungeGroupActivity.appDeepLinkHandler = createAppDeepLinkHandler()
        val appComponent = checkNotNull(owner)
        loungeGroupActivity.commonNavigator = appComponent.appNavigator()
        loungeGroupActivity.loungeNavigator = appComponent.navigatorRInstance()
    }

    /** Links in the lounge terms of service's page: web pages in the app's web screen, app links to their screens. */
    override val navigator: com.m3.app.android.navigator.DeepLinkNavigatorImpl get() = checkNotNull(owner).appNavigator()

    override val deepLinkActionCreator: com.m3.app.android.domain.deeplink.DeepLinkActionCreator
        get() = checkNotNull(owner).deepLinkActionCreatorProvider.get()

    /** Links in a group's rules open in the external browser. */
    override fun injectActivity(instance: com.m3.app.android.feature.lounge.groupjoinrequest.LoungeGroupJoinRequestActivity) {
        instance.externalAppHandler = app.domain.ExternalAppLauncher(instance)
    }

    override fun injectActivity(instance: com.m3.app.android.feature.lounge.grouplist.LoungeGroupListActivity) {
        instance.navigator = checkNotNull(owner).navigatorRInstance()
    }

    override fun attachTo(activity: WebActivity) {
        val appComponent = checkNotNull(owner)
        activity.deepLinkActionCreator = appComponent.deepLinkActionCreatorProvider.get()
        activity.userAgentProvider = app.useragent.UserAgentProvider(appComponent.sharedInjectorProvider.get().userAgent)
        // CookieManager.getInstance returns the process-wide WebView cookie store, so the instance
        // given to DownloadHandler and the one set on the activity are the same store.
        val downloadManager = checkNotNull(activity.getSystemService(DownloadManager::class.java))
        activity.webEventHandler = DownloadHandler(downloadManager, CookieManager.getInstance())
        activity.downloadManager = downloadManager
        activity.cookieManager = CookieManager.getInstance()
        // The app's persisted cookie store, separate from the WebView CookieManager above.
        activity.persistCookieManager = appComponent.cookieManager.get()
        activity.appDeepLinkHandler = createAppDeepLinkHandler()
        activity.appNavigator = appComponent.appNavigator()
    }

    /** The conference comment list: the app navigator for links, the conference screens' navigator, the deep-link handler and the image URLs. */
    override fun injectCommentListActivity(activity: com.m3.app.android.feature.conference.commentlist.CommentListActivity) {
        val appComponent = checkNotNull(owner)
        activity.commonNavigator = appComponent.appNavigator()
        activity.conferenceNavigator = ConferenceNavigator()
        activity.appDeepLinkHandler = createAppDeepLinkHandler()
        activity.conferenceUrlConverter = app.image.ImageUrlBuilder(appComponent.apiBaseUrlProvider.get())
    }

    /** The conference search: the conference screens' navigator and the deep-link handler. */
    override fun inject(searchActivity: com.m3.app.android.feature.conference.search.SearchActivity) {
        searchActivity.conferenceNavigator = ConferenceNavigator()
        searchActivity.appDeepLinkHandler = createAppDeepLinkHandler()
    }

    override fun attachTo(activity: com.m3.app.android.feature.community.commentlist.CommentListActivity) {
        val appComponent = checkNotNull(owner)
        activity.mainNavigator = appComponent.appNavigator()
        activity.communityNavigator = appComponent.communityNavigator()
        activity.deepLinkHandler = createAppDeepLinkHandler()
    }

    override fun onPostReplySelected(activity: com.m3.app.android.feature.community.postreply.PostReplyActivity) {
        activity.navigator = checkNotNull(owner).communityNavigator()
    }

    /** The MR message list: the Dorranex navigator opens the detail pager of its messages. */
    override fun inject(dorranexMrMessageListActivity: com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListActivity) {
        dorranexMrMessageListActivity.navigator = DorranexNavigator()
    }

    override fun onMyPageSelected(activity: com.m3.app.android.feature.community.mypage.MyPageActivity) {
        activity.commonNavigator = checkNotNull(owner).appNavigator()
        activity.appDeepLinkHandler = createAppDeepLinkHandler()
    }

    override fun injectSearchActivity(activity: com.m3.app.android.feature.community.search.SearchActivity) {
        activity.communityNavigator = checkNotNull(owner).communityNavigator()
        activity.appDeepLinkHandler = createAppDeepLinkHandler()
    }

    override fun onPostTopicSelected(activity: com.m3.app.android.feature.community.posttopic.PostTopicActivity) {
        activity.communityNavigator = checkNotNull(owner).communityNavigator()
    }

    override fun inject(elvaRexWriterDetailActivity: com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailActivity) {
        val appComponent = checkNotNull(owner)
        elvaRexWriterDetailActivity.deepLinkHandler = createAppDeepLinkHandler()
        elvaRexWriterDetailActivity.commonNavigator = appComponent.appNavigator()
        // ArticleNavigator 2 opens the ElvaRex article detail (its detailType for members media).
        elvaRexWriterDetailActivity.activityNavigator = ArticleNavigator(2)
    }

    /** The pharmacist career search result opens job pages and the search condition with the ValvaRo navigator. */
    override fun injectActivity(searchResultActivity: com.m3.app.android.feature.valvaro.searchresult.SearchResultActivity) {
        searchResultActivity.valvaRoNavigator = checkNotNull(owner).createValvaRoNavigator()
    }

    /**
     * The pharmacist career search condition: its top's view model takes the condition it was
     * opened with and the activity's search condition store, which its area, prefecture and city
     * screens share; the ValvaRo navigator opens the result.
     */
    override fun showSearchCondition(activity: com.m3.app.android.feature.valvaro.searchcondition.SearchConditionActivity) {
        val appComponent = checkNotNull(owner)
        val retainedComponent = checkNotNull(retained)
        activity.viewModelFactory = object : com.m3.app.android.feature.valvaro.searchcondition.SearchConditionViewModelImpl.Factory {
            override fun create(searchCondition: com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition) =
                appComponent.createSearchConditionViewModel(retainedComponent, searchCondition)
        }
        activity.valvaRoNavigator = appComponent.createValvaRoNavigator()
    }

    /** The prefectures of one area, on the activity's search condition store. */
    override fun getFactory(): com.m3.app.android.feature.valvaro.searchcondition.SearchConditionPrefectureViewModel.Factory =
        object : com.m3.app.android.feature.valvaro.searchcondition.SearchConditionPrefectureViewModel.Factory {
            override fun create(areaId: Int) =
                checkNotNull(owner).createSearchConditionPrefectureViewModel(checkNotNull(retained), areaId)
        }

    /** The cities of one prefecture, on the activity's search condition store. */
    override fun viewModelFactory(): com.m3.app.android.feature.valvaro.searchcondition.SearchConditionCityViewModel.ViewModelFactory =
        object : com.m3.app.android.feature.valvaro.searchcondition.SearchConditionCityViewModel.ViewModelFactory {
            override fun create(prefectureIdValue: Int) =
                checkNotNull(owner).createSearchConditionCityViewModel(checkNotNull(retained), prefectureIdValue)
        }

    /**
     * The pharmacist career premium landing page: its view model takes the form's input parameter
     * and campaign the activity was opened with; the ValvaRo navigator opens the form's links.
     */
    override fun showPremiumLp(activity: com.m3.app.android.feature.valvaro.premiumlp.PremiumLpActivity) {
        val appComponent = checkNotNull(owner)
        val retainedComponent = checkNotNull(retained)
        activity.viewModelFactory = object : com.m3.app.android.feature.valvaro.premiumlp.PremiumLpViewModel.PremiumLpViewModelFactory {
            override fun create(
                inputParameter: com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter,
                entryPoint: String?,
            ) = appComponent.createPremiumLpViewModel(retainedComponent, inputParameter, entryPoint)
        }
        activity.navigator = appComponent.createValvaRoNavigator()
    }

    /** The premium landing page's first step, loading the page of the activity's campaign. */
    override fun premiumLpFirstStepFactory(): com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFirstStepViewModel.Factory =
        object : com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFirstStepViewModel.Factory {
            override fun create(contentId: String?) =
                checkNotNull(owner).createPremiumLpFirstStepViewModel(checkNotNull(retained), contentId)
        }

    /** The premium landing page's third step, which posts the form with its input parameter. */
    override fun premiumLpThirdStepFactory(): com.m3.app.android.feature.valvaro.premiumlp.PremiumLpThirdStepViewModel.ViewModelFactory =
        object : com.m3.app.android.feature.valvaro.premiumlp.PremiumLpThirdStepViewModel.ViewModelFactory {
            override fun create(formInputParameter: com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter) =
                checkNotNull(owner).createPremiumLpThirdStepViewModel(checkNotNull(retained), formInputParameter)
        }

    /**
     * The test premium landing page (the new form's A/B test): its view model takes the form's
     * input parameter and campaign the activity was opened with; the app navigator opens the
     * form's links in the web screen.
     */
    override fun injectActivity(testPremiumLpActivity: com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpActivity) {
        val appComponent = checkNotNull(owner)
        val retainedComponent = checkNotNull(retained)
        testPremiumLpActivity.viewModelFactory = object : com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpViewModel.Factory {
            override fun create(
                inputParameter: com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter,
                sourceTag: String?,
            ) = appComponent.createTestPremiumLpViewModel(retainedComponent, inputParameter, sourceTag)
        }
        testPremiumLpActivity.navigator = appComponent.appNavigator()
    }

    /** The test premium landing page's first step, loading the page of the activity's campaign. */
    override fun testPremiumLpStep1Factoryget(): com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep1ViewModel.ViewModelFactory =
        object : com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep1ViewModel.ViewModelFactory {
            override fun create(prefecture: String?) =
                checkNotNull(owner).createTestPremiumLpStep1ViewModel(checkNotNull(retained), prefecture)
        }

    /** The test premium landing page's last step, which posts the form with its input parameter. */
    override val factory: com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep5ViewModel.Factory
        get() = object : com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep5ViewModel.Factory {
            override fun create(inputParameter: com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter) =
                checkNotNull(owner).createTestPremiumLpStep5ViewModel(checkNotNull(retained), inputParameter)
        }

    /** The pharmacist column's article pages open links, other articles and the app's screens. */
    override fun inject(activity: com.m3.app.android.feature.mitaro.detail.MitaRoDetailActivity) {
        val appComponent = checkNotNull(owner)
        activity.appDeepLinkHandler = createAppDeepLinkHandler()
        activity.commonNavigator = appComponent.appNavigator()
        activity.deepLinkActionCreator = appComponent.deepLinkActionCreatorProvider.get()
        activity.articleNavigator = com.m3.app.android.navigator.ArticleNavigator(3)
    }

    /** The DI station's medicine search opens a medicine's page in the in-app web screen. */
    override fun injectActivity(fenvoZoSearchActivity: com.m3.app.android.feature.fenvozo.search.FenvoZoSearchActivity) {
        fenvoZoSearchActivity.urlNavigator = com.m3.app.android.navigator.UrlNavigator()
    }

    override fun viewComponentBuilder(): dagger.hilt.android.internal.builders.ViewComponentBuilder =
        ViewComponentImpl.Builder(checkNotNull(owner))

    /**
     * The ElvaRex article detail: links of its pages are resolved through the app repository and
     * go through the deep-link dispatch or the app's navigator; ArticleNavigator 2 opens other
     * ElvaRex articles.
     */
    override fun inject(elvaRexDetailActivity: com.m3.app.android.feature.elvarex.detail.ElvaRexDetailActivity) {
        val appComponent = checkNotNull(owner)
        elvaRexDetailActivity.deepLinkHandler = createAppDeepLinkHandler()
        elvaRexDetailActivity.commonNavigator = appComponent.appNavigator()
        elvaRexDetailActivity.activityNavigator = ArticleNavigator(2)
        elvaRexDetailActivity.appRepository = appComponent.appRepositoryProvider.get()
        elvaRexDetailActivity.deepLinkActionCreator = appComponent.deepLinkActionCreatorProvider.get()
    }

    override fun inject(elraVelDetailActivity: com.m3.app.android.feature.elravel.detail.ElraVelDetailActivity) {
        elraVelDetailActivity.deepLinkHandler = createAppDeepLinkHandler()
        elraVelDetailActivity.commonNavigator = checkNotNull(owner).appNavigator()
    }

    /**
     * The Dorranex message detail pager: links of its pages go through the app's navigator and
     * deep-link dispatch, its MR profile opens the MR's message list.
     */
    override fun inject(dorranexMessageDetailActivity: com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailActivity) {
        val appComponent = checkNotNull(owner)
        dorranexMessageDetailActivity.screenNavigator = DorranexNavigator()
        dorranexMessageDetailActivity.commonNavigator = appComponent.appNavigator()
        dorranexMessageDetailActivity.deepLinkActionCreator = appComponent.deepLinkActionCreator
        dorranexMessageDetailActivity.appDeepLinkHandler = createAppDeepLinkHandler()
    }

    /** The Obrivio message detail pager: its links go through the app's navigator and deep-link handler. */
    override fun inject(obrivioMessageDetailActivity: com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailActivity) {
        obrivioMessageDetailActivity.navigator = checkNotNull(owner).appNavigator()
        obrivioMessageDetailActivity.deepLinkHandler = createAppDeepLinkHandler()
    }

    /**
     * The news detail: links go through the app's navigator and deep-link handler, the community's
     * comment list through its navigator, a related article opens another news detail.
     */
    override fun inject(activity: com.m3.app.android.feature.news.detail.NewsDetailActivity) {
        val appComponent = checkNotNull(owner)
        activity.appDeepLinkHandler = createAppDeepLinkHandler()
        activity.communityNavigator = appComponent.communityNavigator()
        activity.newsNavigator = ContentNavigator(1)
        activity.commonNavigator = appComponent.appNavigator()
    }

    /**
     * The lifestyle detail: links go through the app's navigator and deep-link handler, another
     * article opens another lifestyle detail, the SNS buttons open their app or web page.
     */
    override fun inject(activity: com.m3.app.android.feature.lifestyle.detail.LifestyleDetailActivity) {
        activity.appDeepLinkHandler = createAppDeepLinkHandler()
        activity.lifestyleNavigator = ArticleNavigator(0)
        activity.commonNavigator = checkNotNull(owner).appNavigator()
        activity.externalAppLauncher = app.domain.ExternalAppLauncher(activity)
    }

    /** The one-point detail: links go through the app's navigator and deep-link handler. */
    override fun injectActivity(activity: com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailActivity) {
        activity.appDeepLinkHandler = createAppDeepLinkHandler()
        activity.commonNavigator = checkNotNull(owner).appNavigator()
    }

    /**
     * The BraviRo detail: deep links go through the deep-link handler, a click on the contents
     * goes back to the main screen through the app's navigator.
     */
    override fun inject(activity: com.m3.app.android.feature.braviro.detail.BraviRoDetailActivity) {
        activity.appDeepLinkHandler = createAppDeepLinkHandler()
        activity.commonNavigator = checkNotNull(owner).appNavigator()
    }
}
