package com.m3.app.android;

import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultViewModel;

/**
 * Assisted factory for the union question group result view model; only the group's genre is
 * supplied by the caller.
 */
public final class UnionQuestionGroupResultViewModelFactory implements UnionQuestionGroupResultViewModel.Factory {
    public final AppComponent singletonComponent;

    public UnionQuestionGroupResultViewModelFactory(AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public final UnionQuestionGroupResultViewModel create(String unionGroupId) {
        // The quiz logger, stores and action creator are the same kinds of dependency used by the
        // questions' results factory.
        return new UnionQuestionGroupResultViewModel(new com.m3.app.shared.feature.eop.QuizEopFeature(singletonComponent.getEopRepositoryProvider().get())
                , singletonComponent.getContentsStoreProvider().get()
                , singletonComponent.getDeepLinkStoreProvider().get()
                , singletonComponent.getQuizStoreProvider().get()
                , singletonComponent.createQuizActionCreator()
                , unionGroupId);
    }
}
