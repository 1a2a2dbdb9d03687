/*
 * Draws the given text in the secondary text color at 12 sp, then makes the I_2.a and ImageKt.a
 * calls, the latter with a painter from ImageResources.loadPainter. Nothing is drawn while the
 * composer skips.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.I_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.S_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import functions.LazyItemContent
import resources.ImageResources
import theme.secondaryTextColor
import units.TextUnits

class TestPremiumLpTextButtonContent(@JvmField val text: String) : LazyItemContent<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skipping needs bit 0 clear and bit 4 set. A changed value of 16 gives 16 and may skip,
        // while 17 gives 17 and always draws.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The color is read through composer.consume on each draw rather than stored.
            val color = secondaryTextColor(composer.consume(ColorsKt.a))
            val fontSize = TextUnits.sp(12)
            TextKt.b(text, null, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
            I_2.a(composer, S_2.k(Modifier, 4f))
            ImageKt.a(ImageResources.loadPainter(2131165598, 0, composer), null, null, null, null, 0f, null, composer, 48, 124)
        }
    }
}
