/*
 * Declares one inject method that takes the explanations activity and returns nothing.
 */
package com.m3.app.android.feature.quiz.explanation;

public interface QuestionExplanationsInjector {
    void inject(QuestionExplanationsActivity questionExplanationsActivity);
}
