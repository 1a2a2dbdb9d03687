/*
 * Supplies a fixed composable lambda, run inside a lazy list item, that renders a
 * SearchConditionSectionHeader labelled with the preferred-area string resource.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.pharmacist_career.R

public val preferredAreaSectionHeader: @Composable LazyItemScope.() -> Unit = @Composable {
  SearchConditionSectionHeader(sectionLabel =
      stringResource(id = R.string.preferred_area_section_header)) }
