/*
 * Shows the current search condition as one line of text inside a lazy-list item. The condition is
 * turned into text by formatSearchCondition and inserted into the string fetched through f_2.b,
 * then drawn with the font size from a_2.g(14) and the line height from a_2.d().
 */
package com.m3.app.android.feature.pharmacist_career.top

import M.f_2
import R.a_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchCondition
import com.m3.app.android.feature.pharmacist_career.ext.formatSearchCondition
import functions.ComposableFunction3

internal class ValvaRoSearchConditionItem(
    private val condition: ValvaRoSearchCondition,
) : ComposableFunction3<LazyItemScope, Int> {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // With maxLines = 1 and Ellipsis, a long condition is cut and ends in an ellipsis instead
        // of wrapping, so the item stays one line tall; the 8.dp padding applies on every side.
        Text(
            text = f_2.b(2131886805, condition.formatSearchCondition()),
            modifier = Modifier.padding(8.dp),
            fontSize = a_2.g(14),
            fontWeight = FontWeight.x,
            lineHeight = a_2.d(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
