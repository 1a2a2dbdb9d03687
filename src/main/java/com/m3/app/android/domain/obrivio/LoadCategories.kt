/*
 * Copies cached categories into itemsState; a null cache leaves itemsState unchanged.
 */
package com.m3.app.android.domain.obrivio

/**
 * カテゴリーの取得
 */
internal suspend fun ObrivioStore.loadCategories() {
    repository.getCategoriesCache()?.let { itemsState.value = it }
}
