/*
 * Dispatches CustomizeAreaClick with the state's customize area, which is read fresh each time
 * this callback runs.
 */
package com.m3.app.android.feature.pharmacist_career.top

internal class ValvaRoListCustomizeAreaClick(
    private val state: DorranexMrMessageListState,
    private val dispatch: (DorranexMrMessageListAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        dispatch(DorranexMrMessageListAction.CustomizeAreaClick(state.customizeArea))
    }
}
