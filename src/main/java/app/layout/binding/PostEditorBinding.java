package app.layout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.m3.app.android.feature.community.common.HorizontalImagesView;

/**
 * Groups a post editor's views under a ConstraintLayout root: an EditText, a counter TextView,
 * attach and remove ImageButton fields, a HorizontalImagesView with a Group, three Button fields,
 * a SwitchMaterial, a Toolbar and a nested HeaderBinding. Like MainScreenBinding, it implements
 * viewbinding.BindingHolder, but here getRoot returns root. The constructor stores each argument
 * as given and does no lookups.
 */
public final class PostEditorBinding implements viewbinding.BindingHolder {
    @NonNull public final ConstraintLayout root;
    @NonNull public final Button submitButton;
    @NonNull public final EditText inputField;
    @NonNull public final ImageButton attachButton;
    @NonNull public final TextView counterText;
    @NonNull public final ImageButton removeImageButton;
    @NonNull public final HorizontalImagesView imagesView;
    /**
     * A ConstraintLayout Group refers to other views by id, so one visibility change on it applies
     * to all of them.
     */
    @NonNull public final Group imageGroup;
    @NonNull public final Button cancelButton;
    @NonNull public final Button saveButton;
    /**
     * A HeaderBinding, not the HeaderItemBinding used by DetailBinding and PostDetailBinding.
     */
    @NonNull public final HeaderBinding header;
    @NonNull public final SwitchMaterial switchToggle;
    @NonNull public final Toolbar toolbar;

    /**
     * Parameter order follows field order; the three Button and two ImageButton parameters share
     * types, so swapped arguments compile.
     */
    public PostEditorBinding(
            @NonNull ConstraintLayout root, @NonNull Button submitButton,
            @NonNull EditText inputField, @NonNull ImageButton attachButton,
            @NonNull TextView counterText, @NonNull ImageButton removeImageButton,
            @NonNull HorizontalImagesView imagesView, @NonNull Group imageGroup,
            @NonNull Button cancelButton, @NonNull Button saveButton,
            @NonNull HeaderBinding header, @NonNull SwitchMaterial switchToggle,
            @NonNull Toolbar toolbar) {
        this.root = root;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.attachButton = attachButton;
        this.counterText = counterText;
        this.removeImageButton = removeImageButton;
        this.imagesView = imagesView;
        this.imageGroup = imageGroup;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.header = header;
        this.switchToggle = switchToggle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
