/*
 * Holds one shared lazy-list item lambda that draws the joined-groups section title, styled
 * exactly like the managed-groups title.
 */
package com.m3.app.android.feature.lounge.top.mygroups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.lounge.top.mygroups.R
import androidx.compose.ui.unit.sp

/**
 * Only the string resource differs from MyGroupsFirstTextLambda. The colour, padding, size, weight
 * and line height are repeated rather than shared, so a styling change must be made in both
 * lambdas to keep the two titles alike.
 */
internal val MyGroupsSecondTextLambda: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.my_groups_joined_groups_title),
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFE9E6E6))
            .padding(horizontal = 10.dp, vertical = 5.dp),
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 18.sp,
    )
}
