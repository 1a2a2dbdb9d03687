package app.layout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.m3.app.android.feature.common.view.NicknameFormView;

/**
 * Keeps a nickname screen's ConstraintLayout root, title TextView, NicknameFormView, confirm
 * Button and message TextView, stored by the constructor as given; getRoot returns the
 * ConstraintLayout.
 */
public final class NicknameScreenBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final TextView titleText;
    @NonNull public final NicknameFormView nicknameForm;
    @NonNull public final Button confirmButton;
    @NonNull public final TextView messageText;

    /**
     * The two TextView parameters, titleText and messageText, come first and last after root;
     * swapping them compiles but binds the wrong labels.
     */
    public NicknameScreenBinding(
            @NonNull ConstraintLayout root, @NonNull TextView titleText,
            @NonNull NicknameFormView nicknameForm, @NonNull Button confirmButton,
            @NonNull TextView messageText) {
        this.root = root;
        this.titleText = titleText;
        this.nicknameForm = nicknameForm;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
