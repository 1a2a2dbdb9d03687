/*
 * Contract for injecting dependencies into a QuizTopFragment instance.
 */
package com.m3.app.android.feature.quiz.top;

public interface QuizTopFragmentInjector {
  void inject(QuizTopFragment fragment);
}
