/*
 * Dispatches CustomizeAreaDetailClick with the customize area read from state when invoked; the
 * customize-area row uses it as its click handler.
 */
package com.m3.app.android.feature.pharmacist_career.top

internal class ValvaRoListCustomizeAreaDetailClick(
    private val state: DorranexMrMessageListState,
    private val dispatch: (DorranexMrMessageListAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        dispatch(DorranexMrMessageListAction.CustomizeAreaDetailClick(state.customizeArea))
    }
}
