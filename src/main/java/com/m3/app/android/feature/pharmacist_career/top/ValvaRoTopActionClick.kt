/*
 * Dispatches ActionClick when invoked; the event collector attaches it as the error action.
 */
package com.m3.app.android.feature.pharmacist_career.top

internal class ValvaRoTopActionClick(
    private val dispatch: (DorranexMrMessageListAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        dispatch(DorranexMrMessageListAction.ActionClick)
    }
}
