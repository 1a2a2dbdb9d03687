package com.m3.app.android;

import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsViewModel;

import java.util.List;

/**
 * Builds the quiz explanations view model.
 */
public final class QuestionExplanationsViewModelFactory implements QuestionExplanationsViewModel.Factory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public QuestionExplanationsViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * The constructor expects the items before the index, the reverse of this method's parameter
   * order. The raw List is passed through without a type check.
   */
  @Override
  public QuestionExplanationsViewModel create(int index, List items) {
    return new QuestionExplanationsViewModel(AppComponent.createQuizEop(component.singletonComponent), component.singletonComponent.contentsProvider.get(), component.singletonComponent.deepLinkProvider.get(), component.singletonComponent.createQuizActionCreator(), component.singletonComponent.quizRepository.get(), items, index);
  }
}
