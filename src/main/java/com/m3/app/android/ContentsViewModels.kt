/*
 * Extension functions on AppComponent that each build one contents-screen view model by calling
 * its constructor with values taken from the component. These values are provider get() results,
 * holders under domainHolder, and results of create* helpers. Each EOP logger or feature is
 * wrapped fresh around eopRepositoryProvider.get() on every call, and no function keeps state
 * between calls. Where an action creator has no provider, it is built inline: a dispatcher, a
 * repository implementation around a Retrofit service made from retrofitProvider.get().create(...)
 * for that feature's API, and any other repositories it needs. Arguments are positional, so their
 * order must match each constructor. createTodoAndTorveNorViewModel has no internal modifier, so
 * it is public, and it makes four separate loggers over four eopRepositoryProvider.get() calls.
 */
package com.m3.app.android

import com.m3.app.android.feature.quiz.top.QuizTopViewModel
import com.m3.app.android.feature.quiz.top.past.PastCategoryViewModel
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel
import com.m3.app.android.feature.quiz.top.union.UnionCategoryViewModel
import com.m3.app.shared.feature.eop.QuizEopFeature

/**
 * The view models of several contents screens (the quiz top with its Top, Past and Union categories,
 * the enquete top, the trivia detail), each built from the application's bindings; [ViewModelComponentImpl] creates
 * them by class name.
 */
internal fun AppComponent.createQuizTopViewModel(): QuizTopViewModel =
    QuizTopViewModel(
        QuizEopFeature(eopRepositoryProvider.get()),
        createContentsActionCreator(),
        domainHolder.contents,
        quizStoreProvider.get(),
        createQuizActionCreator(),
        cookieManager.get(),
        clockProvider.get(),
    )

/**
 * Unlike the Past and Union builders, this one passes no customize-area or quiz action creator. It
 * gets only the EOP feature, the customize-area logger, the quiz store and the customize-area
 * holder. Here the logger comes second and the holder last, whereas Past and Union put
 * domainHolder.customizeArea second. Swapping two arguments of different types fails to compile,
 * but that check only helps where the types differ. All four quiz builders pass
 * quizStoreProvider.get(), so they share whatever instance that provider hands out.
 */
internal fun AppComponent.createQuizTopCategoryViewModel(): TopCategoryViewModel =
    TopCategoryViewModel(
        QuizEopFeature(eopRepositoryProvider.get()),
        customizeAreaLogger(),
        quizStoreProvider.get(),
        domainHolder.customizeArea,
    )

/**
 * Each call creates a new QuizEopFeature, a new customize-area action creator and a new quiz
 * action creator. The quiz store and the customize-area holder are taken from the component
 * unchanged, so the per-call pieces act on the same store that the provider returns. The six
 * arguments are the EOP feature, the holder, the two action creators split by the logger, and the
 * quiz store.
 */
internal fun AppComponent.createQuizPastCategoryViewModel(): PastCategoryViewModel =
    PastCategoryViewModel(
        QuizEopFeature(eopRepositoryProvider.get()),
        domainHolder.customizeArea,
        createCustomizeAreaActionCreator(),
        customizeAreaLogger(),
        quizStoreProvider.get(),
        createQuizActionCreator(),
    )

/**
 * The argument list is identical to the Past category builder's, in the same order. The Union and
 * Past screens are therefore built from the same dependencies and differ only in the view model
 * class that receives them. If one of these constructors gains or reorders a parameter, the other
 * builder does not follow automatically, so both functions must be checked together.
 */
internal fun AppComponent.createQuizUnionCategoryViewModel(): UnionCategoryViewModel =
    UnionCategoryViewModel(
        QuizEopFeature(eopRepositoryProvider.get()),
        domainHolder.customizeArea,
        createCustomizeAreaActionCreator(),
        customizeAreaLogger(),
        quizStoreProvider.get(),
        createQuizActionCreator(),
    )

/** The enquete tab's view model. */
internal fun AppComponent.createEnqueteTopViewModel(): com.m3.app.android.feature.enquete.top.EnqueteTopViewModel =
    com.m3.app.android.feature.enquete.top.EnqueteTopViewModel(
        browsingHistoryActionCreatorProvider.get(),
        com.m3.app.shared.feature.eop.EopTelvanorFeature(eopRepositoryProvider.get()),
        enqueteStoreProvider.get(),
        enqueteActionCreatorProvider.get(),
        domainHolder.customizeArea,
        createCustomizeAreaActionCreator(),
        customizeAreaLogger(),
        domainHolder.contents,
        createContentsActionCreator(),
    )

