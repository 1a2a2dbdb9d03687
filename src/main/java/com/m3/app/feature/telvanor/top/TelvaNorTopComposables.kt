package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.article.view.IconMessage

/**
 * Holder for reusable composable lambdas, so each slot gets one stable instance instead of a new
 * lambda on every recomposition.
 */
object TelvaNorTopComposables {
    /**
     * TextButtonLabelBLambda renders the same string resource; changing one label does not change
     * the other.
     */
    val TextButtonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131886605))
    }
    val TextButtonLabelAltLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131886520))
    }
    val TextLabelLambda: @Composable () -> Unit = {
        Text(stringResource(2131887234))
    }
    val TextButtonLabelBLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131886605))
    }
    val IconGlyphLambda: @Composable () -> Unit = {
        Icon(painterResource(2131165431), contentDescription = null)
    }
    /**
     * Uses IconGlyphCLambda, declared below; it is read when this lambda runs, not when the object
     * initializes, so the forward reference is fine.
     */
    val ItemWithIconLambda: @Composable LazyItemScope.() -> Unit = {
        IconMessage(
            IconGlyphCLambda,
            stringResource(2131887232),
            Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 40.dp)
        )
    }
    /**
     * Same message and padding as the other icon items; they differ only in which icon lambda they
     * pass.
     */
    val ItemWithIconBLambda: @Composable LazyItemScope.() -> Unit = {
        IconMessage(
            IconGlyphLambda,
            stringResource(2131887232),
            Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 40.dp)
        )
    }
    val IconGlyphBLambda: @Composable () -> Unit = {
        Icon(painterResource(2131165431), contentDescription = null)
    }
    val ItemWithIconCLambda: @Composable LazyItemScope.() -> Unit = {
        IconMessage(
            IconGlyphBLambda,
            stringResource(2131887232),
            Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 40.dp)
        )
    }
    /**
     * Identical to IconGlyphLambda and IconGlyphBLambda; all three draw the same decorative icon
     * with no content description.
     */
    val IconGlyphCLambda: @Composable () -> Unit = {
        Icon(painterResource(2131165431), contentDescription = null)
    }
}
