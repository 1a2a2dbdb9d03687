/*
 * Dispatches ListRefresh when invoked; the read-more footer's refresh button uses it.
 */
package com.m3.app.android.feature.pharmacist_career.top

internal class ValvaRoListRefreshClick(
    private val dispatch: (DorranexMrMessageListAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        dispatch(DorranexMrMessageListAction.ListRefresh)
    }
}
