package com.m3.app.android.feature.elvarex.top

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.article.view.LoadingIndicator
import com.m3.app.android.R

/**
 * メンバーズメディアTOPで使う composable lambda をまとめたもの。
 */
internal object ElvaRexTopComposables {

    /** 高さ 4dp のスペーサー */
    val TopSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(4.dp))
    }

    /** 矢印アイコン */
    val IconLambda: @Composable () -> Unit = {
        // The icon has no content description, so accessibility services skip it and any label
        // must come from the surrounding element; this lambda takes no LazyItemScope, unlike the
        // others here, so it can be used outside a lazy list item.
        Icon(
            painter = painterResource(R.drawable.icon_arrow_right),
            contentDescription = null,
        )
    }

    /** 高さ 4dp のスペーサー */
    val BottomSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(4.dp))
    }

    /** ローディングインジケータ */
    val LoadingLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }
}
