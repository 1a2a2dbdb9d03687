package com.m3.app.android.feature.onepointdetail.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.onepointdetail.model.OnePointDetailReadStatus
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.theme.ThemeColors

/** How many of the user's one-point details are read, of all of them ("3/10件 閲覧済み"). */
@Composable
fun ReadStatus(readStatus: OnePointDetailReadStatus) {
    Text(
        text = stringResource(R.string.onepointdetail_read_status, readStatus.readCount, readStatus.totalCount),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = ThemeColors.TextSecondary,
        fontSize = 12.sp,
        textAlign = TextAlign.End,
    )
}
