/*
 * Draws TestPremiumLpContent for the stored view model and activity inside AppTheme.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.runtime.Composer
import theme.AppTheme

class TestPremiumLpContent2(
    @JvmField val viewModel: TestPremiumLpViewModel,
    @JvmField val activity: TestPremiumLpActivity,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // With changed at 2 or 6, the low two bits read 2, so the group is skipped if the composer
        // is skipping. With changed at 0, 1 or 3, it always draws.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AppTheme(
                androidx.compose.runtime.internal.a_2.b(1372319846, TestPremiumLpContent(viewModel, activity), composer),
                composer,
                6,
            )
        }
    }
}
