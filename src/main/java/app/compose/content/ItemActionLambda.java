/*
 * Keeps a DiscoverEnqueteContent item and a modifier so that invoke can repeat a composable call
 * with the Composer it receives. Both arguments are cast before the switch. Kind 0 then calls
 * ArticleListItemKt.showArticleListItem and every other value calls PointCard.Content, each with
 * the same item, modifier, Composer and a_2.D(1).
 */
package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.Modifier;
import app.discover.content.DiscoverEnqueteContent;
import app.ui.additionalitems.PointCard;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemActionLambda implements Function2 {
    // Selects which composable this restart lambda calls again.
    public final int kind;
    public final DiscoverEnqueteContent item;
    public final Modifier modifier;

    public ItemActionLambda(DiscoverEnqueteContent item, Modifier modifier, int changedBits, int kind) {
        this.kind = kind;
        
        this.item = item;
        this.modifier = modifier;
    }

    @Override 
    public final Object invoke(Object p0, Object p1) {
        int kind = this.kind;
        
        // The Integer cast only checks the type of the second argument; its value is not read.
        Composer composer = (Composer)p0;
        ((Integer)p1).getClass();

        switch (kind) {
            case 0 -> {
                ArticleListItemKt.showArticleListItem(
                this.item, 
                this.modifier, 
                composer, 
                a_2.D(1));

                return Unit.INSTANCE;
            }

            default -> {
                PointCard.Content(this.item,
                this.modifier,
                composer,
                a_2.D(1));

                return Unit.INSTANCE;
            }
        }
    }

}
