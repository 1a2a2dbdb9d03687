/*
 * Injection entry point through which a QuestionResultsActivity receives its dependencies.
 */
package com.m3.app.android.feature.quiz.result;

public interface QuestionResultsInjector {
    void inject(QuestionResultsActivity screen);
}
