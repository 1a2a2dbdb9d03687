/*
 * Holds three composable lambdas for the campaign filter UI: a filter heading, a filter icon, and
 * the apply-filters button label. They are stored as vals in an object, so callers can pass the
 * same instances as slot content.
 */
package com.m3.app.android.feature.campaign.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme2.AppColors2
import app.theme2.AppTheme
import com.m3.app.android.R
import icons.Icons4

object CampaignFilterComposables {
    val filterLabelLambda = @Composable {
        Text(
            text = stringResource(R.string.labelFilter),
            color = AppColors2.Black,
            style = AppTheme.typography.headingXS,
        )
    }

    /**
     * A null contentDescription makes accessibility services treat the icon as decorative.
     */
    val filterIconLambda = @Composable {
        Icon(
            imageVector = Icons4.filterIcon(),
            contentDescription = null
        )
    }

    /**
     * This one is typed as a RowScope extension, so it fits row-based slots such as a Material
     * Button's content. The other two take no receiver.
     */
    val filterButtonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.buttonTitleApplyFilters),
            color = AppTheme.colors.buttonText,
            style = AppTheme.typography.headingXS
        )
    }
}
