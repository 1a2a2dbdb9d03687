package com.m3.app.android;

import com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsViewModel;

/**
 * Assisted factory for the union question group explanations view model; the activity-retained id
 * and group id come from the caller.
 */
public final class UnionQuestionGroupExplanationsViewModelFactory
        implements UnionQuestionGroupExplanationsViewModel.Factory {
    public final ViewModelFactoryComponent.ApplicationComponentHolder parentComponent;

    public UnionQuestionGroupExplanationsViewModelFactory(
            ViewModelFactoryComponent.ApplicationComponentHolder parentComponent) {
        this.parentComponent = parentComponent;
    }

    @Override
    public final UnionQuestionGroupExplanationsViewModel create(
            int activityRetainedId,
            String unionGroupId
    ) {
        // Repositories and providers are resolved from the singleton component at every call.
        AppComponent appComponent = parentComponent.singletonComponent;

        return new UnionQuestionGroupExplanationsViewModel(
                AppComponent.quizEopSession(appComponent)
                , appComponent.contentsProvider.get()
                , appComponent.deepLinkProvider.get()
                , appComponent.quizRepository.get()
                , activityRetainedId
                , unionGroupId);
    }
}
