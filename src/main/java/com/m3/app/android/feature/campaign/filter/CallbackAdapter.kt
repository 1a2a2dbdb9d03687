/*
 * Adapts a no-argument callback to a one-argument function. The index picks how the argument is
 * checked before the callback runs.
 */
package com.m3.app.android.feature.campaign.filter

import androidx.compose.ui.text.y_2

public class CallbackAdapter(private val index: Int, private val callback: () -> Unit) : (Any?) -> Unit {

    override fun invoke(p: Any?) {
        when (index) {
            0 -> {
                // Indexes 0, 1, 2 and any unlisted index need a Boolean argument. Otherwise the
                // cast throws ClassCastException. The Boolean's value is ignored.
                p as Boolean
                callback()
            }
            1 -> {
                p as Boolean
                callback()
            }
            2 -> {
                p as Boolean
                callback()
            }
            // Only index 3 has a condition: the callback runs only when e() on the cast argument
            // returns true.
            3 ->
                if ((p as y_2).e()) callback()
            else -> {
                p as Boolean
                callback()
            }
        }
    }
}
