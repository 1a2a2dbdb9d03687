/*
 * Fills the scaffold body by taking the scaffold's inner padding, applying it as Modifier.padding,
 * and composing LifestyleDetailPager with the state and all seven callbacks.
 */
package com.m3.app.android.feature.lifestyle.detail

import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import content.LazyItemContent

class LifestyleDetailScaffoldContent2(
    val state: LifestyleDetailContract.LifestyleDetailState,
    val onTextClick: (String) -> Unit,
    val onSnsClick: (LifestyleSns) -> Unit,
    val onCustomizeAreaClick: (HasDetailUrl) -> Unit,
    val onArticleClick: (LifestyleArticleId) -> Unit,
    val onViewClick: (View) -> Unit,
    val onError: (AppException) -> Unit,
) : LazyItemContent {
    override fun renderContent(innerPadding: Any?, composer: Any?, changed: Any?): Any? {
        val padding = innerPadding as PaddingValues
        composer as Composer
        val flags = (changed as Number).toInt()
        // When bits 1 and 2 of flags are both 0, the caller supplied no change information for
        // padding, so it is checked here: 4 if it changed, 2 if not.
        val dirty = if ((flags and 6) == 0) flags or (if (composer.changed(padding)) 4 else 2) else flags
        // Skipping needs bit 16 from the caller, the unchanged bit 2, and bit 0 clear. With flags
        // 16 and unchanged padding, dirty is 18 and the body skips; with changed padding, dirty is
        // 20, masks to 16, and the body recomposes.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.padding(padding)
            LifestyleDetailPager(
                state,
                modifier,
                onTextClick,
                onSnsClick,
                onCustomizeAreaClick,
                onArticleClick,
                onViewClick,
                onError,
                composer,
                0,
            )
        }
        return Unit
    }
}
