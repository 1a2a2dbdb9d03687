package com.m3.app.android.feature.fenvozo.filter

import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailViewModel
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileViewModel

/**
 * Click callback shared by several screens: [kind] selects the fixed event that goes to [action].
 */
class ItemSelectAction(
    val kind: Int,
    val action: Function1<*, *>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val send = action as (Any?) -> Any?
        when (kind) {
            // The ElvaRex writer screen's bar: close, and the next writer.
            14 -> send(ElvaRexWriterDetailViewModel.UiEvent.ClickClose)
            15 -> send(ElvaRexWriterDetailViewModel.UiEvent.ClickArrowDown)
            // The writer profile's follow button.
            16 -> send(ElvaRexWriterProfileViewModel.UiEvent.ClickFollow)
        }
    }
}
