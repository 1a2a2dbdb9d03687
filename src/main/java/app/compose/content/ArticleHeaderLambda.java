/*
 * Keeps the arguments of an article composable call so that invoke can make the call again with
 * the Composer it receives. invoke casts its two arguments. It then forwards title, subtitle,
 * time, uri and modifier, plus changedBits with the lowest bit set, to one of three composables
 * picked by kind, and returns Unit.INSTANCE.
 */
package app.compose.content;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.Modifier;

import java.time.ZonedDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ArticleHeaderLambda implements Function2 {
    // Selects which composable this restart lambda calls again.
    public final int kind;
    public final String title;
    public final String subtitle;
    public final ZonedDateTime time;
    public final Uri uri;
    public final Modifier modifier;
    /**
     * Every branch ORs these bits with 1 before passing them on, so 6 becomes 7 while 7 stays 7.
     */
    public final int changedBits;

    public ArticleHeaderLambda(String title, String subtitle, ZonedDateTime time, Uri uri, Modifier modifier, int changedBits, int kind) {
        this.kind = kind;
        
        this.title = title;
        this.subtitle = subtitle;
        this.time = time;
        this.uri = uri;
        this.modifier = modifier;
        this.changedBits = changedBits;
    }

    @Override 
    public final Object invoke(Object p0, Object p1) {

        // Kind 0 calls the ArticleCard in this package and 1 calls ArticleHeader. Every other
        // value, negatives included, falls to the ArticleCard in app.ui.additionalitems.
        switch (this.kind) {
            case 0 -> {
                // The Integer cast only checks the second argument: a wrong type throws
                // ClassCastException, null throws NullPointerException, and its value is never
                // read.
                Composer composer = (Composer)p0;
                ((Integer)p1).getClass();
                ArticleCard.showArticleCard(
                this.title, 
                this.subtitle, 
                this.time,
                this.uri,
                this.modifier,
                composer,
                a_2.D(this.changedBits | 1));

                return Unit.INSTANCE;
            }

            case 1 -> {
                Composer composer = (Composer)p0;
                ((Integer)p1).getClass();
                ArticleHeader.RenderArticleHeader(
                this.title, 
                this.subtitle, 
                this.time,
                this.uri,
                this.modifier,
                composer,
                a_2.D(this.changedBits | 1));

                return Unit.INSTANCE;
            }

            default -> {
                Composer composer = (Composer)p0;
                ((Integer)p1).getClass();
                app.ui.additionalitems.ArticleCard.Content(
                this.title, 
                this.subtitle, 
                this.time,
                this.uri,
                this.modifier,
                composer,
                a_2.D(this.changedBits | 1));

                return Unit.INSTANCE;
            }
        }
    }
}
