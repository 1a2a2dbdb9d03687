/*
 * Keeps a DiscoverIryoIshinContent item and a Modifier.a_2 so that invoke can repeat a composable
 * call with the Composer it receives. Kind 0 calls SmallArticleCardKt.showSmallArticle and any
 * other value calls IryoIshinContentRow.Content. Both get the item, modifier, Composer and
 * a_2.D(1), and the method returns Unit.INSTANCE.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.Modifier;
import app.discover.content.DiscoverIryoIshinContent;
import app.ui.additionalitems.IryoIshinContentRow;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemLayoutLambda implements Function2 {
    // Selects which composable this restart lambda calls again.
    public final int kind;
    public final DiscoverIryoIshinContent item;
    public final Modifier.a_2 modifier; 

    public ItemLayoutLambda(DiscoverIryoIshinContent item, Modifier.a_2 modifier, int changedBits, int kind) {
        this.kind = kind;
        
        this.item = item;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int kind = this.kind;

        // Casting happens before the switch, so a wrong argument type fails for every kind; the
        // Integer's value is not read.
        Composer composer = (Composer)p0;
        ((Integer)p1).getClass();

        switch (kind) {
            case 0 -> {
                SmallArticleCardKt.showSmallArticle(this.item,
                this.modifier,
                composer,
                a_2.D(1));

                return Unit.INSTANCE;
            }

            default -> {
                IryoIshinContentRow.Content(this.item, 
                this.modifier,
                composer, 
                a_2.D(1));

                return Unit.INSTANCE;
            }
        }
    }
}
