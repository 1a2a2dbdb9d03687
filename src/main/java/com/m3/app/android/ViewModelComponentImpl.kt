/*
 * Supplies Hilt's view model factory with the two maps it looks view models up in, both keyed by
 * class through LazyClassKeyMap over fully qualified class-name strings. getHiltViewModelMap pairs
 * each name in VIEW_MODEL_NAMES that is not in ASSISTED_VIEW_MODEL_NAMES with a SwitchingProvider,
 * and getHiltViewModelAssistedMap pairs the assisted names with factories that each hold
 * applicationComponent. When a screen asks for a view model, the provider's get() switches on its
 * stored name and calls a constructor or an AppComponent factory method, pulling dependencies from
 * applicationComponent at that moment. A few branches also read required arguments from
 * savedStateHandle, and the Valva Ro form steps pass retainedComponent along. The companion's
 * string constants are the only link between the maps and the when branches, so a view model is
 * found only if its constant equals its real class name and sits in the right lists.
 */
package com.m3.app.android

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutViewModel
import com.m3.app.android.feature.contents.ContentsDrawerViewModel
import com.m3.app.android.feature.login.LoginViewModel
import com.m3.app.shared.feature.eop.EopRecommendFeature
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import javax.inject.Provider

/**
 * The component of one view model, built by [adapter.AdapterFactory] with the view model's
 * SavedStateHandle: it creates the view models of the app, each from the application's bindings.
 */
