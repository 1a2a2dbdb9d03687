package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.Modifier;
import app.discover.content.DiscoverIxnenixContent;
import app.ui.additionalitems.IxnenixContentRow;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Replays a ixnenix content composable with its captured item and modifier.
 */
public final class ItemContentLambda implements Function2 {
    // Selects which composable this restart lambda calls again.
    public final int kind;
    public final DiscoverIxnenixContent item;
    public final Modifier.a_2 modifier;

    /**
     * The changedBits argument is dropped, and 1 is passed on every call.
     */
    public ItemContentLambda(DiscoverIxnenixContent item, Modifier.a_2 modifier, int changedBits, int kind) {
        this.kind = kind;
        
        this.item = item;
        this.modifier = modifier;
    }

    @Override 
    public final Object invoke(Object p0, Object p1) {
        int kind = this.kind;

        // The cast and unboxing fail before any call if the arguments have the wrong types.
        Composer composer = (Composer)p0;
        ((Integer)p1).getClass();

        // Kind 0 uses the article card item in this package, and every other value uses the
        // ixnenix row.
        switch (kind) {
            case 0 -> {
                ArticleCardItemKt.showArticleCardItem(
                this.item, 
                this.modifier, 
                composer, 
                a_2.D(1));

                return Unit.INSTANCE;
            }

            default -> {
                IxnenixContentRow.Content(this.item,
                this.modifier,
                composer,
                a_2.D(1));

                return Unit.INSTANCE;
            }
        }
    }
}
