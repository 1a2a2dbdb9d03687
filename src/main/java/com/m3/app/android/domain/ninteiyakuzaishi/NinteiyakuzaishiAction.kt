/*
 * Nests both outcomes of loading all workshop categories under LoadState, so a when over it needs
 * only Loaded and Failed.
 */
package com.m3.app.android.domain.ninteiyakuzaishi

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Category

/** What NinteiyakuzaishiActionCreator dispatches and NinteiyakuzaishiStore observes. */
sealed class NinteiyakuzaishiAction : Action {
    sealed class LoadState : NinteiyakuzaishiAction() {
        data class Loaded(val categories: List<Category<NinteiyakuzaishiWorkshop>>) : LoadState()

        /**
         * Holds only the cause; unlike most actions, no screen location comes with it.
         */
        data class Failed(val cause: AppException) : LoadState()
    }
}
