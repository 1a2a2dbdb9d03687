/*
 * Returns the content type for each index as the type of the item's toAlertDialogState.
 */
package com.m3.app.android.feature.career.top

internal class ItemContentTypeFunction(
    private val items: List<CareerTopItem>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = items[index].toAlertDialogState().type
}
