/*
 * Injection entry point through which a QuestionsActivity receives its dependencies.
 */
package com.m3.app.android.feature.quiz.question;

public interface QuestionsActivityInjector {
    void inject(QuestionsActivity screen);
}
