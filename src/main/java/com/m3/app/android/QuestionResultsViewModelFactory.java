/*
 * Wires a new QuizEopFeature, the contents, deep-link, quiz and user stores and a quiz action
 * creator from the singleton component into the results view model.
 */
package com.m3.app.android;

import com.m3.app.android.domain.quiz.model.QuizResultParameter;
import com.m3.app.android.feature.quiz.result.QuestionResultsViewModel;

/**
 * Builds the quiz results view model from the result parameter the screen was opened with.
 */
public final class QuestionResultsViewModelFactory implements QuestionResultsViewModel.Factory {

  public final AppComponent singletonComponent;

  public QuestionResultsViewModelFactory(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public QuestionResultsViewModel create(QuizResultParameter parameter) {
    // Unlike in the explanations factory, the quiz store is passed before the quiz action creator
    // here, and the user store is added just ahead of the parameter.
    return new QuestionResultsViewModel(new com.m3.app.shared.feature.eop.QuizEopFeature(singletonComponent.getEopRepositoryProvider().get()), singletonComponent.getContentsStoreProvider().get(), singletonComponent.getDeepLinkStoreProvider().get(), singletonComponent.getQuizStoreProvider().get(), singletonComponent.createQuizActionCreator(), singletonComponent.getUserStoreProvider().get(), parameter);
  }
}
