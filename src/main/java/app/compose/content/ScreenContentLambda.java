/*
 * Captures the arguments for one of two card composables, TopicCard or ChikenCard, and replays
 * them whenever the function is invoked with a Composer. Each constructor fixes classId and fills
 * shared slots. postedAt, onClick and content hold different types for the two cards, so invoke
 * casts them back according to classId.
 */
package app.compose.content;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.m3.app.android.domain.common.Point;
import com.m3.app.android.feature.chiken.top.ChikenItemsKt;

import java.time.ZonedDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    // Selects which composable invoke() renders: 0 = topic card, otherwise chiken card.
    public final int classId;
    public final String author;
    public final int changedFlags;
    public final boolean compact;
    public final Object content;
    public final Uri imageUri;
    public final Point onClick;
    public final Object postedAt;
    public final String topic;

    /**
     * Sets classId 0. postedAt gets a ZonedDateTime, onClick a Point.ActionPoint and content a
     * Modifier, which are exactly the casts case 0 makes.
     */
    public ScreenContentLambda(String str, String str2, ZonedDateTime zonedDateTime, Uri uri, boolean z, Point.ActionPoint actionPoint, Modifier modifier, int i) {
        this.classId = 0;
        this.topic = str;
        this.author = str2;
        this.postedAt = zonedDateTime;
        this.imageUri = uri;
        this.compact = z;
        this.onClick = actionPoint;
        this.content = modifier;
        this.changedFlags = i;
    }

    /**
     * Sets classId 1. Here postedAt holds a String, onClick a Point.M3Point and content a
     * Function0, matching the casts in the default branch.
     */
    public ScreenContentLambda(String str, String str2, String str3, Point.M3Point m3Point, Uri uri, boolean z, Function0 function0, int i) {
        this.classId = 1;
        this.topic = str;
        this.author = str2;
        this.postedAt = str3;
        this.onClick = m3Point;
        this.imageUri = uri;
        this.compact = z;
        this.content = function0;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                Modifier modifier = (Modifier) this.content;
                // The stored changed flags get their low bit set before updateChangedFlags: a
                // stored 6 becomes 7, and 7 stays 7.
                TopicCardKt.TopicCard(this.topic, this.author, (ZonedDateTime) this.postedAt, this.imageUri, this.compact, (Point.ActionPoint) this.onClick, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // ChikenCard takes onClick ahead of imageUri and has no Modifier parameter, so its
            // argument order differs from TopicCard even though both read the same slots.
            default:
                ChikenItemsKt.ChikenCard(this.topic, this.author, (String) this.postedAt, (Point.M3Point) this.onClick, this.imageUri, this.compact, (Function0) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
