package app.layout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.m3.app.android.feature.community.common.HorizontalImagesView;

/**
 * Holds a post detail screen's views under a ConstraintLayout root. These include a second
 * ConstraintLayout named contentLayout, four Button fields, two TextView fields, a
 * HorizontalImagesView, an ImageButton, and the nested HeaderItemBinding and FooterBinding. The
 * constructor only stores what it receives, and header and footer views are reached through the
 * nested bindings' own fields.
 */
public final class PostDetailBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final Button primaryButton;
    @NonNull public final TextView titleText;
    /**
     * Same type as root; only root is returned by getRoot.
     */
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final HeaderItemBinding header;
    @NonNull public final Button secondaryButton;
    @NonNull public final HorizontalImagesView imagesView;
    @NonNull public final ImageButton imageButton;
    @NonNull public final Button firstButton;
    @NonNull public final Button secondButton;
    @NonNull public final TextView subtitleText;
    @NonNull public final FooterBinding footer;

    /**
     * The four Button parameters share a type, so the compiler cannot catch a mix-up of
     * primaryButton, secondaryButton, firstButton and secondButton.
     */
    public PostDetailBinding(
            @NonNull ConstraintLayout root, @NonNull Button primaryButton,
            @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout,
            @NonNull HeaderItemBinding header, @NonNull Button secondaryButton,
            @NonNull HorizontalImagesView imagesView, @NonNull ImageButton imageButton,
            @NonNull Button firstButton, @NonNull Button secondButton,
            @NonNull TextView subtitleText, @NonNull FooterBinding footer) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.header = header;
        this.secondaryButton = secondaryButton;
        this.imagesView = imagesView;
        this.imageButton = imageButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.subtitleText = subtitleText;
        this.footer = footer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
