/*
 * Binds a detail screen whose LinearLayout root holds a conference view, an inner container and a
 * related-articles view. inflate builds the tree and delegates to bind, which finds the three
 * children by ID and stops at the first one absent. The returned object only keeps references to
 * these views and holds no other state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.m3.app.android.R;

import com.m3.app.android.feature.braviro.detail.BraviRoConferenceView;
import com.m3.app.android.feature.braviro.detail.BraviRoRelatedArticlesView;

import androidx.viewbinding.ViewBinding;

public final class BraviRoDetailBinding implements ViewBinding {

    @NonNull
    public final BraviRoConferenceView conferenceView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final BraviRoRelatedArticlesView relatedArticlesView;

    @NonNull
    public final LinearLayout rootView;

    /**
     * rootView and container are both LinearLayouts, so passing them the wrong way round compiles
     * silently. bind passes the root first and the container third.
     */
    public BraviRoDetailBinding(@NonNull LinearLayout linearLayout, @NonNull BraviRoConferenceView braviRoConferenceView, @NonNull LinearLayout linearLayout2, @NonNull BraviRoRelatedArticlesView braviRoRelatedArticlesView) {
        this.rootView = linearLayout;
        this.conferenceView = braviRoConferenceView;
        this.container = linearLayout2;
        this.relatedArticlesView = braviRoRelatedArticlesView;
    }

    /**
     * Inflates {@code bravi_ro_detail} and, when asked, adds it to the parent.
     */
    @NonNull
    public static BraviRoDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root layout params from that
        // parent. It is added to the parent only when attachToParent is true; otherwise the caller
        // owns that step.
        View root = inflater.inflate(R.layout.bravi_ro_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BraviRoDetailBinding bind(@NonNull View rootView) {
        // The lookup order decides which ID the exception names when several are missing. Here the
        // conference view is reported before the container and the related-articles view.
        BraviRoConferenceView conferenceView = rootView.findViewById(R.id.conference_view);
        if (conferenceView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.conference_view)));
        }
        LinearLayout container = rootView.findViewById(R.id.container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.container)));
        }
        BraviRoRelatedArticlesView relatedArticlesView = rootView.findViewById(R.id.related_articles_view);
        if (relatedArticlesView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.related_articles_view)));
        }
        // The cast needs a LinearLayout root; any other root type throws ClassCastException even
        // if all three children exist.
        return new BraviRoDetailBinding((LinearLayout) rootView, conferenceView, container, relatedArticlesView);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
