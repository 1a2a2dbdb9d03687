/*
 * Turns a dispatch function into a no-argument click handler that sends ActionClick.
 */
package com.m3.app.android.feature.pharmacist_community.top

internal fun actionClickAction(
    dispatch: (PharmacistCommunityTopViewModel.PharmacistCommunityTopAction) -> Unit,
): () -> Unit =
    { dispatch(PharmacistCommunityTopViewModel.PharmacistCommunityTopAction.ActionClick) }
