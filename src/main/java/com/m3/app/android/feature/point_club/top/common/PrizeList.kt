/*
 * Adds one item to a lazy list: a 10dp top gap, then a row of two prize placeholders indented 16dp
 * from the start.
 */
package com.m3.app.android.feature.point_club.top.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val prizeListLambda: LazyListScope.() -> Unit = {
    item {
        // 上部余白
        Spacer(modifier = Modifier.height(10.dp))

        // 賞品リスト
        Row(
            modifier = Modifier.padding(start = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Both placeholders have weight 1f, so they split equally the row width left after the
            // 16dp start padding and the 10dp gap.
            PrizeItemPlaceholder(modifier = Modifier.weight(1f))
            PrizeItemPlaceholder(modifier = Modifier.weight(1f))
        }
    }
}
