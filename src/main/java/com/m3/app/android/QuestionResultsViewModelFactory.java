package com.m3.app.android;

import com.m3.app.android.domain.quiz.model.QuizResultParameter;
import com.m3.app.android.feature.quiz.result.QuestionResultsViewModel;

/**
 * Builds the quiz results view model for one result parameter, with the user provider added to the
 * shared quiz dependencies.
 */
public final class QuestionResultsViewModelFactory implements QuestionResultsViewModel.Factory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public QuestionResultsViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  @Override
  public QuestionResultsViewModel create(QuizResultParameter parameter) {
    return new QuestionResultsViewModel(AppComponent.createQuizEop(component.singletonComponent), component.singletonComponent.contentsProvider.get(), component.singletonComponent.deepLinkProvider.get(), component.singletonComponent.quizRepository.get(), component.singletonComponent.createQuizActionCreator(), component.singletonComponent.userSecondProvider.get(), parameter);
  }
}
