/*
 * Passes the store's footer button models on to ActionsFragment. It asks the action creator to
 * load them when the view model is created.
 */
package com.m3.app.android.feature.common.view.actions

import androidx.lifecycle.ViewModel
import com.m3.app.android.domain.actions_view.ActionsViewActionCreator
import com.m3.app.android.domain.actions_view.ActionsViewStore
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.footer_button.FooterButtonModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import state.SavedStateHandle

@HiltViewModel
class ActionsViewModel @Inject constructor(
    val scope: SavedStateHandle,
    creator: ActionsViewActionCreator,
    actionsViewStore: ActionsViewStore,
    val contentsActionCreator: ContentsActionCreator,
) : ViewModel() {
    /**
     * The store owns this StateFlow, and this view model only passes it on without copying.
     */
    val footerButtons: StateFlow<Set<FooterButtonModel>> = actionsViewStore.footerButtonModels

    var selectedId = ""

    init {
        // init runs once per ViewModel instance, so a retained instance, for example across a
        // configuration change, does not load again.
        creator.loadFooterButtonModels()
    }
}
