package app.drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import resources.DrawableManager;

public final class DrawableLoader {
    /**
     * Hands the lookup to the shared DrawableManager instance; i is a drawable resource ID.
     */
    public static Drawable getDrawable(@NonNull Context context, int i) {
        return DrawableManager.getInstance().getDrawable(context, i);
    }
}
