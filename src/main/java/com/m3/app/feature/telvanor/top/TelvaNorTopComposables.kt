/*
 * Keeps reusable composable lambdas for the top screen: button labels and a dialog title as text,
 * and an empty-list message built from an icon and the telvanor_top_empty_list string. Because
 * they are object fields, every caller gets the same lambda instance rather than a new one per
 * composition. The three ItemWithIcon variants differ only in which of the three icon lambdas they
 * pass, and all three icons draw the same drawable.
 */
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
import com.m3.app.android.R

object TelvaNorTopComposables {
    /**
     * Both this and TextButtonLabelBLambda show the common_ok string, so either serves an OK
     * button.
     */
    val TextButtonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_ok))
    }
    val TextButtonLabelAltLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.download_prompt_cancel))
    }
    val TextLabelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.telvanor_top_entry_dialog_title))
    }
    val TextButtonLabelBLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_ok))
    }
    /**
     * A null contentDescription makes accessibility services skip the icon, and the message text
     * next to it carries the meaning.
     */
    val IconGlyphLambda: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_telvanor_top_empty), contentDescription = null)
    }
    /**
     * IconGlyphCLambda is declared further down, but this body reads it only when composed, after
     * the object has finished initializing.
     */
    val ItemWithIconLambda: @Composable LazyItemScope.() -> Unit = {
        IconMessage(
            IconGlyphCLambda,
            stringResource(R.string.telvanor_top_empty_list),
            Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 40.dp)
        )
    }
    val ItemWithIconBLambda: @Composable LazyItemScope.() -> Unit = {
        IconMessage(
            IconGlyphLambda,
            stringResource(R.string.telvanor_top_empty_list),
            Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 40.dp)
        )
    }
    val IconGlyphBLambda: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_telvanor_top_empty), contentDescription = null)
    }
    val ItemWithIconCLambda: @Composable LazyItemScope.() -> Unit = {
        IconMessage(
            IconGlyphBLambda,
            stringResource(R.string.telvanor_top_empty_list),
            Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 40.dp)
        )
    }
    val IconGlyphCLambda: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_telvanor_top_empty), contentDescription = null)
    }
}