class ViewModelComponentImpl(
    @JvmField val applicationComponent: AppComponent,
    @JvmField val retainedComponent: BaseComponent,
    @JvmField val savedStateHandle: SavedStateHandle,
    @JvmField val viewModelLifecycle: ViewModelLifecycle,
) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /** The view models created without values from their screen; the assisted ones are in the assisted map only. */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
        LazyClassKeyMap.of((VIEW_MODEL_NAMES - ASSISTED_VIEW_MODEL_NAMES).associateWith { SwitchingProvider(this, it) })

    /**
     * The assisted factories of the view models that take values from their screen
     * (`withCreationCallback`), by view model class name.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> =
        LazyClassKeyMap.of(
            mapOf(
                COMMENT_LIST_VIEW_MODEL to CommentListViewModelFactory(applicationComponent),
                POST_REPLY_VIEW_MODEL to CommunityPostReplyViewModelFactory(applicationComponent),
                QUESTIONS_VIEW_MODEL to QuestionsViewModelFactory(applicationComponent),
                QUESTION_RESULTS_VIEW_MODEL to QuestionResultsViewModelFactory(applicationComponent),
                QUESTION_EXPLANATIONS_VIEW_MODEL to QuestionExplanationsViewModelFactory(applicationComponent),
                DORRANEX_MR_MESSAGE_LIST_VIEW_MODEL to DorranexMrMessageListViewModelFactory(applicationComponent),
                ELVA_REX_WRITER_DETAIL_VIEW_MODEL to ElvaRexWriterDetailViewModelFactory(applicationComponent),
                ELVA_REX_WRITER_PROFILE_VIEW_MODEL to ElvaRexWriterProfileViewModelFactory(applicationComponent),
                POST_TOPIC_VIEW_MODEL to CommunityPostTopicViewModelFactory(applicationComponent),
                CONFERENCE_COMMENT_LIST_VIEW_MODEL to ConferenceCommentListViewModelFactory(applicationComponent),
                CONFERENCE_POST_REPLY_VIEW_MODEL to ConferencePostReplyViewModelFactory(applicationComponent),
                CONFERENCE_POST_TOPIC_VIEW_MODEL to ConferencePostTopicViewModelFactory(applicationComponent),
                LOUNGE_GROUP_VIEW_MODEL to LoungeGroupViewModelFactory(applicationComponent),
                LOUNGE_GROUP_JOIN_REQUEST_VIEW_MODEL to LoungeGroupJoinRequestViewModelFactory(applicationComponent),
                UNION_QUESTION_GROUP_VIEW_MODEL to UnionQuestionGroupViewModelFactory(applicationComponent),
                UNION_QUESTION_GROUP_RESULT_VIEW_MODEL to UnionQuestionGroupResultViewModelFactory(applicationComponent),
                UNION_QUESTION_GROUP_EXPLANATIONS_VIEW_MODEL to UnionQuestionGroupExplanationsViewModelFactory(applicationComponent),
                TELVANOR_DETAIL_VIEW_MODEL to TelvanorDetailViewModelFactory(applicationComponent),
                TODO_AND_TORVE_NOR_VIEW_MODEL to TodoAndTorveNorViewModelFactory(applicationComponent),
                VALVA_RO_SEARCH_RESULT_VIEW_MODEL to ValvaRoSearchResultViewModelFactory(applicationComponent),
                FENVO_ZO_FILTER_VIEW_MODEL to FenvoZoFilterViewModelFactory(applicationComponent),
                MITA_RO_DETAIL_VIEW_MODEL to MitaRoDetailViewModelFactory(applicationComponent),
                MITA_RO_ARTICLE_VIEW_MODEL to MitaRoArticleViewModelFactory(applicationComponent),
                ELRA_VEL_DETAIL_VIEW_MODEL to ElraVelDetailViewModelFactory(applicationComponent),
                ELRA_VEL_ARTICLE_VIEW_MODEL to ElraVelArticleViewModelFactory(applicationComponent),
                DORRANEX_MESSAGE_DETAIL_VIEW_MODEL to DorranexMessageDetailViewModelFactory(applicationComponent),
                DORRANEX_MESSAGE_VIEW_MODEL to DorranexMessageViewModelFactory(applicationComponent),
                OBRIVIO_MESSAGE_DETAIL_VIEW_MODEL to ObrivioMessageDetailViewModelFactory(applicationComponent),
                OBRIVIO_MESSAGE_VIEW_MODEL to ObrivioMessageViewModelFactory(applicationComponent),
                NEWS_DETAIL_VIEW_MODEL to NewsDetailViewModelFactory(applicationComponent),
                NEWS_ARTICLE_VIEW_MODEL to NewsArticleViewModelFactory(applicationComponent),
                LIFESTYLE_DETAIL_VIEW_MODEL to LifestyleDetailViewModelFactory(applicationComponent),
                LIFESTYLE_ARTICLE_VIEW_MODEL to LifestyleArticleViewModelFactory(applicationComponent),
                ONE_POINT_DETAIL_DETAIL_VIEW_MODEL to OnePointDetailDetailViewModelFactory(applicationComponent),
                ONE_POINT_DETAIL_VIEW_MODEL to OnePointDetailViewModelFactory(applicationComponent),
                ELVA_REX_DETAIL_VIEW_MODEL to ElvaRexDetailViewModelFactory(applicationComponent),
                ELVA_REX_ARTICLE_VIEW_MODEL to ElvaRexArticleViewModelFactory(applicationComponent),
                BRAVI_RO_DETAIL_VIEW_MODEL to BraviRoDetailViewModelFactory(applicationComponent),
                BRAVI_RO_DETAIL_FRAGMENT_VIEW_MODEL to BraviRoDetailFragmentViewModelFactory(applicationComponent),
                IXNENIX_DETAIL_VIEW_MODEL to IxnenixDetailViewModelFactory(applicationComponent),
                IXNENIX_DETAIL_FRAGMENT_VIEW_MODEL to IxnenixDetailFragmentViewModelFactory(applicationComponent),
            )
        )

    /** Creates the view model of the class named [name] when asked. */
    class SwitchingProvider(
        private val owner: ViewModelComponentImpl,
        private val name: String,
    ) : Provider<ViewModel> {
        // Dependencies are resolved and the view model is constructed only when Hilt calls get(),
        // so building the map costs one small provider per name, and a screen that never asks for
        // a given view model never touches the stores it needs. The branch is chosen by string
        // equality with name: a provider made for
        // "com.m3.app.android.feature.login.LoginViewModel" takes the LOGIN_VIEW_MODEL branch and
        // returns a LoginViewModel built from five values read from app. Branches that call a
        // constructor return a new instance on every call; branches that call an app.create method
        // return whatever that method gives.
        override fun get(): ViewModel {
            // Bindings are read through this single AppComponent reference, the one the owner was
            // built with. Each xxxProvider.get() is called again at every use, so whether two
            // arguments, or two view models, share an instance depends on how that provider is
            // scoped in AppComponent, not on anything in this method.
            val app = owner.applicationComponent
            // The when is the returned expression, so every branch must produce a ViewModel. A
            // name that matches no branch falls to else and throws AssertionError with the name as
            // its message; that happens when the screen first asks for the view model, not when
            // the map is built.
            return when (name) {
                // MainViewModel gets the owner's savedStateHandle as its fourth of thirteen
                // arguments, so what it saves lives in this component's handle. Its two EOP
                // loggers come from AppComponent methods rather than providers. Several
                // neighbouring parameters are stores and action creators, and their order must
                // match the constructor exactly.
                MAIN_VIEW_MODEL -> MainViewModel(
                    app.clockProvider.get(),
                    app.plainEopLogger(),
                    app.pushNotificationEopLogger(),
                    owner.savedStateHandle,
                    app.announcementActionCreatorProvider.get(),
                    app.appActionCreatorProvider.get(),
                    app.appStoreProvider.get(),
                    app.authActionCreatorProvider.get(),
                    app.authStoreProvider.get(),
                    app.browsingHistoryRepositoryProvider.get(),
                    app.deepLinkActionCreatorProvider.get(),
                    app.preferenceRepositoryProvider.get(),
                    app.remoteConfigClientProvider.get(),
                )

                // Arguments are matched to the constructor by position; the compiler catches a
                // swap only where the two parameter types differ. When the constructor gains a
                // dependency, add it here at the same position it takes there.
                LOGIN_VIEW_MODEL -> LoginViewModel(
                    app.myPageEopLogger(),
                    app.authActionCreatorProvider.get(),
                    app.authStoreProvider.get(),
                    app.announcementStoreProvider.get(),
                    app.cookieManager.get(),
                )

                // Two use cases, a BottomNavigationEopLogger and a NotificationChannelSynchronizer
                // are built right here instead of taken from the graph, so each ContentsViewModel
                // owns its own copies and they go away with it. Both use cases get the preference
                // repository, fetched from its provider twice, and
                // SendSystemNotificationSettingUseCase gets its own commonEopLogger() call besides
                // the one passed third. The synchronizer takes app.context directly.
                CONTENTS_VIEW_MODEL -> com.m3.app.android.feature.contents.ContentsViewModel(
                    app.historyClockProvider.get(),
                    com.m3.app.shared.feature.eop.BottomNavigationEopLogger(app.eopRepositoryProvider.get()),
                    app.commonEopLogger(),
                    app.authActionCreatorProvider.get(),
                    app.authStoreProvider.get(),
                    app.aaidService(),
                    app.contentsStoreProvider.get(),
                    app.bottomNavigationStoreProvider.get(),
                    app.browsingHistoryStoreProvider.get(),
                    app.createContentsActionCreator(),
                    app.deepLinkStoreProvider.get(),
                    app.serviceStoreProvider.get(),
                    app.userStoreProvider.get(),
                    app.firebaseMessaging(),
                    com.m3.app.android.domain.push.usecase.RegisterPushNotificationTokenUseCase(
                        app.pushNotificationRepositoryProvider.get(),
                        app.preferenceRepositoryProvider.get(),
                    ),
                    com.m3.app.android.domain.push.usecase.SendSystemNotificationSettingUseCase(
                        app.preferenceRepositoryProvider.get(),
                        app.commonEopLogger(),
                    ),
                    app.pushNotificationStoreProvider.get(),
                    app.createPushNotificationActionCreator(),
                    notification.NotificationChannelSynchronizer(app.context),
                )

                // EopRecommendFeature is wrapped around the EOP repository anew for this view
                // model. DrawerNavigationViewModel below makes its own EopRecommendFeature the
                // same way, so the two are separate instances even when both are created together.
                CONTENTS_DRAWER_VIEW_MODEL -> ContentsDrawerViewModel(
                    EopRecommendFeature(app.eopRepositoryProvider.get()),
                    app.authActionCreatorProvider.get(),
                )

                // A UserActionCreator is constructed here from the dispatcher and user repository
                // rather than taken from a provider, so this view model's user action creator is
                // its own. The user store passed beside it still comes from userStoreProvider.
                DRAWER_NAVIGATION_VIEW_MODEL -> com.m3.app.android.feature.contents.drawer.DrawerNavigationViewModel(
                    EopRecommendFeature(app.eopRepositoryProvider.get()),
                    app.createCustomizeAreaActionCreator(),
                    app.customizeAreaLogger(),
                    app.customizeAreaStoreProvider.get(),
                    app.createContentsActionCreator(),
                    com.m3.app.android.domain.user.UserActionCreator(app.dispatcherProvider.get(), app.userRepositoryProvider.get()),
                    app.userStoreProvider.get(),
                )

                // ModalActionCreator is likewise built per view model, from the dispatcher, the
                // app repository and the deep link dispatcher providers. ModalEopLogger is a fresh
                // wrapper over the EOP repository, the same pattern many branches below use for
                // their loggers.
                MODAL_VIEW_MODEL -> com.m3.app.android.feature.contents.modal.ModalViewModel(
                    com.m3.app.shared.feature.eop.ModalEopLogger(app.eopRepositoryProvider.get()),
                    app.createContentsActionCreator(),
                    app.contentsStoreProvider.get(),
                    app.customizeAreaLogger(),
                    com.m3.app.android.domain.modal.ModalActionCreator(
                        app.dispatcherProvider.get(), app.appRepositoryProvider.get(), app.deepLinkDispatcherProvider.get(),
                    ),
                    app.userStoreProvider.get(),
                )

                // SortShortcutViewModel and ShortcutListViewModel below take serviceActionCreator
                // and serviceStore from the same providers. This one's logger comes from
                // app.serviceShortcutEopLogger() rather than from a wrapper built here.
                SORT_SHORTCUT_VIEW_MODEL -> SortShortcutViewModel(
                    app.serviceShortcutEopLogger(),
                    app.serviceActionCreatorProvider.get(),
                    app.serviceStoreProvider.get(),
                )

                // Which dependencies this view model gets is decided entirely by
                // AppComponent.createBottomNavigationViewModel(); changing them means changing
                // that method, not this branch.
                BOTTOM_NAVIGATION_VIEW_MODEL -> app.createBottomNavigationViewModel()

                // Takes the bottom navigation action creator in addition to the service action
                // creator and store, and no logger.
                SHORTCUT_LIST_VIEW_MODEL -> com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist.ShortcutListViewModel(
                    app.bottomNavigationActionCreatorProvider.get(),
                    app.serviceActionCreatorProvider.get(),
                    app.serviceStoreProvider.get(),
                )

                // BrowsingHistoryViewModel gets the bottom navigation action creator first, then a
                // new BrowsingHistoryEopLogger over the EOP repository, then the browsing history
                // action creator and store from their providers.
                BROWSING_HISTORY_VIEW_MODEL -> com.m3.app.android.feature.common.compose.component.browsinghistory.BrowsingHistoryViewModel(
                    app.bottomNavigationActionCreatorProvider.get(),
                    com.m3.app.shared.feature.eop.BrowsingHistoryEopLogger(app.eopRepositoryProvider.get()),
                    app.browsingHistoryActionCreatorProvider.get(),
                    app.browsingHistoryStoreProvider.get(),
                )

                // The topic to open comes in the starting Intent (LoungeNavigator.openLoungeTopic).
                LOUNGE_TOPIC_VIEW_MODEL -> com.m3.app.android.feature.lounge.topic.LoungeTopicViewModel(
                    app.loungeActionCreatorProvider.get(),
                    app.loungeStoreProvider.get(),
                    checkNotNull(owner.savedStateHandle.get<com.m3.app.android.domain.lounge.model.LoungeTopicParameter>("arg_parameter")),
                )

                // The page to show comes in the starting Intent (WebActivity.createIntent).
                WEB_VIEW_MODEL -> com.m3.app.android.feature.common.view.web.WebViewModel(
                    owner.savedStateHandle,
                    app.deepLinkStoreProvider.get(),
                )

                // The comment to report comes in the starting Intent (ConferenceNavigator.showReportComplaint).
                CONFERENCE_REPORT_COMPLAINT_VIEW_MODEL -> com.m3.app.android.feature.conference.report.ReportComplaintViewModel(
                    com.m3.app.shared.feature.eop.ConferenceEopLogger(app.eopRepositoryProvider.get()),
                    app.conferenceStoreProvider.get(),
                    app.conferenceActionCreatorProvider.get(),
                    checkNotNull(owner.savedStateHandle.get<com.m3.app.android.domain.conference.model.ConferenceCommentId>("arg_comment_id")).value,
                )

                // Three classes share the simple name SearchViewModel: this one, the one under
                // M2_PLUS_SEARCH_VIEW_MODEL and the one under COMMUNITY_SEARCH_VIEW_MODEL. The
                // branches call fully qualified constructors and the constants differ by package,
                // so the three keys stay distinct. This one takes no screen argument and gets a
                // fresh ConferenceEopLogger.
                CONFERENCE_SEARCH_VIEW_MODEL -> com.m3.app.android.feature.conference.search.SearchViewModel(
                    com.m3.app.shared.feature.eop.ConferenceEopLogger(app.eopRepositoryProvider.get()),
                    app.conferenceStoreProvider.get(),
                    app.conferenceActionCreatorProvider.get(),
                    app.contentsStoreProvider.get(),
                    app.deepLinkStoreProvider.get(),
                )

                // LoungeTopViewModel logs through EopSectionA and gets the contents store and
                // action creator; of the lounge dependencies it receives only loungeStore, not the
                // lounge action creator.
                LOUNGE_TOP_VIEW_MODEL -> com.m3.app.android.feature.lounge.top.LoungeTopViewModel(
                    com.m3.app.shared.feature.eop.EopSectionA(app.eopRepositoryProvider.get()),
                    app.contentsStoreProvider.get(),
                    app.createContentsActionCreator(),
                    app.loungeStoreProvider.get(),
                )

                // The tag whose groups are listed comes in the starting Intent (LoungeNavigator.openLoungeGroupList).
                LOUNGE_GROUP_LIST_VIEW_MODEL -> com.m3.app.android.feature.lounge.grouplist.LoungeGroupListViewModel(
                    com.m3.app.shared.feature.eop.LoungeEopLogger(app.eopRepositoryProvider.get()),
                    app.loungeActionCreatorProvider.get(),
                    app.loungeStoreProvider.get(),
                    checkNotNull(owner.savedStateHandle.get<com.m3.app.android.domain.lounge.model.LoungeGroupTag>("arg_group_tag")),
                )

                // Nickname registration and terms of service take the same three arguments in the
                // same order: a new LoungeEopLogger, the lounge action creator and the lounge
                // store.
                LOUNGE_NICKNAME_REGISTRATION_VIEW_MODEL -> com.m3.app.android.feature.lounge.nicknameregistration.LoungeNicknameRegistrationViewModel(
                    com.m3.app.shared.feature.eop.LoungeEopLogger(app.eopRepositoryProvider.get()),
                    app.loungeActionCreatorProvider.get(),
                    app.loungeStoreProvider.get(),
                )

                // Same shape as the nickname registration branch above; the two differ only in the
                // class constructed.
                LOUNGE_TERMS_OF_SERVICE_VIEW_MODEL -> com.m3.app.android.feature.lounge.termsofservice.LoungeTermsOfServiceViewModel(
                    com.m3.app.shared.feature.eop.LoungeEopLogger(app.eopRepositoryProvider.get()),
                    app.loungeActionCreatorProvider.get(),
                    app.loungeStoreProvider.get(),
                )

                // RecommendedCategoryViewModel and LatestTopicsCategoryViewModel both add the
                // customize area logger, action creator and store to the lounge action creator and
                // store. They differ in the first argument: EopSectionA here, LoungeEopLogger
                // there.
                LOUNGE_RECOMMENDED_VIEW_MODEL -> com.m3.app.android.feature.lounge.top.recommended.RecommendedCategoryViewModel(
                    com.m3.app.shared.feature.eop.EopSectionA(app.eopRepositoryProvider.get()),
                    app.customizeAreaLogger(),
                    app.createCustomizeAreaActionCreator(),
                    app.customizeAreaStoreProvider.get(),
                    app.loungeActionCreatorProvider.get(),
                    app.loungeStoreProvider.get(),
                )

                // MyGroupsCategoryViewModel and GroupsCategoryViewModel below take the same three
                // arguments in the same order.
                LOUNGE_MY_GROUPS_VIEW_MODEL -> com.m3.app.android.feature.lounge.top.mygroups.MyGroupsCategoryViewModel(
                    com.m3.app.shared.feature.eop.LoungeEopLogger(app.eopRepositoryProvider.get()),
                    app.loungeActionCreatorProvider.get(),
                    app.loungeStoreProvider.get(),
                )

                // createCustomizeAreaActionCreator() is called again for this view model, as in
                // the recommended branch, so each category gets whatever that method returns on
                // its own call.
                LOUNGE_LATEST_TOPICS_VIEW_MODEL -> com.m3.app.android.feature.lounge.top.latesttopics.LatestTopicsCategoryViewModel(
                    com.m3.app.shared.feature.eop.LoungeEopLogger(app.eopRepositoryProvider.get()),
                    app.customizeAreaLogger(),
                    app.createCustomizeAreaActionCreator(),
                    app.customizeAreaStoreProvider.get(),
                    app.loungeActionCreatorProvider.get(),
                    app.loungeStoreProvider.get(),
                )

                LOUNGE_GROUPS_VIEW_MODEL -> com.m3.app.android.feature.lounge.top.groups.GroupsCategoryViewModel(
                    com.m3.app.shared.feature.eop.LoungeEopLogger(app.eopRepositoryProvider.get()),
                    app.loungeActionCreatorProvider.get(),
                    app.loungeStoreProvider.get(),
                )

                // NotifyCategoryViewModel and HistoryCategoryViewModel below get no logger, only
                // the lounge action creator and store.
                LOUNGE_NOTIFY_VIEW_MODEL -> com.m3.app.android.feature.lounge.top.notify.NotifyCategoryViewModel(
                    app.loungeActionCreatorProvider.get(),
                    app.loungeStoreProvider.get(),
                )

                LOUNGE_HISTORY_VIEW_MODEL -> com.m3.app.android.feature.lounge.top.history.HistoryCategoryViewModel(
                    app.loungeActionCreatorProvider.get(),
                    app.loungeStoreProvider.get(),
                )

                // The branches from here through COVID19_TOP_VIEW_MODEL hand the whole
                // construction to an AppComponent method; their dependencies are chosen there, and
                // this provider only maps the name to the method.
                COMMUNITY_TOP_VIEW_MODEL -> app.createCommunityTopViewModel()
                QUIZ_TOP_VIEW_MODEL -> app.createQuizTopViewModel()
                QUIZ_TOP_CATEGORY_VIEW_MODEL -> app.createQuizTopCategoryViewModel()
                QUIZ_PAST_CATEGORY_VIEW_MODEL -> app.createQuizPastCategoryViewModel()
                QUIZ_UNION_CATEGORY_VIEW_MODEL -> app.createQuizUnionCategoryViewModel()
                ENQUETE_TOP_VIEW_MODEL -> app.createEnqueteTopViewModel()
                // TriviaDetailViewModel is the one view model in this group that is given the
                // owner's savedStateHandle, so its screen arguments arrive through this provider
                // rather than through an assisted factory and creation callback.
                TRIVIA_DETAIL_VIEW_MODEL -> app.createTriviaDetailViewModel(owner.savedStateHandle)
                TORVE_NOR_VIEW_MODEL -> app.createTorveNorViewModel()
                DAILY_MISSION_VIEW_MODEL -> app.createDailyMissionViewModel()
                TODO_VIEW_MODEL -> app.createTodoViewModel()
                COVID19_TOP_VIEW_MODEL -> app.createCovid19TopViewModel()

                // Delegated like the group above, with no screen arguments passed from here.
                PHARMACIST_COMMUNITY_TOP_VIEW_MODEL -> app.createPharmacistCommunityTopViewModel()

                // SelectTopViewModel reads domainHolder.customizeArea and domainHolder.contents as
                // properties instead of through providers, so it gets whatever those fields hold
                // when get() runs. Its contents action creator still comes from
                // createContentsActionCreator().
                SELECT_TOP_VIEW_MODEL -> com.m3.app.android.feature.select.top.SelectTopViewModel(
                    app.browsingHistoryActionCreatorProvider.get(),
                    com.m3.app.shared.feature.eop.SelectEopLogger(app.eopRepositoryProvider.get()),
                    app.selectStoreProvider.get(),
                    app.domainHolder.customizeArea,
                    app.customizeAreaLogger(),
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                )

                // ClinicTopViewModel takes the same domainHolder pair in the opposite order from
                // SelectTopViewModel, contents before customizeArea, with two other arguments
                // between them. Argument order here has to follow each constructor, not a pattern
                // shared between branches.
                CLINIC_TOP_VIEW_MODEL -> com.m3.app.android.feature.clinic.top.ClinicTopViewModel(
                    app.browsingHistoryActionCreatorProvider.get(),
                    com.m3.app.shared.feature.eop.EopSearchFeature(app.eopRepositoryProvider.get()),
                    app.clinicStoreProvider.get(),
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                    app.customizeAreaLogger(),
                    app.domainHolder.customizeArea,
                )

                // ValreVexTopViewModel uses domainHolder.contents but no customize area values;
                // its own action creator and store come from providers.
                VALRE_VEX_TOP_VIEW_MODEL -> com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel(
                    app.browsingHistoryActionCreatorProvider.get(),
                    com.m3.app.shared.feature.eop.TopEopLogger(app.eopRepositoryProvider.get()),
                    app.createContentsActionCreator(),
                    app.domainHolder.contents,
                    app.valreVexActionCreatorProvider.get(),
                    app.valreVexStoreProvider.get(),
                )

                // Delegated to AppComponent, with nothing taken from the screen here.
                PHARMACIST_TOP_VIEW_MODEL -> app.createPharmacistTopViewModel()

                // The key for this branch is MitaRoTopViewModelImpl, the implementation class, so
                // Hilt finds it only when the screen requests that exact class; a request for a
                // supertype would not match the map. Its action creator comes from
                // createMitaRoActionCreator(), and it also gets the clock, as its second argument.
                MITA_RO_TOP_VIEW_MODEL -> com.m3.app.android.feature.mitaro.top.MitaRoTopViewModelImpl(
                    com.m3.app.shared.feature.eop.MitaRoEopLogger(app.eopRepositoryProvider.get()),
                    app.clockProvider.get(),
                    app.createCustomizeAreaActionCreator(),
                    app.customizeAreaStoreProvider.get(),
                    app.customizeAreaLogger(),
                    app.createMitaRoActionCreator(),
                    app.mitaRoStoreProvider.get(),
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                )

                // PrivoZaTopViewModel gets the customize area logger and store but no customize
                // area action creator, and its own action creator and store from providers.
                PRIVO_ZA_TOP_VIEW_MODEL -> com.m3.app.android.feature.privoza.top.PrivoZaTopViewModel(
                    com.m3.app.shared.feature.eop.PrivoZaEopLogger(app.eopRepositoryProvider.get()),
                    app.createContentsActionCreator(),
                    app.domainHolder.contents,
                    app.customizeAreaLogger(),
                    app.customizeAreaStoreProvider.get(),
                    app.privoZaActionCreatorProvider.get(),
                    app.privoZaStoreProvider.get(),
                )

                // M2PlusTopViewModel logs through EopSectionB, the same wrapper type the M2 plus
                // search view model uses below, each branch building its own instance. It gets the
                // M2 plus store but not the M2 plus action creator.
                M2_PLUS_TOP_VIEW_MODEL -> com.m3.app.android.feature.m2plus.top.M2PlusTopViewModel(
                    com.m3.app.shared.feature.eop.EopSectionB(app.eopRepositoryProvider.get()),
                    app.createContentsActionCreator(),
                    app.domainHolder.contents,
                    app.customizeAreaLogger(),
                    app.customizeAreaStoreProvider.get(),
                    app.m2PlusStoreProvider.get(),
                )

                // FenvoZoTopViewModel logs through FenvoZoTracker; FenvoZoSearchViewModel at the
                // end of the when builds a separate FenvoZoTracker and gets the store and action
                // creator from the same providers.
                FENVO_ZO_TOP_VIEW_MODEL -> com.m3.app.android.feature.fenvozo.top.FenvoZoTopViewModel(
                    com.m3.app.shared.feature.eop.FenvoZoTracker(app.eopRepositoryProvider.get()),
                    app.fenvoZoStoreProvider.get(),
                    app.fenvoZoActionCreatorProvider.get(),
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                )

                // JalbeTecTopViewModelImpl is keyed by its implementation class as well; its EOP
                // wrapper is ScreenMapper over the EOP repository.
                JALBE_TEC_TOP_VIEW_MODEL -> com.m3.app.android.feature.jalbetec.top.JalbeTecTopViewModelImpl(
                    com.m3.app.shared.feature.eop.ScreenMapper(app.eopRepositoryProvider.get()),
                    app.jalbeTecStoreProvider.get(),
                    app.jalbeTecActionCreatorProvider.get(),
                    app.customizeAreaLogger(),
                    app.customizeAreaStoreProvider.get(),
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                )

                // Takes only EopSectionB and the M2 plus action creator and store; unlike the M2
                // plus top view model it has no contents or customize area dependencies.
                M2_PLUS_SEARCH_VIEW_MODEL -> com.m3.app.android.feature.m2plus.search.SearchViewModel(
                    com.m3.app.shared.feature.eop.EopSectionB(app.eopRepositoryProvider.get()),
                    app.m2PlusActionCreatorProvider.get(),
                    app.m2PlusStoreProvider.get(),
                )

                // ChikenTopViewModel takes both domainHolder values, customizeArea before
                // contents, and the chiken action creator that AlraBexViewModel also receives
                // further down.
                CHIKEN_TOP_VIEW_MODEL -> com.m3.app.android.feature.chiken.top.ChikenTopViewModel(
                    app.browsingHistoryActionCreatorProvider.get(),
                    com.m3.app.shared.feature.eop.ChikenTracker(app.eopRepositoryProvider.get()),
                    app.chikenStoreProvider.get(),
                    app.chikenActionCreatorProvider.get(),
                    app.customizeAreaLogger(),
                    app.domainHolder.customizeArea,
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                )

                // NewsTopViewModelImpl gets both a customize area action creator from
                // createCustomizeAreaActionCreator() and domainHolder.customizeArea, besides the
                // news store and action creator.
                NEWS_TOP_VIEW_MODEL -> com.m3.app.android.feature.news.top.NewsTopViewModelImpl(
                    com.m3.app.shared.feature.eop.NewsEopLogger(app.eopRepositoryProvider.get()),
                    app.newsStoreProvider.get(),
                    app.newsActionCreatorProvider.get(),
                    app.createCustomizeAreaActionCreator(),
                    app.customizeAreaLogger(),
                    app.domainHolder.customizeArea,
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                )

                // OnePointDetailTopViewModelImpl logs through OnePointDetailEop and puts its own
                // action creator between the customize area logger and the customize area action
                // creator.
                ONE_POINT_DETAIL_TOP_VIEW_MODEL -> com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModelImpl(
                    com.m3.app.shared.feature.eop.OnePointDetailEop(app.eopRepositoryProvider.get()),
                    app.onePointDetailStoreProvider.get(),
                    app.domainHolder.customizeArea,
                    app.customizeAreaLogger(),
                    app.onePointDetailActionCreatorProvider.get(),
                    app.createCustomizeAreaActionCreator(),
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                )

                // LifestyleTopViewModelImpl takes the clock as its last argument, where
                // MitaRoTopViewModelImpl takes it second.
                LIFESTYLE_TOP_VIEW_MODEL -> com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModelImpl(
                    com.m3.app.shared.feature.eop.LifestyleEopLogger(app.eopRepositoryProvider.get()),
                    app.lifestyleStoreProvider.get(),
                    app.lifestyleActionCreatorProvider.get(),
                    app.createCustomizeAreaActionCreator(),
                    app.domainHolder.customizeArea,
                    app.customizeAreaLogger(),
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                    app.clockProvider.get(),
                )


                // CampaignTopViewModel and the sort and filter view models below each build their
                // own CampaignEopLogger but take the campaign store from the same provider.
                CAMPAIGN_TOP_VIEW_MODEL -> com.m3.app.android.feature.campaign.top.CampaignTopViewModel(
                    com.m3.app.shared.feature.eop.CampaignEopLogger(app.eopRepositoryProvider.get()),
                    app.customizeAreaLogger(),
                    app.campaignStoreProvider.get(),
                    app.campaignActionCreatorProvider.get(),
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                )

                // ObrivioTopViewModelImpl needs no customize area values; the Obrivio message view
                // models are built by assisted factories instead.
                OBRIVIO_TOP_VIEW_MODEL -> com.m3.app.android.feature.obrivio.top.ObrivioTopViewModelImpl(
                    com.m3.app.shared.feature.eop.ObrivioEop(app.eopRepositoryProvider.get()),
                    app.obrivioStoreProvider.get(),
                    app.obrivioActionCreatorProvider.get(),
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                )

                // DorranexTopViewModelImpl takes the customize area store before the customize
                // area action creator, the reverse of that pair's order in
                // ConferenceTopViewModel's neighbours such as M3TvTopViewModel, which put the
                // action creator first.
                DORRANEX_TOP_VIEW_MODEL -> com.m3.app.android.feature.dorranex.top.DorranexTopViewModelImpl(
                    com.m3.app.shared.feature.eop.DorranexEop(app.eopRepositoryProvider.get()),
                    app.dorranexStoreProvider.get(),
                    app.dorranexActionCreatorProvider.get(),
                    app.customizeAreaStoreProvider.get(),
                    app.createCustomizeAreaActionCreator(),
                    app.customizeAreaLogger(),
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                )

                // CampaignSortViewModel takes the store first and the logger second, the reverse
                // of CampaignTopViewModel's order, and gets no action creator.
                CAMPAIGN_SORT_VIEW_MODEL -> com.m3.app.android.feature.campaign.sort.CampaignSortViewModel(
                    app.campaignStoreProvider.get(),
                    com.m3.app.shared.feature.eop.CampaignEopLogger(app.eopRepositoryProvider.get()),
                )

                // CampaignFilterViewModel adds the campaign action creator after the logger.
                CAMPAIGN_FILTER_VIEW_MODEL -> com.m3.app.android.feature.campaign.filter.CampaignFilterViewModel(
                    app.campaignStoreProvider.get(),
                    com.m3.app.shared.feature.eop.CampaignEopLogger(app.eopRepositoryProvider.get()),
                    app.campaignActionCreatorProvider.get(),
                )

                // The comment to report comes in the starting Intent (CommunityNavigator.openReportInappropriatePost).
                REPORT_INAPPROPRIATE_POST_VIEW_MODEL -> CommunityReportInappropriatePostViewModelFactory(app).create(
                    checkNotNull(owner.savedStateHandle.get<com.m3.app.android.domain.community.model.CommunityCommentId>("arg_comment_id")).value,
                )


                // ConferenceTopViewModel takes contentsStoreProvider.get() rather than
                // domainHolder.contents, alongside the conference store and action creator.
                CONFERENCE_TOP_VIEW_MODEL -> com.m3.app.android.feature.conference.top.ConferenceTopViewModel(
                    com.m3.app.shared.feature.eop.ConferenceTopEopLogger(app.eopRepositoryProvider.get()),
                    app.conferenceStoreProvider.get(),
                    app.conferenceActionCreatorProvider.get(),
                    app.customizeAreaStoreProvider.get(),
                    app.createCustomizeAreaActionCreator(),
                    app.customizeAreaLogger(),
                    app.contentsStoreProvider.get(),
                    app.createContentsActionCreator(),
                )

                // The disease category action creator comes from
                // createDiseaseCategoryActionCreator(), called once per view model built here.
                DISEASE_CATEGORY_SETTING_VIEW_MODEL -> com.m3.app.android.feature.setting.diseasecategory.DiseaseCategorySettingViewModel(
                    app.diseaseCategoryStoreProvider.get(),
                    app.createDiseaseCategoryActionCreator(),
                )

                // Uses createPushNotificationActionCreator(), the same AppComponent method
                // ContentsViewModel calls for its push notification action creator.
                PUSH_NOTIFICATION_SETTING_VIEW_MODEL -> com.m3.app.android.feature.setting.push.PushNotificationSettingViewModel(
                    app.createPushNotificationActionCreator(),
                    app.pushNotificationStoreProvider.get(),
                )

                // ContactViewModel needs only the app repository.
                CONTACT_VIEW_MODEL -> com.m3.app.android.feature.setting.contact.ContactViewModel(
                    app.appRepositoryProvider.get(),
                )


                // The Application is obtained by casting app.context.applicationContext; the as
                // cast throws ClassCastException if that value is not an android.app.Application.
                // This branch is the only one that passes an Application.
                CYTE_VAN_TOP_VIEW_MODEL -> com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel(
                    app.context.applicationContext as android.app.Application,
                    app.browsingHistoryActionCreatorProvider.get(),
                    com.m3.app.shared.feature.eop.EopSlotS(app.eopRepositoryProvider.get()),
                    app.createContentsActionCreator(),
                    app.domainHolder.contents,
                    app.cyteVanActionCreatorProvider.get(),
                    app.cyteVanStoreProvider.get(),
                    app.userStoreProvider.get(),
                )

                // M3TvTopViewModel also takes telvanorStore, from the same provider
                // TelvanorTopViewModel uses, plus the deep link action creator.
                M3_TV_TOP_VIEW_MODEL -> com.m3.app.android.feature.m3tv.top.M3TvTopViewModel(
                    com.m3.app.shared.feature.eop.M3TvEopLogger(app.eopRepositoryProvider.get()),
                    app.createContentsActionCreator(),
                    app.domainHolder.contents,
                    app.createCustomizeAreaActionCreator(),
                    app.customizeAreaStoreProvider.get(),
                    app.customizeAreaLogger(),
                    app.deepLinkActionCreatorProvider.get(),
                    app.m3TvActionCreatorProvider.get(),
                    app.m3TvStoreProvider.get(),
                    app.telvanorStoreProvider.get(),
                )

                // DiscoverTopViewModel logs through the plain EopLogger wrapper and, like
                // M3TvTopViewModel, gets the deep link action creator.
                DISCOVER_TOP_VIEW_MODEL -> com.m3.app.android.feature.discover.top.DiscoverTopViewModel(
                    com.m3.app.shared.feature.eop.EopLogger(app.eopRepositoryProvider.get()),
                    app.createContentsActionCreator(),
                    app.domainHolder.contents,
                    app.createCustomizeAreaActionCreator(),
                    app.customizeAreaStoreProvider.get(),
                    app.customizeAreaLogger(),
                    app.deepLinkActionCreatorProvider.get(),
                    app.discoverActionCreatorProvider.get(),
                    app.discoverStoreProvider.get(),
                )

                // The MELRE_LIX and VALVA_RO top keys name Impl classes, and both are constructed
                // inside AppComponent.
                MELRE_LIX_TOP_VIEW_MODEL -> app.createMelreLixTopViewModel()

                VALVA_RO_TOP_VIEW_MODEL -> app.createValvaRoTopViewModel()


                // ElraVelTopViewModel is the only view model here that also gets
                // analyticsLoggerProvider.get(), passed first.
                ELRA_VEL_TOP_VIEW_MODEL -> com.m3.app.android.feature.elravel.top.ElraVelTopViewModel(
                    app.analyticsLoggerProvider.get(),
                    com.m3.app.shared.feature.eop.ElraVelEopLogger(app.eopRepositoryProvider.get()),
                    app.elraVelStoreProvider.get(),
                    app.elraVelActionCreatorProvider.get(),
                    app.domainHolder.customizeArea,
                    app.createCustomizeAreaActionCreator(),
                    app.customizeAreaLogger(),
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                )

                // ElvaRexTopViewModel, BraviRoTopViewModel and IxnenixTopViewModel share one
                // eight-argument shape: logger, store, action creator, domainHolder.customizeArea,
                // customize area action creator, customize area logger, domainHolder.contents,
                // contents action creator. ElraVelTopViewModel above is the same with the
                // analytics logger added at the front.
                ELVA_REX_TOP_VIEW_MODEL -> com.m3.app.android.feature.elvarex.top.ElvaRexTopViewModel(
                    com.m3.app.shared.feature.eop.ElvaRexEopLogger(app.eopRepositoryProvider.get()),
                    app.elvaRexStoreProvider.get(),
                    app.elvaRexActionCreatorProvider.get(),
                    app.domainHolder.customizeArea,
                    app.createCustomizeAreaActionCreator(),
                    app.customizeAreaLogger(),
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                )

                // Same eight-argument shape as ElvaRexTopViewModel, with the BraviRo logger, store
                // and action creator.
                BRAVI_RO_TOP_VIEW_MODEL -> com.m3.app.android.feature.braviro.top.BraviRoTopViewModel(
                    com.m3.app.shared.feature.eop.BraviRoEopLogger(app.eopRepositoryProvider.get()),
                    app.braviRoStoreProvider.get(),
                    app.braviRoActionCreatorProvider.get(),
                    app.domainHolder.customizeArea,
                    app.createCustomizeAreaActionCreator(),
                    app.customizeAreaLogger(),
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                )

                // Same shape again, with the Ixnenix logger, store and action creator.
                IXNENIX_TOP_VIEW_MODEL -> com.m3.app.android.feature.ixnenix.top.IxnenixTopViewModel(
                    com.m3.app.shared.feature.eop.IxnenixEopLogger(app.eopRepositoryProvider.get()),
                    app.ixnenixStoreProvider.get(),
                    app.ixnenixActionCreatorProvider.get(),
                    app.domainHolder.customizeArea,
                    app.createCustomizeAreaActionCreator(),
                    app.customizeAreaLogger(),
                    app.domainHolder.contents,
                    app.createContentsActionCreator(),
                )


                // Built entirely by AppComponent.createCareerTopViewModel().
                CAREER_TOP_VIEW_MODEL -> app.createCareerTopViewModel()

                // AlraBexViewModel gets an EOP session from createEopSession() instead of a logger
                // wrapper, the chiken action creator, and a value from abTestProvider.
                ALRA_BEX_VIEW_MODEL -> com.m3.app.android.feature.alrabex.AlraBexViewModel(
                    app.createEopSession(),
                    app.contentsStoreProvider.get(),
                    app.createContentsActionCreator(),
                    app.chikenActionCreatorProvider.get(),
                    app.abTestProvider.get(),
                )


                // This class and TELVANOR_DETAIL_VIEW_MODEL live in a package without the android
                // segment the other keys have, and their constants spell it that way. Like
                // LoginViewModel, it takes cookieManager.get().
                TELVANOR_TOP_VIEW_MODEL -> com.m3.app.feature.telvanor.top.TelvanorTopViewModel(
                    com.m3.app.shared.feature.eop.TelvanorEopLogger(app.eopRepositoryProvider.get()),
                    app.createContentsActionCreator(),
                    app.domainHolder.contents,
                    app.createCustomizeAreaActionCreator(),
                    app.customizeAreaStoreProvider.get(),
                    app.customizeAreaLogger(),
                    app.telvanorActionCreatorProvider.get(),
                    app.cookieManager.get(),
                    app.telvanorStoreProvider.get(),
                )


                // The comment to report comes in the starting Intent (CommunityNavigator.openReportInappropriatePost).
                COMMUNITY_MY_PAGE_VIEW_MODEL -> com.m3.app.android.feature.community.mypage.MyPageViewModel(
                    com.m3.app.shared.feature.eop.CommunityEopLogger(app.eopRepositoryProvider.get()),
                    app.communityStoreProvider.get(),
                    app.createCommunityActionCreator(),
                    app.deepLinkStoreProvider.get(),
                    app.userStoreProvider.get(),
                    app.contentsStoreProvider.get(),
                )

                // Community search takes the contents store before the deep link store, while
                // MyPageViewModel above takes the deep link store first; the order must follow
                // each constructor.
                COMMUNITY_SEARCH_VIEW_MODEL -> com.m3.app.android.feature.community.search.SearchViewModel(
                    com.m3.app.shared.feature.eop.CommunityEopLogger(app.eopRepositoryProvider.get()),
                    app.communityStoreProvider.get(),
                    app.createCommunityActionCreator(),
                    app.contentsStoreProvider.get(),
                    app.deepLinkStoreProvider.get(),
                )


                // This branch and the Valva Ro premium landing page branches below pass
                // owner.retainedComponent; they are the only branches that use it, so only they
                // depend on what that component holds.
                VALVA_RO_SEARCH_CONDITION_AREA_VIEW_MODEL -> app.createSearchConditionAreaViewModel(owner.retainedComponent)

                // The premium landing page's second step, on the activity's form store (hiltViewModel in its destination).
                VALVA_RO_PREMIUM_LP_SECOND_STEP_VIEW_MODEL -> app.createPremiumLpSecondStepViewModel(owner.retainedComponent)
                // The test premium landing page's steps 2 to 4, on the activity's form store (hiltViewModel in their destinations).
                VALVA_RO_TEST_PREMIUM_LP_STEP2_VIEW_MODEL -> app.createTestPremiumLpStep2ViewModel(owner.retainedComponent)
                // Steps 3 and 4 each have their own constant and branch. A further step needs a
                // constant, a branch here and an entry in VIEW_MODEL_NAMES, or the map has no key
                // for it.
                VALVA_RO_TEST_PREMIUM_LP_STEP3_VIEW_MODEL -> app.createTestPremiumLpStep3ViewModel(owner.retainedComponent)
                VALVA_RO_TEST_PREMIUM_LP_STEP4_VIEW_MODEL -> app.createTestPremiumLpStep4ViewModel(owner.retainedComponent)


                // FenvoZoSearchViewModel takes no customize area or contents values, only a new
                // FenvoZoTracker and the FenvoZo store and action creator.
                FENVO_ZO_SEARCH_VIEW_MODEL -> com.m3.app.android.feature.fenvozo.search.FenvoZoSearchViewModel(
                    com.m3.app.shared.feature.eop.FenvoZoTracker(app.eopRepositoryProvider.get()),
                    app.fenvoZoStoreProvider.get(),
                    app.fenvoZoActionCreatorProvider.get(),
                )



                else -> throw AssertionError(name)
            }
        }
    }

    /**
     * The names are const val, compile-time constants inlined where used, so
     * ASSISTED_VIEW_MODEL_NAMES can name constants declared below it; only the two lists are
     * ordinary fields, set in order. Each string must equal its class's fully qualified name
     * exactly: LOGIN_VIEW_MODEL has to equal LoginViewModel::class.java.name, because
     * LazyClassKeyMap finds an entry by the requested class's name.
     */
    companion object {
        /**
         * MainViewModel is in this file's package, so its branch constructs it without a package
         * prefix.
         */
        private const val MAIN_VIEW_MODEL = "com.m3.app.android.MainViewModel"
        private const val LOGIN_VIEW_MODEL = "com.m3.app.android.feature.login.LoginViewModel"
        private const val CONTENTS_DRAWER_VIEW_MODEL = "com.m3.app.android.feature.contents.ContentsDrawerViewModel"
        private const val DRAWER_NAVIGATION_VIEW_MODEL = "com.m3.app.android.feature.contents.drawer.DrawerNavigationViewModel"
        private const val CONTENTS_VIEW_MODEL = "com.m3.app.android.feature.contents.ContentsViewModel"
        private const val MODAL_VIEW_MODEL = "com.m3.app.android.feature.contents.modal.ModalViewModel"
        /**
         * Long names are split onto two lines only for width; the value is still one string.
         */
        private const val SORT_SHORTCUT_VIEW_MODEL =
            "com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutViewModel"
        private const val BOTTOM_NAVIGATION_VIEW_MODEL =
            "com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationViewModel"

        /**
         * CommentListViewModel exists in both the community and the conference packages; this key
         * and CONFERENCE_COMMENT_LIST_VIEW_MODEL differ only by package, and both are built by
         * assisted factories.
         */
        private const val COMMENT_LIST_VIEW_MODEL = "com.m3.app.android.feature.community.commentlist.CommentListViewModel"
        /**
         * As with the comment lists, this key and CONFERENCE_POST_REPLY_VIEW_MODEL share a simple
         * name, and both are assisted.
         */
        private const val POST_REPLY_VIEW_MODEL = "com.m3.app.android.feature.community.postreply.PostReplyViewModel"
        /**
         * Though built through CommunityReportInappropriatePostViewModelFactory, this key is not
         * in ASSISTED_VIEW_MODEL_NAMES: SwitchingProvider reads the CommunityCommentId under
         * "arg_comment_id" itself and calls create with its value, so the screen needs no creation
         * callback.
         */
        private const val REPORT_INAPPROPRIATE_POST_VIEW_MODEL =
            "com.m3.app.android.feature.community.report.ReportInappropriatePostViewModel"
        private const val COMMUNITY_TOP_VIEW_MODEL = "com.m3.app.android.feature.community.top.CommunityTopViewModel"
        private const val PHARMACIST_COMMUNITY_TOP_VIEW_MODEL =
            "com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopViewModel"
        /**
         * Its branch requires a LoungeTopicParameter under "arg_parameter" in the saved state;
         * checkNotNull throws IllegalStateException when the key is missing or holds null, so that
         * key must match what the starting Intent writes.
         */
        private const val LOUNGE_TOPIC_VIEW_MODEL = "com.m3.app.android.feature.lounge.topic.LoungeTopicViewModel"
        private const val SHORTCUT_LIST_VIEW_MODEL =
            "com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist.ShortcutListViewModel"
        private const val BROWSING_HISTORY_VIEW_MODEL =
            "com.m3.app.android.feature.common.compose.component.browsinghistory.BrowsingHistoryViewModel"

        /**
         * WebViewModel receives the whole savedStateHandle rather than one checked value, so
         * reading and checking its arguments is up to that class.
         */
        private const val WEB_VIEW_MODEL = "com.m3.app.android.feature.common.view.web.WebViewModel"

        private const val LOUNGE_TOP_VIEW_MODEL = "com.m3.app.android.feature.lounge.top.LoungeTopViewModel"
        /**
         * Its branch requires a LoungeGroupTag under "arg_group_tag", checked the same way as the
         * lounge topic parameter.
         */
        private const val LOUNGE_GROUP_LIST_VIEW_MODEL = "com.m3.app.android.feature.lounge.grouplist.LoungeGroupListViewModel"
        private const val LOUNGE_NICKNAME_REGISTRATION_VIEW_MODEL = "com.m3.app.android.feature.lounge.nicknameregistration.LoungeNicknameRegistrationViewModel"
        private const val LOUNGE_TERMS_OF_SERVICE_VIEW_MODEL = "com.m3.app.android.feature.lounge.termsofservice.LoungeTermsOfServiceViewModel"
        private const val LOUNGE_RECOMMENDED_VIEW_MODEL = "com.m3.app.android.feature.lounge.top.recommended.RecommendedCategoryViewModel"
        private const val LOUNGE_MY_GROUPS_VIEW_MODEL = "com.m3.app.android.feature.lounge.top.mygroups.MyGroupsCategoryViewModel"
        private const val LOUNGE_LATEST_TOPICS_VIEW_MODEL = "com.m3.app.android.feature.lounge.top.latesttopics.LatestTopicsCategoryViewModel"
        private const val LOUNGE_GROUPS_VIEW_MODEL = "com.m3.app.android.feature.lounge.top.groups.GroupsCategoryViewModel"
        private const val LOUNGE_NOTIFY_VIEW_MODEL = "com.m3.app.android.feature.lounge.top.notify.NotifyCategoryViewModel"
        private const val LOUNGE_HISTORY_VIEW_MODEL = "com.m3.app.android.feature.lounge.top.history.HistoryCategoryViewModel"
        private const val SELECT_TOP_VIEW_MODEL = "com.m3.app.android.feature.select.top.SelectTopViewModel"

        private const val CLINIC_TOP_VIEW_MODEL = "com.m3.app.android.feature.clinic.top.ClinicTopViewModel"
        private const val QUIZ_TOP_VIEW_MODEL = "com.m3.app.android.feature.quiz.top.QuizTopViewModel"
        private const val QUIZ_TOP_CATEGORY_VIEW_MODEL = "com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel"
        private const val QUIZ_PAST_CATEGORY_VIEW_MODEL = "com.m3.app.android.feature.quiz.top.past.PastCategoryViewModel"
        private const val QUIZ_UNION_CATEGORY_VIEW_MODEL = "com.m3.app.android.feature.quiz.top.union.UnionCategoryViewModel"
        private const val ENQUETE_TOP_VIEW_MODEL = "com.m3.app.android.feature.enquete.top.EnqueteTopViewModel"
        /**
         * Trivia detail is not assisted even though it uses screen arguments; it gets them from
         * savedStateHandle through createTriviaDetailViewModel.
         */
        private const val TRIVIA_DETAIL_VIEW_MODEL = "com.m3.app.android.feature.trivia.detail.TriviaDetailViewModel"
        private const val TORVE_NOR_VIEW_MODEL = "com.m3.app.android.feature.torvenor.TorveNorViewModel"
        private const val DAILY_MISSION_VIEW_MODEL = "com.m3.app.android.feature.dailymission.DailyMissionViewModel"
        private const val TODO_VIEW_MODEL = "com.m3.app.android.feature.todo.TodoViewModel"
        private const val COVID19_TOP_VIEW_MODEL = "com.m3.app.android.feature.covid19.top.Covid19TopViewModel"
        private const val TODO_AND_TORVE_NOR_VIEW_MODEL = "com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorViewModel"

        private const val VALRE_VEX_TOP_VIEW_MODEL = "com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel"

        private const val PHARMACIST_TOP_VIEW_MODEL = "com.m3.app.android.feature.pharmacisttop.PharmacistTopViewModel"

        /**
         * The key is the Impl class, so a request for MitaRoTopViewModelImpl is what matches.
         */
        private const val MITA_RO_TOP_VIEW_MODEL = "com.m3.app.android.feature.mitaro.top.MitaRoTopViewModelImpl"

        private const val PRIVO_ZA_TOP_VIEW_MODEL = "com.m3.app.android.feature.privoza.top.PrivoZaTopViewModel"

        private const val M2_PLUS_TOP_VIEW_MODEL = "com.m3.app.android.feature.m2plus.top.M2PlusTopViewModel"

        private const val FENVO_ZO_TOP_VIEW_MODEL = "com.m3.app.android.feature.fenvozo.top.FenvoZoTopViewModel"

        private const val JALBE_TEC_TOP_VIEW_MODEL = "com.m3.app.android.feature.jalbetec.top.JalbeTecTopViewModelImpl"

        /**
         * Same simple name as the conference and community search view models; only the package
         * keeps these keys apart.
         */
        private const val M2_PLUS_SEARCH_VIEW_MODEL = "com.m3.app.android.feature.m2plus.search.SearchViewModel"

        private const val CHIKEN_TOP_VIEW_MODEL = "com.m3.app.android.feature.chiken.top.ChikenTopViewModel"

        private const val NEWS_TOP_VIEW_MODEL = "com.m3.app.android.feature.news.top.NewsTopViewModelImpl"

        private const val ONE_POINT_DETAIL_TOP_VIEW_MODEL =
            "com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModelImpl"

        private const val LIFESTYLE_TOP_VIEW_MODEL = "com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModelImpl"

        private const val CAMPAIGN_TOP_VIEW_MODEL = "com.m3.app.android.feature.campaign.top.CampaignTopViewModel"
        private const val OBRIVIO_TOP_VIEW_MODEL = "com.m3.app.android.feature.obrivio.top.ObrivioTopViewModelImpl"
        private const val DORRANEX_TOP_VIEW_MODEL = "com.m3.app.android.feature.dorranex.top.DorranexTopViewModelImpl"
        /**
         * An Impl class built by DorranexMrMessageListViewModelFactory, not by SwitchingProvider.
         */
        private const val DORRANEX_MR_MESSAGE_LIST_VIEW_MODEL =
            "com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListViewModelImpl"
        private const val CAMPAIGN_SORT_VIEW_MODEL = "com.m3.app.android.feature.campaign.sort.CampaignSortViewModel"
        private const val CAMPAIGN_FILTER_VIEW_MODEL = "com.m3.app.android.feature.campaign.filter.CampaignFilterViewModel"

        private const val CONFERENCE_TOP_VIEW_MODEL = "com.m3.app.android.feature.conference.top.ConferenceTopViewModel"
        private const val CONFERENCE_COMMENT_LIST_VIEW_MODEL = "com.m3.app.android.feature.conference.commentlist.CommentListViewModel"
        /**
         * Its branch reads a ConferenceCommentId under "arg_comment_id" and passes its value;
         * REPORT_INAPPROPRIATE_POST_VIEW_MODEL reads the same key as a CommunityCommentId, so the
         * type stored must match the screen that opens each one.
         */
        private const val CONFERENCE_REPORT_COMPLAINT_VIEW_MODEL = "com.m3.app.android.feature.conference.report.ReportComplaintViewModel"
        private const val CONFERENCE_SEARCH_VIEW_MODEL = "com.m3.app.android.feature.conference.search.SearchViewModel"
        private const val DISEASE_CATEGORY_SETTING_VIEW_MODEL = "com.m3.app.android.feature.setting.diseasecategory.DiseaseCategorySettingViewModel"
        private const val PUSH_NOTIFICATION_SETTING_VIEW_MODEL = "com.m3.app.android.feature.setting.push.PushNotificationSettingViewModel"
        private const val CONTACT_VIEW_MODEL = "com.m3.app.android.feature.setting.contact.ContactViewModel"

        /**
         * The question, result and explanation view models are all assisted, built by their own
         * factories holding applicationComponent.
         */
        private const val QUESTIONS_VIEW_MODEL = "com.m3.app.android.feature.quiz.question.QuestionsViewModel"
        private const val QUESTION_RESULTS_VIEW_MODEL = "com.m3.app.android.feature.quiz.result.QuestionResultsViewModel"
        private const val QUESTION_EXPLANATIONS_VIEW_MODEL = "com.m3.app.android.feature.quiz.explanation.QuestionExplanationsViewModel"

        private const val DISCOVER_TOP_VIEW_MODEL = "com.m3.app.android.feature.discover.top.DiscoverTopViewModel"
        private const val CYTE_VAN_TOP_VIEW_MODEL = "com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel"
        private const val M3_TV_TOP_VIEW_MODEL = "com.m3.app.android.feature.m3tv.top.M3TvTopViewModel"
        private const val MELRE_LIX_TOP_VIEW_MODEL = "com.m3.app.android.feature.melrelix.top.MelreLixTopViewModelImpl"
        private const val VALVA_RO_TOP_VIEW_MODEL = "com.m3.app.android.feature.valvaro.top.ValvaRoTopViewModelImpl"

        private const val ELRA_VEL_TOP_VIEW_MODEL = "com.m3.app.android.feature.elravel.top.ElraVelTopViewModel"
        private const val ELVA_REX_TOP_VIEW_MODEL = "com.m3.app.android.feature.elvarex.top.ElvaRexTopViewModel"
        /**
         * Writer detail and writer profile share one package and are both assisted.
         */
        private const val ELVA_REX_WRITER_DETAIL_VIEW_MODEL = "com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailViewModel"
        private const val ELVA_REX_WRITER_PROFILE_VIEW_MODEL = "com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileViewModel"
        private const val BRAVI_RO_TOP_VIEW_MODEL = "com.m3.app.android.feature.braviro.top.BraviRoTopViewModel"
        private const val IXNENIX_TOP_VIEW_MODEL = "com.m3.app.android.feature.ixnenix.top.IxnenixTopViewModel"

        private const val CAREER_TOP_VIEW_MODEL = "com.m3.app.android.feature.career.top.CareerTopViewModel"
        /**
         * A non-assisted key; its branch builds AlraBexViewModel directly.
         */
        private const val ALRA_BEX_VIEW_MODEL = "com.m3.app.android.feature.alrabex.AlraBexViewModel"

        /** The view models built by an assisted factory ([getHiltViewModelAssistedMap]), not by [SwitchingProvider]. */
        val ASSISTED_VIEW_MODEL_NAMES: List<String> =
            listOf(COMMENT_LIST_VIEW_MODEL, POST_REPLY_VIEW_MODEL, QUESTIONS_VIEW_MODEL, QUESTION_RESULTS_VIEW_MODEL, QUESTION_EXPLANATIONS_VIEW_MODEL,
                DORRANEX_MR_MESSAGE_LIST_VIEW_MODEL, ELVA_REX_WRITER_DETAIL_VIEW_MODEL, ELVA_REX_WRITER_PROFILE_VIEW_MODEL, POST_TOPIC_VIEW_MODEL,
                CONFERENCE_COMMENT_LIST_VIEW_MODEL, CONFERENCE_POST_REPLY_VIEW_MODEL, CONFERENCE_POST_TOPIC_VIEW_MODEL, LOUNGE_GROUP_VIEW_MODEL, LOUNGE_GROUP_JOIN_REQUEST_VIEW_MODEL,
                UNION_QUESTION_GROUP_VIEW_MODEL, UNION_QUESTION_GROUP_RESULT_VIEW_MODEL, UNION_QUESTION_GROUP_EXPLANATIONS_VIEW_MODEL,
                TELVANOR_DETAIL_VIEW_MODEL, TODO_AND_TORVE_NOR_VIEW_MODEL, VALVA_RO_SEARCH_RESULT_VIEW_MODEL,
                FENVO_ZO_FILTER_VIEW_MODEL, MITA_RO_DETAIL_VIEW_MODEL, MITA_RO_ARTICLE_VIEW_MODEL, ELRA_VEL_DETAIL_VIEW_MODEL, ELRA_VEL_ARTICLE_VIEW_MODEL,
                DORRANEX_MESSAGE_DETAIL_VIEW_MODEL, DORRANEX_MESSAGE_VIEW_MODEL, OBRIVIO_MESSAGE_DETAIL_VIEW_MODEL, OBRIVIO_MESSAGE_VIEW_MODEL,
                NEWS_DETAIL_VIEW_MODEL, NEWS_ARTICLE_VIEW_MODEL,
                LIFESTYLE_DETAIL_VIEW_MODEL, LIFESTYLE_ARTICLE_VIEW_MODEL,
                ONE_POINT_DETAIL_DETAIL_VIEW_MODEL, ONE_POINT_DETAIL_VIEW_MODEL,
                ELVA_REX_DETAIL_VIEW_MODEL, ELVA_REX_ARTICLE_VIEW_MODEL,
                BRAVI_RO_DETAIL_VIEW_MODEL, BRAVI_RO_DETAIL_FRAGMENT_VIEW_MODEL,
                IXNENIX_DETAIL_VIEW_MODEL, IXNENIX_DETAIL_FRAGMENT_VIEW_MODEL)

        /**
         * The package here has no android segment, matching the class that
         * TELVANOR_TOP_VIEW_MODEL's branch constructs.
         */
        private const val TELVANOR_TOP_VIEW_MODEL = "com.m3.app.feature.telvanor.top.TelvanorTopViewModel"
        /**
         * Assisted, so it is found only in getHiltViewModelAssistedMap, under
         * TelvanorDetailViewModelFactory.
         */
        private const val TELVANOR_DETAIL_VIEW_MODEL = "com.m3.app.feature.telvanor.detail.TelvanorDetailViewModel"

        /**
         * This key and CONFERENCE_POST_TOPIC_VIEW_MODEL share the simple name PostTopicViewModel;
         * both are assisted.
         */
        private const val POST_TOPIC_VIEW_MODEL = "com.m3.app.android.feature.community.posttopic.PostTopicViewModel"
        private const val COMMUNITY_MY_PAGE_VIEW_MODEL = "com.m3.app.android.feature.community.mypage.MyPageViewModel"
        private const val COMMUNITY_SEARCH_VIEW_MODEL = "com.m3.app.android.feature.community.search.SearchViewModel"

        private const val CONFERENCE_POST_REPLY_VIEW_MODEL = "com.m3.app.android.feature.conference.postreply.PostReplyViewModel"
        private const val CONFERENCE_POST_TOPIC_VIEW_MODEL = "com.m3.app.android.feature.conference.posttopic.PostTopicViewModel"
        private const val LOUNGE_GROUP_VIEW_MODEL = "com.m3.app.android.feature.lounge.group.LoungeGroupViewModel"
        private const val LOUNGE_GROUP_JOIN_REQUEST_VIEW_MODEL = "com.m3.app.android.feature.lounge.groupjoinrequest.LoungeGroupJoinRequestViewModel"

        private const val UNION_QUESTION_GROUP_VIEW_MODEL = "com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupViewModel"
        private const val UNION_QUESTION_GROUP_RESULT_VIEW_MODEL = "com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultViewModel"
        private const val UNION_QUESTION_GROUP_EXPLANATIONS_VIEW_MODEL = "com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsViewModel"

        /**
         * The search result key names an Impl class and is assisted, unlike the search condition
         * area key below, which SwitchingProvider builds with retainedComponent.
         */
        private const val VALVA_RO_SEARCH_RESULT_VIEW_MODEL = "com.m3.app.android.feature.valvaro.searchresult.SearchResultViewModelImpl"
        private const val VALVA_RO_SEARCH_CONDITION_AREA_VIEW_MODEL =
            "com.m3.app.android.feature.valvaro.searchcondition.SearchConditionAreaViewModel"
        /**
         * The premium landing page step constants are keyed by separate classes, one per step,
         * each with its own branch.
         */
        private const val VALVA_RO_PREMIUM_LP_SECOND_STEP_VIEW_MODEL =
            "com.m3.app.android.feature.valvaro.premiumlp.PremiumLpSecondStepViewModel"
        private const val VALVA_RO_TEST_PREMIUM_LP_STEP2_VIEW_MODEL =
            "com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep2ViewModel"
        private const val VALVA_RO_TEST_PREMIUM_LP_STEP3_VIEW_MODEL =
            "com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep3ViewModel"
        private const val VALVA_RO_TEST_PREMIUM_LP_STEP4_VIEW_MODEL =
            "com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep4ViewModel"

        /**
         * MitaRo detail and article are both Impl classes in the same package, and both are
         * assisted.
         */
        private const val MITA_RO_DETAIL_VIEW_MODEL = "com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModelImpl"
        private const val MITA_RO_ARTICLE_VIEW_MODEL = "com.m3.app.android.feature.mitaro.detail.MitaRoArticleViewModelImpl"
        private const val FENVO_ZO_SEARCH_VIEW_MODEL = "com.m3.app.android.feature.fenvozo.search.FenvoZoSearchViewModel"
        private const val FENVO_ZO_FILTER_VIEW_MODEL = "com.m3.app.android.feature.fenvozo.filter.FenvoZoFilterViewModel"

        /**
         * ElraVel detail and article share a package; both are assisted and reach the screen
         * through their factories.
         */
        private const val ELRA_VEL_DETAIL_VIEW_MODEL = "com.m3.app.android.feature.elravel.detail.ElraVelDetailViewModel"
        private const val ELRA_VEL_ARTICLE_VIEW_MODEL = "com.m3.app.android.feature.elravel.detail.ElraVelArticleViewModel"

        /**
         * Both Dorranex message keys sit in the messagedetail package and name Impl classes.
         */
        private const val DORRANEX_MESSAGE_DETAIL_VIEW_MODEL =
            "com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailViewModelImpl"
        private const val DORRANEX_MESSAGE_VIEW_MODEL =
            "com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageViewModelImpl"
        /**
         * The Obrivio message pair mirrors the Dorranex one: same package layout, Impl classes,
         * assisted.
         */
        private const val OBRIVIO_MESSAGE_DETAIL_VIEW_MODEL =
            "com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailViewModelImpl"
        private const val OBRIVIO_MESSAGE_VIEW_MODEL =
            "com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageViewModelImpl"

        /**
         * The news and lifestyle detail and article keys all name Impl classes and are all
         * assisted.
         */
        private const val NEWS_DETAIL_VIEW_MODEL = "com.m3.app.android.feature.news.detail.NewsDetailViewModelImpl"
        private const val NEWS_ARTICLE_VIEW_MODEL = "com.m3.app.android.feature.news.detail.NewsArticleViewModelImpl"
        private const val LIFESTYLE_DETAIL_VIEW_MODEL = "com.m3.app.android.feature.lifestyle.detail.LifestyleDetailViewModelImpl"
        private const val LIFESTYLE_ARTICLE_VIEW_MODEL = "com.m3.app.android.feature.lifestyle.detail.LifestyleArticleViewModelImpl"
        /**
         * The OnePointDetail detail pair names plain classes, not Impl ones, and is assisted.
         */
        private const val ONE_POINT_DETAIL_DETAIL_VIEW_MODEL = "com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailViewModel"
        private const val ONE_POINT_DETAIL_VIEW_MODEL = "com.m3.app.android.feature.onepointdetail.detail.OnePointDetailViewModel"

        /**
         * ElvaRex detail and article are assisted, unlike ElvaRexTopViewModel, which
         * SwitchingProvider builds.
         */
        private const val ELVA_REX_DETAIL_VIEW_MODEL = "com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel"
        private const val ELVA_REX_ARTICLE_VIEW_MODEL = "com.m3.app.android.feature.elvarex.detail.ElvaRexArticleViewModel"

        /**
         * The BraviRo and Ixnenix detail keys each come as a view model and a fragment view model,
         * and all four are assisted.
         */
        private const val BRAVI_RO_DETAIL_VIEW_MODEL = "com.m3.app.android.feature.braviro.detail.BraviRoDetailViewModel"
        private const val BRAVI_RO_DETAIL_FRAGMENT_VIEW_MODEL = "com.m3.app.android.feature.braviro.detail.BraviRoDetailFragmentViewModel"
        private const val IXNENIX_DETAIL_VIEW_MODEL = "com.m3.app.android.feature.ixnenix.detail.IxnenixDetailViewModel"
        private const val IXNENIX_DETAIL_FRAGMENT_VIEW_MODEL = "com.m3.app.android.feature.ixnenix.detail.IxnenixDetailFragmentViewModel"

        /** The view model classes this component creates, by name. */
        val VIEW_MODEL_NAMES: List<String> =
            listOf(MAIN_VIEW_MODEL, LOGIN_VIEW_MODEL, CONTENTS_VIEW_MODEL, CONTENTS_DRAWER_VIEW_MODEL, DRAWER_NAVIGATION_VIEW_MODEL, MODAL_VIEW_MODEL, SORT_SHORTCUT_VIEW_MODEL, BOTTOM_NAVIGATION_VIEW_MODEL, LOUNGE_TOPIC_VIEW_MODEL, SHORTCUT_LIST_VIEW_MODEL, BROWSING_HISTORY_VIEW_MODEL,
                WEB_VIEW_MODEL,
                CONFERENCE_COMMENT_LIST_VIEW_MODEL, CONFERENCE_REPORT_COMPLAINT_VIEW_MODEL, CONFERENCE_SEARCH_VIEW_MODEL,
                COMMUNITY_TOP_VIEW_MODEL, PHARMACIST_COMMUNITY_TOP_VIEW_MODEL, COMMENT_LIST_VIEW_MODEL, REPORT_INAPPROPRIATE_POST_VIEW_MODEL, POST_REPLY_VIEW_MODEL,
                LOUNGE_TOP_VIEW_MODEL, LOUNGE_GROUP_LIST_VIEW_MODEL, LOUNGE_NICKNAME_REGISTRATION_VIEW_MODEL, LOUNGE_TERMS_OF_SERVICE_VIEW_MODEL,
                LOUNGE_RECOMMENDED_VIEW_MODEL, LOUNGE_MY_GROUPS_VIEW_MODEL, LOUNGE_LATEST_TOPICS_VIEW_MODEL,
                LOUNGE_GROUPS_VIEW_MODEL, LOUNGE_NOTIFY_VIEW_MODEL, LOUNGE_HISTORY_VIEW_MODEL,
                SELECT_TOP_VIEW_MODEL, CLINIC_TOP_VIEW_MODEL,
                QUIZ_TOP_VIEW_MODEL, QUIZ_TOP_CATEGORY_VIEW_MODEL, QUIZ_PAST_CATEGORY_VIEW_MODEL, QUIZ_UNION_CATEGORY_VIEW_MODEL,
                ENQUETE_TOP_VIEW_MODEL, TRIVIA_DETAIL_VIEW_MODEL, TORVE_NOR_VIEW_MODEL, DAILY_MISSION_VIEW_MODEL, TODO_VIEW_MODEL, TODO_AND_TORVE_NOR_VIEW_MODEL,
                COVID19_TOP_VIEW_MODEL,
                VALRE_VEX_TOP_VIEW_MODEL,
                CHIKEN_TOP_VIEW_MODEL,
                PHARMACIST_TOP_VIEW_MODEL,
                MITA_RO_TOP_VIEW_MODEL, PRIVO_ZA_TOP_VIEW_MODEL, M2_PLUS_TOP_VIEW_MODEL, FENVO_ZO_TOP_VIEW_MODEL,
                JALBE_TEC_TOP_VIEW_MODEL, M2_PLUS_SEARCH_VIEW_MODEL,
                NEWS_TOP_VIEW_MODEL, ONE_POINT_DETAIL_TOP_VIEW_MODEL, LIFESTYLE_TOP_VIEW_MODEL,
                CAMPAIGN_TOP_VIEW_MODEL, OBRIVIO_TOP_VIEW_MODEL, DORRANEX_TOP_VIEW_MODEL, DORRANEX_MR_MESSAGE_LIST_VIEW_MODEL, CAMPAIGN_SORT_VIEW_MODEL, CAMPAIGN_FILTER_VIEW_MODEL,
                CONFERENCE_TOP_VIEW_MODEL, DISEASE_CATEGORY_SETTING_VIEW_MODEL, PUSH_NOTIFICATION_SETTING_VIEW_MODEL, CONTACT_VIEW_MODEL,
                QUESTIONS_VIEW_MODEL, QUESTION_RESULTS_VIEW_MODEL, QUESTION_EXPLANATIONS_VIEW_MODEL,
                CYTE_VAN_TOP_VIEW_MODEL, DISCOVER_TOP_VIEW_MODEL, MELRE_LIX_TOP_VIEW_MODEL, VALVA_RO_TOP_VIEW_MODEL,
                ELRA_VEL_TOP_VIEW_MODEL, ELVA_REX_TOP_VIEW_MODEL, IXNENIX_TOP_VIEW_MODEL, BRAVI_RO_TOP_VIEW_MODEL,
                ELVA_REX_WRITER_DETAIL_VIEW_MODEL, ELVA_REX_WRITER_PROFILE_VIEW_MODEL,
                M3_TV_TOP_VIEW_MODEL,
                CAREER_TOP_VIEW_MODEL,
                ALRA_BEX_VIEW_MODEL,
                TELVANOR_TOP_VIEW_MODEL, TELVANOR_DETAIL_VIEW_MODEL,
                POST_TOPIC_VIEW_MODEL, COMMUNITY_MY_PAGE_VIEW_MODEL, COMMUNITY_SEARCH_VIEW_MODEL,
                CONFERENCE_POST_REPLY_VIEW_MODEL, CONFERENCE_POST_TOPIC_VIEW_MODEL, LOUNGE_GROUP_VIEW_MODEL, LOUNGE_GROUP_JOIN_REQUEST_VIEW_MODEL,
                UNION_QUESTION_GROUP_VIEW_MODEL, UNION_QUESTION_GROUP_RESULT_VIEW_MODEL, UNION_QUESTION_GROUP_EXPLANATIONS_VIEW_MODEL,
                VALVA_RO_SEARCH_RESULT_VIEW_MODEL, VALVA_RO_SEARCH_CONDITION_AREA_VIEW_MODEL, VALVA_RO_PREMIUM_LP_SECOND_STEP_VIEW_MODEL,
                VALVA_RO_TEST_PREMIUM_LP_STEP2_VIEW_MODEL, VALVA_RO_TEST_PREMIUM_LP_STEP3_VIEW_MODEL, VALVA_RO_TEST_PREMIUM_LP_STEP4_VIEW_MODEL,
                FENVO_ZO_SEARCH_VIEW_MODEL, FENVO_ZO_FILTER_VIEW_MODEL, MITA_RO_DETAIL_VIEW_MODEL, MITA_RO_ARTICLE_VIEW_MODEL,
                ELRA_VEL_DETAIL_VIEW_MODEL, ELRA_VEL_ARTICLE_VIEW_MODEL,
                DORRANEX_MESSAGE_DETAIL_VIEW_MODEL, DORRANEX_MESSAGE_VIEW_MODEL, OBRIVIO_MESSAGE_DETAIL_VIEW_MODEL, OBRIVIO_MESSAGE_VIEW_MODEL,
                NEWS_DETAIL_VIEW_MODEL, NEWS_ARTICLE_VIEW_MODEL,
                LIFESTYLE_DETAIL_VIEW_MODEL, LIFESTYLE_ARTICLE_VIEW_MODEL,
                ONE_POINT_DETAIL_DETAIL_VIEW_MODEL, ONE_POINT_DETAIL_VIEW_MODEL,
                ELVA_REX_DETAIL_VIEW_MODEL, ELVA_REX_ARTICLE_VIEW_MODEL,
                BRAVI_RO_DETAIL_VIEW_MODEL, BRAVI_RO_DETAIL_FRAGMENT_VIEW_MODEL,
                IXNENIX_DETAIL_VIEW_MODEL, IXNENIX_DETAIL_FRAGMENT_VIEW_MODEL,
            )
    }
}
