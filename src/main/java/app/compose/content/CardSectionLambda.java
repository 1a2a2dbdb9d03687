/*
 * Wraps one DiscoverContentVariantS and a Modifier.Companion as a two-argument function that draws
 * that data when called with a Composer. classId picks one of two composables, and repeated calls
 * reuse the same final fields, so one instance can serve every draw of the section.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.additionalitems.FeaturedArticleContent;
import app.discover.content.DiscoverContentVariantS;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardSectionLambda implements Function2 {
    // Selects which renderer invoke() uses: 0 = item card, otherwise additional-items content.
    public final int classId;
    public final DiscoverContentVariantS cardData;
    public final Modifier.Companion modifier;

    public CardSectionLambda(DiscoverContentVariantS discoverContentVariantS, Modifier.Companion companion, int i, int i2) {
        this.classId = i2;
        this.cardData = discoverContentVariantS;
        this.modifier = companion;
    }

    /**
     * The first argument is cast to Composer. The second is unboxed to int and the result is
     * discarded, so a null or non-Integer argument throws before either renderer runs.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            // Only classId 0 selects ActionPointItemCardKt. Any other value, negatives included,
            // falls through to FeaturedArticleContent, and both paths end with Unit.INSTANCE.
            case 0:
                ActionPointItemCardKt.render(this.cardData, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                FeaturedArticleContent.render(this.cardData, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
