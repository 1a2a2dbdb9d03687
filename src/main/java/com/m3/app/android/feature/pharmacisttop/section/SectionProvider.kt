/*
 * Defines the contract for supplying the top sections to show, computed during composition.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import com.m3.app.android.feature.topcommon.section.TopSection

interface SectionProvider {
    @Composable
    fun getSections(): List<TopSection>
}
