/*
 * Binds an already-inflated FrameLayout to its article view and progress bar, keeping them as
 * final fields with the frame as root. There is no inflate method, so callers inflate the layout
 * themselves and pass its root to bind. A binding is returned only when both children are found.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.m3.app.android.R;
import com.m3.app.android.feature.common.view.detail.ArticleView;

import app.common.CommonUtilsKt;
import androidx.viewbinding.ViewBinding;

public final class ArticleLayoutBinding implements ViewBinding {

    @NonNull
    public final ArticleView article;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout rootView;

    public ArticleLayoutBinding(@NonNull FrameLayout frameLayout, @NonNull ArticleView articleView, @NonNull ProgressBar progressBar) {
        this.rootView = frameLayout;
        this.article = articleView;
        this.progressBar = progressBar;
    }

    @NonNull
    public static ArticleLayoutBinding bind(@NonNull View view) {
        // i holds the ID being looked up, so the exception names the first missing view. For
        // example, if the article is found but the progress bar is not, i is progress_bar when the
        // throw is reached.
        int i = R.id.article;
        // The lookup goes through CommonUtilsKt.findViewByIdRecursive, and a null result counts as
        // missing.
        ArticleView articleView = (ArticleView) CommonUtilsKt.findViewByIdRecursive(view, R.id.article);
        if (articleView != null) {
            i = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) CommonUtilsKt.findViewByIdRecursive(view, R.id.progress_bar);
            if (progressBar != null) {
                // The root itself is cast, so bind needs a FrameLayout root, or it fails with
                // ClassCastException.
                return new ArticleLayoutBinding((FrameLayout) view, articleView, progressBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
