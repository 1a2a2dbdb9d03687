package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/**
 * Binding of activity_medical_ai_detail: a frame holding the compose view the ElraVel detail draws in; a page's full-screen video is added over it.
 */
public final class ActivityMedicalAiDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private ActivityMedicalAiDetailBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedicalAiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_medical_ai_detail, null, false);
    return new ActivityMedicalAiDetailBinding(root, root.findViewById(R.id.composeView));
  }
}
