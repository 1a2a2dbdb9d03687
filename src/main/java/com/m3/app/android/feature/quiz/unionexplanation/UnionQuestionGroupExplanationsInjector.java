/*
 * Contract for injecting dependencies into a UnionQuestionGroupExplanationsActivity instance.
 */
package com.m3.app.android.feature.quiz.unionexplanation;

public interface UnionQuestionGroupExplanationsInjector {
    void inject(UnionQuestionGroupExplanationsActivity activity);
}
