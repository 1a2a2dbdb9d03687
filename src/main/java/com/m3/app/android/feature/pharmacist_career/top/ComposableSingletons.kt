/*
 * Stores ready-made composable lambdas as fixed values inside nested objects, so the same lambda
 * instance can be reused wherever it is passed. The RowScope lambda has the shape of Material
 * button content. The LazyItemScope lambdas have the shape of lazy list item content: one section
 * header and several identical spacers.
 */
package com.m3.app.android.feature.pharmacist_career.top

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.pharmacist_career.R

internal object ComposableSingletons {

    internal object ValvaRoTopListItemsKt {

        /**
         * The RowScope receiver matches a Material button's content slot, and the bold label is
         * looked up with stringResource each time it is composed.
         */
        val buttonLabelLambda: @Composable RowScope.() -> Unit = {
            Text(stringResource(R.string.pharmacist_career_top_my_page_button), fontWeight = FontWeight.Bold)
        }
    }

    internal object ValvaRoTopScreenKt {

        /**
         * The header title is also resolved through stringResource during composition, so it
         * follows the current locale.
         */
        val listItemLambda: @Composable LazyItemScope.() -> Unit = {
            ValvaRoTopSectionHeader(stringResource(R.string.pharmacist_career_top_how_to_record))
        }

        /**
         * With no explicit size, 8.dp of padding on every side gives a 16.dp by 16.dp blank gap.
         */
        val secondSpacerLambda: @Composable LazyItemScope.() -> Unit = {
            Spacer(modifier = Modifier.padding(8.dp))
        }

        val thirdSpacerLambda: @Composable LazyItemScope.() -> Unit = {
            Spacer(modifier = Modifier.padding(8.dp))
        }

        val fourthSpacerLambda: @Composable LazyItemScope.() -> Unit = {
            Spacer(modifier = Modifier.padding(8.dp))
        }

        val fifthSpacerLambda: @Composable LazyItemScope.() -> Unit = {
            Spacer(modifier = Modifier.padding(8.dp))
        }

        /**
         * This gives the same 16.dp gap as the numbered spacers above, but is its own separate
         * instance.
         */
        val spacerLambda: @Composable LazyItemScope.() -> Unit = {
            Spacer(modifier = Modifier.padding(8.dp))
        }
    }
}
