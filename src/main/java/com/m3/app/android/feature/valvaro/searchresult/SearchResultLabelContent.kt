/*
 * Draws a list label chosen by kind: 0 shows the empty result message and 1 the end of results
 * message, each as a SearchConditionButton wired to payload, and any other kind shows payload as
 * 15sp text.
 */
package com.m3.app.android.feature.valvaro.searchresult

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.m3.app.android.R

internal class SearchResultLabelContent(
    private val kind: Int,
    private val payload: Any,
) {
    @Composable
    operator fun invoke() {
        // payload must be a () -> Unit for kinds 0 and 1 and a String otherwise; a payload of the
        // wrong type fails the cast.
        when (kind) {
            0 -> {
                SearchConditionButton(
                    stringResource(id = R.string.search_result_empty_message),
                    payload as () -> Unit,
                )
            }

            1 -> {
                SearchConditionButton(
                    stringResource(id = R.string.search_result_end_message),
                    payload as () -> Unit,
                )
            }

            else -> {
                Text(
                    text = payload as String,
                    fontSize = 15.sp,
                )
            }
        }
    }
}
