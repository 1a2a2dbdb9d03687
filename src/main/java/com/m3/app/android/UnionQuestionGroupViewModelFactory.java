package com.m3.app.android;

import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupViewModel;

/**
 * Assisted factory for the union question group view model; the caller supplies the id of the
 * group to show.
 */
public final class UnionQuestionGroupViewModelFactory implements UnionQuestionGroupViewModel.Factory {
    public final AppComponent singletonComponent;

    public UnionQuestionGroupViewModelFactory(AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public final UnionQuestionGroupViewModel create(int unionQuestionGroupId) {
        // The id is passed unchanged as the last argument, and no range check is made here.
        return new UnionQuestionGroupViewModel(singletonComponent.getQuizStoreProvider().get()
                , singletonComponent.createQuizActionCreator()
                , unionQuestionGroupId);
    }
}
