/*
 * Pairs a search query string with a condition that may be null.
 */
package com.m3.app.android.infra.repository

import com.m3.app.android.domain.search.model.SearchCondition

data class SearchParams(val query: String, val condition: SearchCondition?)
