/*
 * Keeps a DiscoverJournalContent item and a Modifier.a_2 so that invoke can repeat a composable
 * call with the Composer it receives. Kind 0 calls LargeArticleCardKt.showLargeArticle and any
 * other value calls JournalContentRow.Content. Each gets the item, modifier, Composer and
 * a_2.D(1), and invoke returns Unit.INSTANCE.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.Modifier;
import app.discover.content.DiscoverJournalContent;
import app.ui.additionalitems.JournalContentRow;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemRowLambda implements Function2 {
    // Selects which composable this restart lambda calls again.
    public final int kind;
    public final DiscoverJournalContent item;
    /**
     * Passed through unchanged to whichever composable kind selects.
     */
    public final Modifier.a_2 modifier;

    public ItemRowLambda(DiscoverJournalContent item, Modifier.a_2 modifier, int changedBits, int kind) {
        this.kind = kind;
        
        this.item = item;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int kind = this.kind;

        Composer composer = (Composer)p0;
        ((Integer)p1).getClass();

        // Only 0 has its own branch; 1, -1 and every other value use JournalContentRow.
        switch (kind) {
            case 0 -> {
                LargeArticleCardKt.showLargeArticle(this.item,
                this.modifier,
                composer,
                a_2.D(1));

                return Unit.INSTANCE;
            }

            default -> {
                JournalContentRow.Content(this.item, 
                this.modifier,
                composer, 
                a_2.D(1));

                return Unit.INSTANCE;
            }
        }
    }
}
