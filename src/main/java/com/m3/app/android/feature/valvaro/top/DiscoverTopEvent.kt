/*
 * Supplies composable lambdas for items of a lazy list. One renders a section title taken from a
 * string resource. The other five share one body that passes Modifier and 8.dp through S_2.b and
 * then I_2.a.
 */
package com.m3.app.android.feature.valvaro.top

import androidx.compose.foundation.layout.I_2
import androidx.compose.foundation.layout.S_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.valvaro.R

object DiscoverTopEvent {
    /**
     * The five spacer lambdas have identical bodies, so editing one leaves the other four
     * unchanged; keep them in step if the gaps should match.
     */
    val listSpacerItem: @Composable LazyItemScope.() -> Unit = {
        I_2.a(S_2.b(Modifier, 8.dp))
    }

    /**
     * This is the only item that carries text, and stringResource resolves the title against the
     * current configuration's locale.
     */
    val listTextItem: @Composable LazyItemScope.() -> Unit = {
        SectionTitle(stringResource(R.string.top_another_discover_layout))
    }

    val listSpacerItem2: @Composable LazyItemScope.() -> Unit = {
        I_2.a(S_2.b(Modifier, 8.dp))
    }

    val listSpacerItem3: @Composable LazyItemScope.() -> Unit = {
        I_2.a(S_2.b(Modifier, 8.dp))
    }

    val listSpacerItem4: @Composable LazyItemScope.() -> Unit = {
        I_2.a(S_2.b(Modifier, 8.dp))
    }

    val listSpacerItem5: @Composable LazyItemScope.() -> Unit = {
        I_2.a(S_2.b(Modifier, 8.dp))
    }
}
