/*
 * Wires a new QuizEopFeature, the contents, deep-link and quiz stores and a quiz action creator
 * from the singleton component into the explanations view model.
 */
package com.m3.app.android;

import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem;
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsViewModel;
import java.util.List;

/**
 * Builds the quiz explanations view model from the explanation items and the page to open.
 */
public final class QuestionExplanationsViewModelFactory implements QuestionExplanationsViewModel.Factory {

  public final AppComponent singletonComponent;

  public QuestionExplanationsViewModelFactory(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public QuestionExplanationsViewModel create(int index, List<QuizQuestionExplanationItem> items) {
    // create takes the index before the items, but the constructor takes the items first. The
    // index is passed unchecked, so it is expected to lie within items.
    return new QuestionExplanationsViewModel(new com.m3.app.shared.feature.eop.QuizEopFeature(singletonComponent.getEopRepositoryProvider().get()), singletonComponent.getContentsStoreProvider().get(), singletonComponent.getDeepLinkStoreProvider().get(), singletonComponent.createQuizActionCreator(), singletonComponent.getQuizStoreProvider().get(), items, index);
  }
}
