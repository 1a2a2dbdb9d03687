/*
 * Wraps a LoungeTopic and a click callback as a two-argument function that renders one topic row,
 * choosing the composable by kind.
 */
package com.m3.app.android.feature.lounge.group;

import com.m3.app.android.feature.lounge.top.latesttopics.LatestTopicsCategoryContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.lounge.LoungeTopic;

public final class LoungeGroupSectionLambda implements Function2 {

    public final LoungeTopic state;

    public final Function0 onClick;

    /**
     * Set by the caller, unlike the other lambdas here: 0 selects TopicCard, and every other value
     * selects LatestTopicItem.
     */
    public final int kind;

    public LoungeGroupSectionLambda(LoungeTopic loungeTopic, Function0 onClick, int changed, int kind) {
        this.kind = kind;
        state = loungeTopic;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both branches pass the same topic and callback, so for example kind 2 behaves exactly
        // like kind 1.
        switch (kind) {
            case 0: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerArg;
                ((Integer) changedArg).intValue();
                LoungeGroupScreenKt.TopicCard(state, onClick, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.a;
            }

            default: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerArg;
                ((Integer) changedArg).intValue();
                LatestTopicsCategoryContentKt.LatestTopicItem(state, onClick, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.a;
            }

        }

    }
}
