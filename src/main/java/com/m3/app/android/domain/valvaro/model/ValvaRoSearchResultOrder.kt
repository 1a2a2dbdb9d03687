/*
 * Lists the two orders a job search result can be sorted in.
 */
package com.m3.app.android.domain.valvaro.model

/**
 * 薬剤師転職の求人検索結果の並び順。
 */
enum class ValvaRoSearchResultOrder {
    Recommend,
    Latest,
}
