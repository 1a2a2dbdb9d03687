/*
 * Supplies a SectionProvider that shows no sections, returning an empty list on every composition.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import com.m3.app.android.feature.topcommon.section.TopSection

class EmptySectionProvider : SectionProvider {
    @Composable
    override fun getSections(): List<TopSection> {
        return emptyList()
    }
}
