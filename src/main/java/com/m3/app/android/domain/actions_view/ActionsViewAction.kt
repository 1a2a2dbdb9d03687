/*
 * Carries the footer button models as a Set, so equal models appear only once in a loaded action.
 */
package com.m3.app.android.domain.actions_view

import app.result.Action
import com.m3.app.android.domain.footer_button.FooterButtonModel

/** What ActionsViewActionCreator dispatches and ActionsViewStore observes. */
sealed class ActionsViewAction : Action {
    data class FooterButtonsLoaded(val footerButtonModels: Set<FooterButtonModel>) : ActionsViewAction()
}
