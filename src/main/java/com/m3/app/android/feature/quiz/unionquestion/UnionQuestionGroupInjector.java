/*
 * Contract for injecting dependencies into a UnionQuestionGroupActivity instance.
 */
package com.m3.app.android.feature.quiz.unionquestion;

public interface UnionQuestionGroupInjector {
    void inject(UnionQuestionGroupActivity activity);
}
