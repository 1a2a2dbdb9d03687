/*
 * Draws one row of the sortable shortcut list as a PagerPageContent. When isActive turns true, the
 * row vibrates once with a tick and its shadow elevation animates from 0 to 16 dp; it animates
 * back when isActive is false. The row shows the service's ServiceShortcutRow above a thin divider
 * on an opaque background.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.common.M3Service
import compose.PagerPageContent

/**
 * リスト項目のコンソーネント
 *
 * @property vibrator ドラッグ時のバイブレーション
 * @property service M3のサービス定義
 */
class SortShortcutItemContent(
    val vibrator: Vibrator,
    val service: M3Service,
) : PagerPageContent {
    @Composable
    override fun invoke(
        scope: i_2,
        isActive: Boolean,
    ) {
        // The value is animated rather than switched, so the shadow grows and shrinks smoothly
        // over recompositions.
        val elevation by animateDpAsState(if (isActive) 16.dp else 0.dp)
        // Keyed on isActive, so the effect restarts only when the flag changes. A change to false
        // also restarts it, but the check below skips the vibration.
        LaunchedEffect(isActive) {
            // Vibrates when the item starts being dragged
            if (isActive) {
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
            }
        }
        Column(
            // ドラッグ時の影を変更
            modifier = Modifier
                .shadow(elevation = elevation)
                .background(MaterialTheme.colors.background, RectangleShape),
        ) {
            ServiceShortcutRow(service = service)
            // The 0.5 dp divider separates neighbouring rows.
            Divider(thickness = 0.5.dp)
        }
    }
}
