/*
 * Holds fixed composable lambdas, each drawing one icon or one text taken from a string resource.
 * Because they are properties of a singleton object, every caller gets the same lambda instance
 * each time.
 */
package com.m3.app.android.feature.quiz.unionquestion

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

public object CampaignTopEvent {
    public val IconContent: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = t.a_2.a(),
            contentDescription = stringResource(2131886514)
        )
    }

    /**
     * The RowScope receiver lets this lambda fill slots that expect row content, though the Text
     * inside does not use the receiver.
     */
    public val TextButtonLabelA: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(2131887094)
        )
    }

    public val TextButtonLabelB: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(2131886645)
        )
    }

    public val TextButtonLabelC: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(2131886603)
        )
    }

    public val TextContentB: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(2131887083)
        )
    }

    public val TextContentC: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(2131887087)
        )
    }

    public val TextButtonLabelD: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(2131886605)
        )
    }

    /**
     * Uses the same string resource id as TextContentB, so changing the id in one of them leaves
     * the other unchanged.
     */
    public val TextContentD: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(2131887083)
        )
    }

    public val LazyItemContent: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(2131887089)
        )
    }

    /**
     * Draws nothing, so passing it gives an empty slot.
     */
    public val ButtonTextLambda: @Composable () -> Unit = {}
}
