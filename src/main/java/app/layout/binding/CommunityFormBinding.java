package app.layout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.m3.app.android.feature.common.view.NicknameFormView;
import com.m3.app.android.feature.community.common.HorizontalImagesView;

/**
 * Groups the views of a post form under a LinearLayout root: title and body EditText inputs, a
 * category Spinner, a HorizontalImagesView with add and remove ImageButtons, a NicknameFormView, a
 * SwitchMaterial, a confirm Button, an error TextView, a ScrollView and a Toolbar. The constructor
 * only stores the fourteen references it is given. getRoot returns the LinearLayout root.
 */
public final class CommunityFormBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final EditText titleInput;
    @NonNull public final ImageButton addButton;
    @NonNull public final Spinner categorySpinner;
    @NonNull public final HorizontalImagesView imagesView;
    @NonNull public final ImageButton removeButton;
    /**
     * A second LinearLayout besides root; getRoot never returns this one.
     */
    @NonNull public final LinearLayout formContainer;
    @NonNull public final NicknameFormView nicknameForm;
    @NonNull public final Button confirmButton;
    @NonNull public final TextView errorText;
    @NonNull public final ScrollView scrollView;
    @NonNull public final SwitchMaterial switchToggle;
    @NonNull public final EditText bodyInput;
    @NonNull public final Toolbar toolbar;

    /**
     * Parameter order follows field order; the two EditText and two ImageButton parameters share a
     * type, so swapping titleInput with bodyInput or addButton with removeButton still compiles
     * but binds the wrong views.
     */
    public CommunityFormBinding(
            @NonNull LinearLayout root, @NonNull EditText titleInput,
            @NonNull ImageButton addButton, @NonNull Spinner categorySpinner,
            @NonNull HorizontalImagesView imagesView, @NonNull ImageButton removeButton,
            @NonNull LinearLayout formContainer, @NonNull NicknameFormView nicknameForm,
            @NonNull Button confirmButton, @NonNull TextView errorText,
            @NonNull ScrollView scrollView, @NonNull SwitchMaterial switchToggle,
            @NonNull EditText bodyInput, @NonNull Toolbar toolbar) {
        this.root = root;
        this.titleInput = titleInput;
        this.addButton = addButton;
        this.categorySpinner = categorySpinner;
        this.imagesView = imagesView;
        this.removeButton = removeButton;
        this.formContainer = formContainer;
        this.nicknameForm = nicknameForm;
        this.confirmButton = confirmButton;
        this.errorText = errorText;
        this.scrollView = scrollView;
        this.switchToggle = switchToggle;
        this.bodyInput = bodyInput;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
