/*
 * Carries only a loaded list of topic categories; this type has no failure case.
 */
package com.m3.app.android.domain.pcommunity

import com.m3.app.android.domain.common.Category

/** What PCommunityStore observes. */
sealed class PCommunityAction : app.result.Action {
    sealed class Action : PCommunityAction() {
        data class Loaded(val categories: List<Category<Topic>>) : Action()
    }
}
