/*
 * Screen state holding only whether an agreement request is pending.
 */
package com.m3.app.android.feature.lounge.termsofservice

data class LoungeTermsOfServiceUiState(
    val isLoading: Boolean = false
)
