package com.m3.app.android

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * Navigation actions that leave the idle (login) destination of nav_graph.
 */
class IdleFragmentDirections private constructor() {
    private data class ActionContentFragmentState(
        val isContentsInfoHidden: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_contentFragmentState

        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("isContentsInfoHidden", isContentsInfoHidden) }
    }

    companion object {
        /** Opens the contents screen; the argument hides its contents information. */
        fun actionContentFragmentState(isContentsInfoHidden: Boolean): NavDirections =
            ActionContentFragmentState(isContentsInfoHidden)
    }
}
