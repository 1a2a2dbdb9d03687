/*
 * Lists three view types for Covid19 items as data-free constants.
 */
package com.m3.app.android.model.covid19

/**
 * 新型コロナ項目 viewType
 */
enum class ViewType {

    List,
    Ranking,
    Webview
    ;

}
