/*
 * Holds the contact screen's text pieces as composable lambdas in object properties, so callers
 * reuse the same lambda instances instead of building new ones on each recomposition. Each lambda
 * reads one string resource and shows it in a Text; the two button variants take a RowScope
 * receiver so they fit button content slots.
 */
package com.m3.app.android.feature.setting.contact

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.R

internal object ContactComposables {

    val titleLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.contact_title))
    }

    /**
     * Description text with 12 dp padding on every side and a 16 sp font size.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(12.dp),
            text = stringResource(R.string.desc_contact_button),
            fontSize = 16.sp,
            fontWeight = androidx.compose.ui.text.font.n_2.A,
            lineHeight = T.a_2.d()
        )
    }

    /**
     * Passed as the TextButton content in ContactButton.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.button_contact))
    }

    val subtitleLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.about_share))
    }

    val footerLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.contact_footer))
    }
}
