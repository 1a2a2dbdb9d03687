package com.m3.app.android;

import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupViewModel;

/**
 * Assisted factory for the union question group view model; the caller supplies the index of the
 * question to show.
 */
public final class UnionQuestionGroupViewModelFactory implements UnionQuestionGroupViewModel.Factory {
    public final ViewModelFactoryComponent.ApplicationComponentHolder parentComponent;

    public UnionQuestionGroupViewModelFactory(
            ViewModelFactoryComponent.ApplicationComponentHolder parentComponent) {
        this.parentComponent = parentComponent;
    }

    @Override
    public final UnionQuestionGroupViewModel create(int presentedQuestionIndex) {
        AppComponent appComponent = parentComponent.singletonComponent;
        // The presented index is passed unchanged as the last argument, and no range check is made
        // here.
        return new UnionQuestionGroupViewModel(AppComponent.quizEopSession(appComponent)
                , appComponent.contentsProvider.get()
                , appComponent.quizRepository.get()
                , appComponent.createQuizActionCreator()
                , presentedQuestionIndex);
    }
}
