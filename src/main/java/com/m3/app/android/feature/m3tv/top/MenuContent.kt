/*
 * Supplies composable content chosen by kind, either for a lazy list item or for the body of a
 * dropdown menu. The meaning of item and extra depends on kind, and a wrong type fails only when
 * the content is invoked. The invoke arguments are unused.
 */
package com.m3.app.android.feature.m3tv.top

import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.a0_2
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import function.LazyItemContent
import app.privoza.ui.LabelContentLambda
import menu.MenuSelectAction

// kind 0 renders the live telvanor list item, any other kind renders the entries of a dropdown menu.
class MenuContent(
    private val kind: Int,
    private val item: Any?,
    private val extra: Any?,
    private val callback: (Any?) -> Unit
) : LazyItemContent {
    /**
     * When kind is not 0, item must be an ArrayList of Strings and extra an a0_2. Each string
     * becomes one enabled DropdownMenuItem labelled with it, and its click action is built from
     * callback, the string's index, extra and 1. For example, ["A", "B"] gives two entries, and
     * the second is built with index 1.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 requires item to be a TelvanorListItem and extra a no-argument function.
                val telvanorItem = item as TelvanorListItem
                // The M3TvTopTelvanorLambda is built from callback and the same item, so the click
                // handler and the rendered row always refer to one telvanor item.
                @Suppress("UNCHECKED_CAST")
                LiveTelvanorItem(
                    telvanorItem,
                    M3TvTopTelvanorLambda(
                        callback,
                        telvanorItem,
                        0
                    ), extra as () -> Unit
                )
            }
            else -> {
                (item as ArrayList<*>).forEachIndexed { index, s ->
                    DropdownMenuItem(
                        onClick = MenuSelectAction(
                            callback,
                            index,
                            extra as a0_2,
                            1
                        ),
                        enabled = true,
                        content = LabelContentLambda(s as String, 1)
                    )
                }
            }
        }
        return Unit
    }

}
