package app.drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import androidx.appcompat.widget.ResourceManagerInternal;

public final class DrawableLoader {
    /**
     * Hands the lookup to the shared DrawableManager instance; resId is a drawable resource ID.
     */
    public static Drawable getDrawable(@NonNull Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
