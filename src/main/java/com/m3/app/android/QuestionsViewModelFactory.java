package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter;
import com.m3.app.android.feature.quiz.question.QuestionsViewModel;

/**
 * Builds the quiz question view model from a question parameter and a launcher id.
 */
public final class QuestionsViewModelFactory implements QuestionsViewModel.QuestionsViewModelFactory {

  public final AppComponent singletonComponent;

  public QuestionsViewModelFactory(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  /**
   * The view model reads the questions and the answers' result from the quiz store and loads
   * them through the action creator.
   */
  @Override
  public QuestionsViewModel create(QuizQuestionParameter parameter, LauncherId launcherId) {
    return new QuestionsViewModel(singletonComponent.getQuizStoreProvider().get(), singletonComponent.createQuizActionCreator(), parameter, launcherId);
  }
}
