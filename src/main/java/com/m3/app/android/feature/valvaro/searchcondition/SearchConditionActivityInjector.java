/*
 * Single-method interface whose showSearchCondition receives a SearchConditionActivity instance.
 */
package com.m3.app.android.feature.valvaro.searchcondition;

public interface SearchConditionActivityInjector {
    void showSearchCondition(SearchConditionActivity activity);
}
