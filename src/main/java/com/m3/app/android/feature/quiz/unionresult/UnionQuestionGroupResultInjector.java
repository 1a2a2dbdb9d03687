/*
 * Contract for injecting dependencies into a UnionQuestionGroupResultActivity instance.
 */
package com.m3.app.android.feature.quiz.unionresult;

public interface UnionQuestionGroupResultInjector {
    void inject(UnionQuestionGroupResultActivity activity);
}