/** The trivia detail's view model; the question id comes in the starting Intent (ContentNavigator.openTriviaDetail). */
internal fun AppComponent.createTriviaDetailViewModel(
    savedStateHandle: androidx.lifecycle.SavedStateHandle,
): com.m3.app.android.feature.trivia.detail.TriviaDetailViewModel =
    com.m3.app.android.feature.trivia.detail.TriviaDetailViewModel(
        savedStateHandle,
        com.m3.app.shared.feature.eop.TriviaEopLogger(eopRepositoryProvider.get()),
        createCustomizeAreaActionCreator(),
        domainHolder.customizeArea,
        customizeAreaLogger(),
        com.m3.app.android.domain.trivia.TriviaActionCreator(
            dispatcherProvider.get(),
            com.m3.app.android.infra.repository.TriviaRepositoryImpl(retrofitProvider.get().create(app.api.TriviaApi::class.java)),
        ),
        triviaStoreProvider.get(),
        app.domain.ExternalAppLauncher(context),
    )

/** The login bonus (TorveNor) page's view model, over the app's one TorveNor store. */
internal fun AppComponent.createTorveNorViewModel(): com.m3.app.android.feature.torvenor.TorveNorViewModel =
    com.m3.app.android.feature.torvenor.TorveNorViewModel(
        com.m3.app.shared.feature.eop.TorveNorEopLogger(eopRepositoryProvider.get()),
        torveNorStoreProvider.get(),
        com.m3.app.android.domain.torvenor.TorveNorActionCreator(
            dispatcherProvider.get(),
            com.m3.app.android.infra.repository.TorveNorRepositoryImpl(retrofitProvider.get().create(app.api.TorveNorApi::class.java), okHttpClientProvider.get()),
            modalContentRepositoryProvider.get(),
        ),
    )

/** The daily mission page's view model. */
internal fun AppComponent.createDailyMissionViewModel(): com.m3.app.android.feature.dailymission.DailyMissionViewModel =
    com.m3.app.android.feature.dailymission.DailyMissionViewModel(
        com.m3.app.android.domain.dailymission.DailyMissionActionCreator(
            dispatcherProvider.get(),
            appRepositoryProvider.get(),
            com.m3.app.android.infra.repository.DailyMissionRepositoryImpl(retrofitProvider.get().create(app.api.DailyMissionApi::class.java)),
            modalContentRepositoryProvider.get(),
            deepLinkDispatcherProvider.get(),
        ),
        domainHolder.dailyMission,
        createCustomizeAreaActionCreator(),
        customizeAreaLogger(),
        domainHolder.customizeArea,
        com.m3.app.shared.feature.eop.DailyMissionEopLogger(eopRepositoryProvider.get()),
    )

/** The to-do page's view model. */
internal fun AppComponent.createTodoViewModel(): com.m3.app.android.feature.todo.TodoViewModel =
    com.m3.app.android.feature.todo.TodoViewModel(
        com.m3.app.shared.feature.eop.TodoEopLogger(eopRepositoryProvider.get()),
        customizeAreaLogger(),
        deepLinkActionCreatorProvider.get(),
        com.m3.app.android.domain.todo.TodoActionCreator(
            dispatcherProvider.get(),
            appRepositoryProvider.get(),
            modalContentRepositoryProvider.get(),
            com.m3.app.android.infra.repository.TodoRepositoryImpl(retrofitProvider.get().create(app.api.TodoApi::class.java)),
            deepLinkDispatcherProvider.get(),
        ),
        domainHolder.todo,
    )

/** The to-do and TorveNor screen's view model, opened on [initialTabItem]. */
fun AppComponent.createTodoAndTorveNorViewModel(
    initialTabItem: com.m3.app.android.feature.contents.todoandloginbonus.TabItem,
): com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorViewModel =
    com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorViewModel(
        com.m3.app.shared.feature.eop.DailyMissionEopLogger(eopRepositoryProvider.get()),
        com.m3.app.shared.feature.eop.TorveNorEopLogger(eopRepositoryProvider.get()),
        com.m3.app.shared.feature.eop.ModalEopLogger(eopRepositoryProvider.get()),
        com.m3.app.shared.feature.eop.TodoEopLogger(eopRepositoryProvider.get()),
        bottomNavigationActionCreatorProvider.get(),
        com.m3.app.android.domain.modal.ModalActionCreator(dispatcherProvider.get(), appRepositoryProvider.get(), deepLinkDispatcherProvider.get()),
        domainHolder.todoAndTorveNor,
        customizeAreaLogger(),
        initialTabItem,
    )

/** The COVID-19 tab's view model, over the app's COVID-19 store and action creator. */
internal fun AppComponent.createCovid19TopViewModel(): com.m3.app.android.feature.covid19.top.Covid19TopViewModel =
    com.m3.app.android.feature.covid19.top.Covid19TopViewModel(
        com.m3.app.shared.feature.eop.Covid19EopLogger(eopRepositoryProvider.get()),
        createContentsActionCreator(),
        domainHolder.contents,
        covid19ActionCreatorProvider.get(),
        covid19StoreProvider.get(),
        persistentCookieManager(),
    )
