/*
 * Keeps a title string and a time in milliseconds and, when called with a Composer, passes both to
 * CampaignTopItemsKt.ItemTitleText, returning Unit.
 */
package com.m3.app.android.feature.campaign.top;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimedTextContentLambda implements Function2 {
    public final long timeMillis;
    public final String text;

    public TimedTextContentLambda(int changed, long timeMillis, String text)
    {
        this.text = text;
        this.timeMillis = timeMillis;
    }



    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
            int changed = androidx.compose.runtime.a_2.D(1);
            // The text goes first and the time second, the reverse of the order in which the
            // constructor receives them.
            CampaignTopItemsKt.ItemTitleText(this.text, this.timeMillis, composer, changed);
            return Unit.INSTANCE;

    }
}
