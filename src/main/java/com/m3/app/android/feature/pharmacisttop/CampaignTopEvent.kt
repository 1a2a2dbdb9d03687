package com.m3.app.android.feature.pharmacisttop

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

/**
 * トップ画面で使う Composable ラムダ
 */
object CampaignTopEvent {

    /**
     * テキストボタンの中身
     */
    val ButtonTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.campaign_top_btn_text),
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * 空の Box だけを置くリスト項目
     */
    val LazyItemContent: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier) {
        }
    }
}
