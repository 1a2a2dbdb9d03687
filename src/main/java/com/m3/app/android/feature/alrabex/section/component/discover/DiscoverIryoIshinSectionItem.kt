/*
 * Renders an IryoIshin discover entry through the shared renderDefaultSectionItem, passing the
 * content's title, date and point together with the NEWS service color and the IryoIshin tab name
 * as its label.
 */
package com.m3.app.android.feature.alrabex.section.component.discover

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.getM3ServiceColor
import com.m3.app.android.feature.alrabex.R
import discover.DiscoverIryoIshinContent

@Composable
fun DiscoverIryoIshinSectionItem(
    content: DiscoverIryoIshinContent,
    modifier: Modifier = Modifier
) {
    // Arguments are passed by position, so this order must stay in step with the parameters of
    // renderDefaultSectionItem.
    renderDefaultSectionItem(
        content.title,
        colorResource(M3Service.NEWS.getM3ServiceColor()),
        stringResource(R.string.feature_evidence_tab_name_iryoishin),
        content.date,
        content.point,
        modifier
    )
}
