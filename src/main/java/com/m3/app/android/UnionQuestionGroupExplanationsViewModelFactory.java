package com.m3.app.android;

import com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsViewModel;

/**
 * Assisted factory for the union question group explanations view model; the first page and the
 * group's genre come from the caller.
 */
public final class UnionQuestionGroupExplanationsViewModelFactory
        implements UnionQuestionGroupExplanationsViewModel.Factory {
    public final AppComponent singletonComponent;

    public UnionQuestionGroupExplanationsViewModelFactory(AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public final UnionQuestionGroupExplanationsViewModel create(
            int initialPage,
            String genreValue
    ) {
        // Stores and the logger are resolved from the singleton component at every call.
        return new UnionQuestionGroupExplanationsViewModel(
                new com.m3.app.shared.feature.eop.QuizEopFeature(singletonComponent.getEopRepositoryProvider().get())
                , singletonComponent.getContentsStoreProvider().get()
                , singletonComponent.getDeepLinkStoreProvider().get()
                , singletonComponent.getQuizStoreProvider().get()
                , initialPage
                , genreValue);
    }
}
