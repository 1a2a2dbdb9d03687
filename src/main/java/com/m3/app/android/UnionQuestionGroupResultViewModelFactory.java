package com.m3.app.android;

import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultViewModel;

/**
 * Assisted factory for the union question group result view model; only the group id is supplied
 * by the caller.
 */
public final class UnionQuestionGroupResultViewModelFactory implements UnionQuestionGroupResultViewModel.Factory {
    public final ViewModelFactoryComponent.ApplicationComponentHolder parentComponent;

    public UnionQuestionGroupResultViewModelFactory(
            ViewModelFactoryComponent.ApplicationComponentHolder parentComponent) {
        this.parentComponent = parentComponent;
    }

    @Override
    public final UnionQuestionGroupResultViewModel create(String unionGroupId) {
        AppComponent appComponent = parentComponent.singletonComponent;
        // The quiz session, repository and action creator are the same kinds of dependency used by
        // the other union question group factories.
        return new UnionQuestionGroupResultViewModel(AppComponent.quizEopSession(appComponent)
                , appComponent.contentsProvider.get()
                , appComponent.deepLinkProvider.get()
                , appComponent.quizRepository.get()
                , appComponent.createQuizActionCreator()
                , unionGroupId);
    }
}
