package app.layout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Keeps a settings form's LinearLayout root, name EditText, type Spinner, ScrollView, save Button
 * and Toolbar; the constructor stores them as given and getRoot returns the LinearLayout.
 */
public final class SettingsFormBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final EditText nameInput;
    @NonNull public final Spinner typeSpinner;
    @NonNull public final ScrollView scrollView;
    @NonNull public final Button saveButton;
    @NonNull public final Toolbar toolbar;

    /**
     * Each parameter has a distinct type, so the compiler catches a misplaced argument; the
     * NonNull annotations are not checked at run time.
     */
    public SettingsFormBinding(
            @NonNull LinearLayout root, @NonNull EditText nameInput,
            @NonNull Spinner typeSpinner, @NonNull ScrollView scrollView,
            @NonNull Button saveButton, @NonNull Toolbar toolbar) {
        this.root = root;
        this.nameInput = nameInput;
        this.typeSpinner = typeSpinner;
        this.scrollView = scrollView;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
