/*
 * Action that asks for more list items in the selected category, but only when loading is not
 * visible and that category reports getReadableMore. Before the request it atomically swaps the UI
 * state for a copy that keeps the category items, title, list items and refresh flag, passes null,
 * and sets the final boolean to true.
 */
package com.m3.app.android.feature.ixnenix.top;

import com.m3.app.android.domain.ixnenix.model.IxnenixCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class IxnenixTopMarkReadAction implements Function0<Unit> {
    public final IxnenixTopFragment fragmentRef;

    public final Unit invoke() {
        IxnenixTopViewModel ixnenixTopViewModel = this.fragmentRef.getViewModel();
        MutableStateFlow<IxnenixTopViewModel.State> state = ixnenixTopViewModel.getUiState();
        IxnenixTopViewModel.State currentState = state.getValue();
        if (!currentState.isLoadingVisible()) {
            IxnenixCategory selectedCategory = ixnenixTopViewModel.findSelectedCategory();
            if (selectedCategory != null && selectedCategory.getReadableMore()) {
                // compareAndSet retry loop: if another writer changed the state between getValue
                // and compareAndSet, the copy is rebuilt from the newer value, so that writer's
                // changes are kept.
                while (true) {
                    IxnenixTopViewModel.State value = state.getValue();
                    if (state.compareAndSet(value, new IxnenixTopViewModel.State(value.getCategoryControllerItems(), value.getCategoryTitle(), value.getListItems(), value.isRefreshIndicatorVisible(), null, true))) {
                        break;
                    }
                }
                ixnenixTopViewModel.getIxnenixActionCreator().loadAdditionalListItems(selectedCategory);
            }
        }
        return Unit.INSTANCE;
    }

    public IxnenixTopMarkReadAction(IxnenixTopFragment ixnenixTopFragment) {
        this.fragmentRef = ixnenixTopFragment;
    }
}
