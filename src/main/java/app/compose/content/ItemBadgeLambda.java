/*
 * Keeps a DiscoverKenshuuSaizensenContent item and a Modifier.a_2 so that invoke can repeat a
 * composable call with the Composer it receives. After casting both arguments, kind 0 calls
 * CompactArticleCardKt.showCompactArticle and any other value calls
 * KenshuuSaizensenContentRow.Content. Each gets the item, modifier, Composer and a_2.D(1), and
 * invoke returns Unit.INSTANCE.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.Modifier;
import app.discover.content.DiscoverKenshuuSaizensenContent;
import app.ui.additionalitems.KenshuuSaizensenContentRow;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemBadgeLambda implements Function2 {
    // Selects which composable this restart lambda calls again.
    public final int kind;
    public final DiscoverKenshuuSaizensenContent item;
    public final Modifier.a_2 modifier;

    public ItemBadgeLambda(DiscoverKenshuuSaizensenContent item, Modifier.a_2 modifier, int changedBits, int kind) {
        this.kind = kind;
        
        this.item = item;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int kind = this.kind;

        // A first argument that is not a Composer throws ClassCastException here, and so does a
        // second that is not an Integer, while a null second argument throws NullPointerException.
        Composer composer = (Composer)p0;
        ((Integer)p1).getClass();

        switch (kind) {
            case 0 -> {
                CompactArticleCardKt.showCompactArticle(this.item,
                this.modifier,
                composer,
                a_2.D(1));

                return Unit.INSTANCE;
            }

            // Any kind other than 0 lands here.
            default -> {
                KenshuuSaizensenContentRow.Content(this.item, 
                this.modifier,
                composer, 
                a_2.D(1));

                return Unit.INSTANCE;
            }
        }
    }
}
