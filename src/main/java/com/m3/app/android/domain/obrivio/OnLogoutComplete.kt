/*
 * Delegates all work to the store's clear function.
 */
package com.m3.app.android.domain.obrivio

/**
 * ストアのクリア
 */
internal suspend fun ObrivioStore.onLogoutComplete() {
    clear()
}
