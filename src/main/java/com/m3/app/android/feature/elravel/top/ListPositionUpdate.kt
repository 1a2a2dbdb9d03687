/*
 * Scroll callback that records the given index and scroll offset under the selected category id;
 * when no category is selected it records nothing.
 */
package com.m3.app.android.feature.elravel.top


internal class ListPositionUpdate(private val receiver: Any?) : Function2<Int, Int, Unit> {
    override fun invoke(
        index: Int,
        scrollOffset: Int
    ) {
        val receiver = receiver as ElraVelTopViewModel
        val id = receiver.uiState.value.selectedCategoryId ?: return
        // Compare-and-set retry, so an update made between the read and the set is not lost.
        while (true) {
            val old = receiver.listPosition.value
            if (receiver.listPosition.compareAndSet(old, old + (id to (index to scrollOffset)))) {
                return Unit
            }
        }
    }
}
