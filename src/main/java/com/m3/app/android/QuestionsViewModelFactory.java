package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter;
import com.m3.app.android.feature.quiz.question.QuestionsViewModel;

/**
 * Builds the quiz question view model from a question parameter and a launcher id.
 */
public final class QuestionsViewModelFactory implements QuestionsViewModel.QuestionsViewModelFactory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public QuestionsViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * The constructor takes the quiz EOP, the contents and deep-link providers, then the repository
   * before the action creator.
   */
  @Override
  public QuestionsViewModel create(QuizQuestionParameter parameter, LauncherId launcherId) {
    return new QuestionsViewModel(AppComponent.createQuizEop(component.singletonComponent), component.singletonComponent.contentsProvider.get(), component.singletonComponent.deepLinkProvider.get(), component.singletonComponent.quizRepository.get(), component.singletonComponent.createQuizActionCreator(), parameter, launcherId);
  }
}
