/*
 * Puts on one abstract class every per-activity interface that the app's activities and fragments,
 * and Hilt's fragment and view component managers, cast the activity component to, so that one
 * component object answers all of them. Members that have no body here are left to the concrete
 * subclass. The few implemented here route either to that subclass's factory methods or to the
 * owning AppComponent. Hilt's view model factory reads getViewModelKeys and
 * getViewModelComponentBuilder, which become calls to createViewModelMap and createAdapterFactory.
 * The deep link members navigator and deepLinkActionCreator are read from owner, so activity-level
 * code that uses them gets the app-level objects rather than ones this component builds.
 */
package com.m3.app.android

import adapter.AdapterFactory
import app.ui.SettingContentsContainerComponent
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.ShortcutSortHost
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.view.web.WebActivityBinder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent

/**
 * The component of one activity: the Hilt entry points and injector interfaces that the
 * activities and their fragments cast it to. [ActivityComponentImpl], the component that
 * [activitybuilder.ActivityComponentBuilder] builds, implements them: the member injection of
 * every activity, the builders of the fragment and view components and the view model factory.
 */
abstract class ActivityComponent(private val owner: AppComponent) : dagger.hilt.android.components.ActivityComponent,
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
    base.BaseActivityInjector,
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
    com.m3.app.android.feature.ixnenix.detail.IxnenixDetailActivityInjector,
    com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep5ViewModel.FactoryHolder,
    com.m3.app.android.feature.search.SearchActivityInjector,
    DeepLinkHandler {

    /**
     * Names every view model class the view model factory may create, each mapped to true.
     */
    abstract fun createViewModelMap(): Map<Class<*>, Boolean>

    // Its result is returned as the view model component builder, so whatever a subclass returns
    // must also work as a ViewModelComponentBuilder; getViewModelComponentBuilder below compiles
    // only because AdapterFactory is one.
    abstract fun createAdapterFactory(): AdapterFactory

    /** The view models and view model components that `hiltViewModel()` in a navigation destination asks for. */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> = createViewModelMap()

    // Called on each request from Hilt's factory, and each call runs createAdapterFactory again;
    // whether that builds a new builder every time depends on the subclass. A ViewModelComponent
    // built from it creates the view models whose classes are keys of createViewModelMap, and any
    // other class goes to the activity's default factory.
    override fun getViewModelComponentBuilder(): dagger.hilt.android.internal.builders.ViewModelComponentBuilder =
        createAdapterFactory()

    /**
     * A new AppDeepLinkHandler and new navigator instances on every call; the fragments' injector
     * gives it to the fragments that open deep links.
     */
    internal abstract fun createAppDeepLinkHandler(): AppDeepLinkHandler

    /** Links in the lounge terms of service's page: web pages in the app's web screen, app links to their screens. */
    override val navigator: com.m3.app.android.navigator.DeepLinkNavigatorImpl get() = owner.appNavigator()

    // This is a getter, not a stored value: each read calls get() on the owner's provider, so how
    // long the action creator lives follows that provider's scope, not this component's. navigator
    // above likewise asks owner on every read.
    override val deepLinkActionCreator: com.m3.app.android.domain.deeplink.DeepLinkActionCreator
        get() = owner.deepLinkActionCreatorProvider.get()
}
